package com.obdezo.ui.base.dialog;

import androidx.annotation.Keep;

/**
 * Attribute ids passed to obtainStyledAttributes for CircularProgressBar. Each index constant
 * below is a position in that array and must follow its order.
 */
@Keep()
public class RStyleable {
    public static final int[] CircularProgressBar =
            {2130969042,2130969043,2130969044
                    ,2130969045,2130969046
            };
    public static final int CircularProgressBar_cpb_fillColor=0;
    public static final int CircularProgressBar_cpb_stokeCapRounded=1;
    public static final int CircularProgressBar_cpb_stokeThickness=2;
    public static final int CircularProgressBar_cpb_strokeBackgroundColor=3;
    public static final int CircularProgressBar_cpb_strokeProgressColor=4;
}
