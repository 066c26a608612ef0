package app.init;

import android.content.Context;

import app.ads.listener.BannerAdCallback;

/**
 * 功能描述: 广告及其他初始化相关实现此接口
 */
public interface AdInitializer extends BannerAdCallback {

    /**
     * 初始化相关
     * @param context Context
     */
    void initialize(Context context);
}
