// Stand-in for the Play Billing internal service interface zzs (the bound Play Store billing service; never bound here).
package com.google.android.gms.internal.play_billing;

public interface zzs {
}
