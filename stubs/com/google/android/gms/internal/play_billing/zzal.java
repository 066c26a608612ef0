// Stand-in for the Play Billing internal map type zzal (a plain map).
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;

public final class zzal<K, V> extends HashMap<K, V> {
}
