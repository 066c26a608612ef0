/*
 * Attribute table for CircularProgressBar. Each index constant gives an attribute's position in
 * the array, which is also its position in the TypedArray returned by obtainStyledAttributes.
 */
package com.obdezo.ui.base.dialog;

import androidx.annotation.Keep;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

@Keep()
public class RStyleable {
    public static final int[] CircularProgressBar =
            {R.attr.cpb_fillColor, R.attr.cpb_stokeCapRounded, R.attr.cpb_stokeThickness,
                    R.attr.cpb_strokeBackgroundColor, R.attr.cpb_strokeProgressColor
            };
    /**
     * Each constant must equal that attribute's position in the array above. Reordering one
     * without the other makes the view read the wrong value.
     */
    public static final int CircularProgressBar_cpb_fillColor=0;
    public static final int CircularProgressBar_cpb_stokeCapRounded=1;
    public static final int CircularProgressBar_cpb_stokeThickness=2;
    public static final int CircularProgressBar_cpb_strokeBackgroundColor=3;
    public static final int CircularProgressBar_cpb_strokeProgressColor=4;
}
