/*
 * Works out which cross-platform framework, if any, built the app. FrameworkInfo first looks for a
 * string resource holding a Unity version, then checks for a Flutter asset file. If neither is
 * found, both name and version stay null.
 */
package app.crashlytics;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import util.ResourceUtils;

public final class FrameworkDetector {
    public final Context context;
    /**
     * Null until a caller stores a FrameworkInfo; the constructor does not compute one.
     */
    @Nullable
    public FrameworkInfo frameworkInfo;

    public FrameworkDetector(Context context) {
        this.context = context;
        this.frameworkInfo = null;
    }

    public final class FrameworkInfo {
        @Nullable public final String frameworkName;
        @Nullable public final String frameworkVersion;

        public FrameworkInfo() {
            int unityVersionResourceId = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");
            // A resource id of 0 means the string is absent; otherwise its value becomes the Unity
            // version.
            if (unityVersionResourceId != 0) {
                frameworkName = "Unity";
                frameworkVersion = context.getResources().getString(unityVersionResourceId);
            } else {
                boolean hasFlutterAssets;
                if (context.getAssets() != null) {
                    try {
                        // Opening the file only tests that it exists: any IOException means it is
                        // absent. Flutter has no version source here.
                        InputStream inputStream = context.getAssets().open("flutter_assets/NOTICES.Z");
                        if (inputStream != null) inputStream.close();
                        hasFlutterAssets = true;
                    } catch (IOException e) {
                        hasFlutterAssets = false;
                    }
                } else {
                    hasFlutterAssets = false;
                }
                if (hasFlutterAssets) {
                    frameworkName = "Flutter";
                    frameworkVersion = null;
                } else {
                    frameworkName = null;
                    frameworkVersion = null;
                }
            }
        }
    }
}
