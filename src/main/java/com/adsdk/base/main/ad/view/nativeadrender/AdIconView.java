/*
 * A RelativeLayout subclass that adds no behaviour and offers only the constructor used when
 * inflating from XML attributes.
 */
package com.adsdk.base.main.ad.view.nativeadrender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
