// Stand-in for the Play Billing internal logging proto zzhb (log context: library version and package name).
package com.google.android.gms.internal.play_billing;

public final class zzhb {
    private final String libraryVersion;
    private final String packageName;

    zzhb(String libraryVersion, String packageName) {
        this.libraryVersion = libraryVersion;
        this.packageName = packageName;
    }

    public static zzha zzz() {
        return new zzha();
    }

    @Override
    public String toString() {
        return "LogContext{version=" + libraryVersion + ", package=" + packageName + "}";
    }
}
