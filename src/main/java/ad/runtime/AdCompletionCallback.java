package ad.runtime;

/***
 * 完成回调
 */
public interface AdCompletionCallback {
    /**
     * 回调接口
     */
    void onComplete();
}
