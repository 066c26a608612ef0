/*
 * Runs on an AdExecutors thread, scheduled by ShowAdView.startLoadAd 30 seconds after a load
 * starts. If the view is still LOAD_PENDING it fails the load with the timeout error code and
 * adk_code 0; otherwise it does nothing.
 */
package com.adsdk.base.main.ad.view.show;

import android.content.Context;

import ad.state.AdLoadState;
import error.code.ErrorCode;

/**
 * 广告加载超时任务
 */
public final class LoadTimeoutTask implements Runnable {

    public final Context context;
    public final ShowAdView view;

    public LoadTimeoutTask(Context ctx, ShowAdView av) {
        view = av;
        context = ctx;
    }


    @Override
    public final void run() {
        /**
         * 检查是否是 加载中，如果是，传回加载失败
         */
        if (view.adStatus == AdLoadState.LOAD_PENDING) {
            view.handleLoadAdFail(context, ErrorCode.ERROR_LOAD_TIME_OUT.code, 0, ErrorCode.ERROR_LOAD_TIME_OUT.message);
        }
    }

}
