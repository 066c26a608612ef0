/*
 * Thread whose run catches every Throwable from its task, so task failures never reach its
 * uncaught exception handler.
 */
package ad.runtime;

import com.obdezo.studio.encode_lib.DecodeUtils;

public final class SafeThread extends Thread {

    @Override
    public final void run() {
        try {
            super.run();
        } catch (Throwable e) {
            DecodeUtils.a("");
            DecodeUtils.a("");
        }
    }

    public SafeThread(Runnable r, String str) {
        super(r, str);
    }
}
