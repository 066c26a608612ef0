package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import com.belreza.core2.base.utils.LogUtils;

/**
 * Terminal callback that only logs the start outcome.
 */
public final class LogStartCallback implements ServiceStarter.StartResultCallback {
    @Override
    public final void onResult(boolean success) {
        LogUtils.d("startLockService success: " + success);
    }
}
