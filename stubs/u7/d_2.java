// Stand-in for Firebase Remote Config's "apply settings" task (R8-renamed).
package u7;

import java.util.concurrent.Callable;

/** Applies fetch settings to a remote-config instance. */
public final class d_2 implements Callable<Void> {

    public final e_2 remoteConfig;
    public final f_2 settings;

    public d_2(e_2 remoteConfig, f_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
