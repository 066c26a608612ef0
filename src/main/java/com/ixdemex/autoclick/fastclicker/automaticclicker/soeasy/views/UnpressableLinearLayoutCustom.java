/*
 * Public subclass of the library-restricted UnPressableLinearLayout with the two-argument
 * constructor that XML inflation uses. The lint suppression covers this restricted use.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.UnPressableLinearLayout;

@SuppressLint("RestrictedApi")
public class UnpressableLinearLayoutCustom extends UnPressableLinearLayout {

    public UnpressableLinearLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
