// Stand-in for the Play Billing internal broadcast-action enum zzgv.
package com.google.android.gms.internal.play_billing;

public enum zzgv {
    BROADCAST_ACTION_UNSPECIFIED
}
