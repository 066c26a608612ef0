/*
 * Builds a text view whose typeface is loaded from a poppins font asset chosen by a styled
 * attribute, with fake bold set on its paint. The constructor reads both attributes once;
 * setFakeBold can change boldness later, but the typeface stays as loaded.
 */
package com.belreza.core2.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;

public class AsstCustomTextView extends AppCompatTextView {
    /**
     * Stays empty when the view is created without attributes, since no typeface is loaded in that
     * case.
     */
    public String fontStyle = "";

    public AsstCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, SkinHelperKt.textStyleAttrs);
            if (array != null) {
                // index 0: fake bold flag, index 1: font style suffix of the poppins asset
                boolean bold = array.getBoolean(0, false);
                String fontStyle = array.getString(1);
                this.fontStyle = fontStyle;
                getPaint().setFakeBoldText(bold);
                getPaint().setFakeBoldText(bold);
                // A null or empty style falls back to "regular", so the asset path always gets a
                // suffix.
                if (fontStyle == null || TextUtils.isEmpty(fontStyle)) {
                    this.fontStyle = "regular";
                }
                // For a style of "medium" this gives fonts/poppins_medium.ttf.
                String s = "fonts/poppins_" + this.fontStyle + ".ttf";
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), s);
                setTypeface(typeface);
                array.recycle();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setFakeBold(boolean sBold) {
        getPaint().setFakeBoldText(sBold);
    }
}
