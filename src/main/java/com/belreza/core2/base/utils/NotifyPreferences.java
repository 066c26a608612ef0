/*
 * Returns one boolean from the SPHelper singleton, false when unset, under a key that
 * DecodeUtils.a supplies.
 */
package com.belreza.core2.base.utils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

@Keep
public class NotifyPreferences {

    public static final boolean is_agreed_privacy_policy() {
        return SPHelper.getInstance().getBoolean(DecodeUtils.a(""), false);
    }
}
