package ad.state;

/**
 * 广告加载状态。
 */
public enum AdLoadState {
    /**
     * 未加载。
     */
    NOT_LOAD,
    /**
     * 正在加载。
     */
    LOAD_PENDING,
    /**
     * 加载失败。
     */
    LOAD_FAILED,
    /**
     * 加载成功。
     */
    LOAD_SUCCESS;
}
