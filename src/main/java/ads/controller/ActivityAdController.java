/*
 * Contract for an ad that is first checked with isReady and then shown on an activity.
 */
package ads.controller;

import android.app.Activity;

public interface ActivityAdController {
    void destroy();

    boolean isReady();

    void show(Activity activity);
}
