package app.config;

import android.content.Intent;

import java.util.ArrayList;

import app.dialog.DialogView;

/**
 * Hosting-screen operations exposed to {@link DialogView} implementations.
 */
public interface ActivityHost extends DialogView {

    void onFinish();

    /**
     * Deliver results back to the hosting screen.
     */
    void deliverResults(ArrayList results, boolean fromRestore);

    /** Start an activity and wait for a result. */
    void startActivityForResult(Intent intent, int requestCode);
}
