/*
 * Preference subclass that only forwards to the androidx Preference. Its four constructors match
 * the superclass's, so it can be built in code or inflated from XML with a style.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class StandardPreferenceCustom extends Preference {

    public StandardPreferenceCustom(Context context) {
        super(context);
    }

    public StandardPreferenceCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardPreferenceCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StandardPreferenceCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
