/*
 * HeaderInterceptor subclass whose checkSnid override ignores the code it receives, so that check
 * has no effect here.
 */
package app.net2;

import com.belreza.core2.base.internet.interceptor.HeaderInterceptor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SnidInterceptor extends HeaderInterceptor {
    public SnidInterceptor() {
        new AtomicBoolean(false);
    }

    @Override
    public void checkSnid(String code) {
    }
}
