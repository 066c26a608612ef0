// Stand-in for the Play Billing internal builder zzha of the log context zzhb.
package com.google.android.gms.internal.play_billing;

public final class zzha {
    private String libraryVersion;
    private String packageName;

    zzha() {
    }

    public zzha zzj(String libraryVersion) {
        this.libraryVersion = libraryVersion;
        return this;
    }

    public zzha zzi(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public zzhb zzc() {
        return new zzhb(libraryVersion, packageName);
    }
}
