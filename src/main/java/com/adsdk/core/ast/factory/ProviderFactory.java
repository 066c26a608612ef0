/*
 * Holds one process-wide IMainProvider reached through a holder-class singleton. The host app sets
 * its provider, and if none has been set, a DefaultMainProvider is created on the first read.
 */
package com.adsdk.core.ast.factory;

import androidx.annotation.Keep;

import com.adsdk.core.ast.factory.impl.IMainProvider;

import ad.runtime.DefaultMainProvider;

@Keep
public class ProviderFactory {
    public IMainProvider mIMainProvider;

    /**
     * The JVM initializes the nested holder class on first access, so the instance is created
     * lazily and only once.
     */
    public static ProviderFactory getInstance() {
        return ProviderHolder.instance;
    }

    public static final class ProviderHolder {
        public static final ProviderFactory instance = new ProviderFactory();
    }

    public void setCleanProvider(IMainProvider iMainProvider) {
        mIMainProvider = iMainProvider;
    }

    public IMainProvider getCleanProvider() {
        if (mIMainProvider == null) {
            // A provider set later through setCleanProvider replaces this default for every later
            // call.
            mIMainProvider = new DefaultMainProvider();
        }
        return mIMainProvider;
    }
}
