/*
 * Title bar view that inflates its own layout, keeps references to the title, subtitle, left
 * button, right buttons, checkbox and custom right slot, and stays hidden until a setter shows it.
 * Each setter null-checks the views it touches because a failed inflation is caught and leaves
 * them null. Title setters and showLeftButton make the bar visible and attach click listeners that
 * forward to the AdEventListener from setTitleBar: the left button calls resume(), the custom
 * right view pause(), and every title click release2(). The main title and subtitle exclude each
 * other, so whichever setter runs last decides which one is shown.
 */
package com.obdezo.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.belreza.core2.base.utils.CommonUtil;
import com.belreza.core2.base.utils.LoggerUtils;

import listeners.AdEventListener;

public class PTitleBarView extends RelativeLayout {
    /**
     * Shared set handed out by getAnimationSet; it is created once here and filled lazily with a
     * single scale animation.
     */
    public final AnimationSet animationSet;
    public Context context;
    public TextView titleView, subTitleView, rightButton, rightButton2;
    public RelativeLayout rootLayout;
    public FrameLayout rightLayout, rightCustomLayout;
    public CheckBox selectorCheckBox;

    public ImageView leftButton;
    public AdEventListener titleBarListener;

    public PTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationSet = new AnimationSet(true);
        this.context = context;
        // Any failure while inflating or looking up views is only printed, leaving the fields
        // null; later calls then quietly do nothing for the missing views.
        try {
            // Uses getContext() when available and falls back to the constructor argument;
            // inflating into this attaches the layout's children directly to the bar.
            LayoutInflater.from(getContext() == null ? context : getContext()).inflate(getLayoutResId(), this);
            this.rootLayout = (RelativeLayout) findViewById(R.id.p_title_bar_root_layout);
            this.rightLayout = (FrameLayout) findViewById(R.id.p_title_bar_right_layout);
            this.titleView = (TextView) findViewById(R.id.p_title_bar_title);
            this.subTitleView = (TextView) findViewById(R.id.p_title_bar_title2);
            this.leftButton = (ImageView) findViewById(R.id.p_title_bar_left_btn);
            this.rightButton = (TextView) findViewById(R.id.p_title_bar_right_btn);
            this.rightButton2 = (TextView) findViewById(R.id.p_title_bar_right_btn2);
            this.rightCustomLayout = (FrameLayout) findViewById(R.id.vg_right_custom);
            this.selectorCheckBox = (CheckBox) findViewById(R.id.p_title_bar_selector);
            ImageView leftDot = (ImageView) findViewById(R.id.p_title_bar_left_dot);
            ImageView rightDot = (ImageView) findViewById(R.id.p_title_bar_right_dot);
            ImageView rightDot2 = (ImageView) findViewById(R.id.p_title_bar_right_dot2);
            // The bar starts hidden; showLeftButton or a title setter must run before it appears.
            setVisibility(GONE);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public TextView getPageRight() {
        return this.rightButton;
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's fields
     * are initialized; any replacement layout must contain the same view ids or the lookups give
     * null.
     */
    public int getLayoutResId() {
        return R.layout.p_view_titlebar_layout;
    }

    /**
     * drawableResId -1 keeps the current image, 0 clears it, and any other id is applied only if
     * CommonUtil returns a non-null drawable for it. In every case the button and the whole bar
     * are made visible and the click listener is attached.
     */
    public final void showLeftButton(Context context, int drawableResId) {
        if (this.leftButton != null) {
            if (drawableResId != -1) {
                if (drawableResId == 0) {
                    this.leftButton.setImageResource(0);
                } else {
                    if (CommonUtil.getDrawableResource(context, drawableResId) != null) {
                        this.leftButton.setImageResource(drawableResId);
                    }
                    try {
                        // Horizontal padding comes from a dimension in an imported SDK's R class;
                        // if the resource is missing the exception is printed and the padding
                        // stays as it was.
                        int dipToPixel = context.getResources().getDimensionPixelOffset(com.applovin.sdk.R.dimen.default_margin);
                        this.leftButton.setPadding(dipToPixel, 0, dipToPixel, 0);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.leftButton.setVisibility(VISIBLE);
            this.leftButton.setOnClickListener(new LeftButtonClickListener());
            setVisibility(VISIBLE);
        }
    }

    public AnimationSet getAnimationSet() {
        if (this.animationSet == null) {
            return null;
        }
        // Scales both axes from 1.0 to 1.15 around the view's centre, since type 1 is
        // Animation.RELATIVE_TO_SELF with pivot 0.5, over 100 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, 1, 0.5f, 1, 0.5f);
        scaleAnim.setDuration(100);
        // A fresh animation is built each call but added only while the set is empty, so repeated
        // calls do not stack animations.
        if (this.animationSet.getAnimations().isEmpty()) {
            this.animationSet.addAnimation(scaleAnim);
        }
        // Keeps the view at 1.15 scale after the animation ends instead of snapping back.
        this.animationSet.setFillAfter(true);
        return this.animationSet;
    }

    public String getRightText() {
        if (this.rightButton == null) {
            return "";
        }
        return this.rightButton.getText().toString();
    }

    /**
     * Logs which branch ran and, when the root layout exists, applies resId as its background
     * resource.
     */
    public void setBackground(int resId) {
        if (this.rootLayout != null) {
            LoggerUtils.e("test >>>  null != mLayout");
            this.rootLayout.setBackgroundResource(resId);
            return;
        }
        LoggerUtils.e("test >>>  null == mLayout");
    }

    /**
     * The argument goes to setBackgroundColor, so it must be a color value, not a resource id.
     */
    public void setBackgroundColorResource(int color) {
        RelativeLayout relativeLayout = this.rootLayout;
        if (relativeLayout != null) {
            relativeLayout.setBackgroundColor(color);
        }
    }

    public void setMediaEditClickable(boolean clickable) {
        TextView textView = this.rightButton;
        if (textView != null) {
            textView.setClickable(clickable);
        }
    }

    public void setPageRightBtn2Anim(Animation animation) {
        TextView textView = this.rightButton2;
        if (textView != null) {
            textView.setAnimation(animation);
        }
    }

    public void setPageRightBtnColor(int color) {
        TextView textView = this.rightButton;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Shows the main title and hides the subtitle; a later setSubPageTitle call reverses this.
     */
    public void setPageTitle(String title) {
        if (this.titleView != null && this.subTitleView != null) {
            this.titleView.setText(title);
            this.titleView.setVisibility(VISIBLE);
            this.subTitleView.setVisibility(GONE);
            this.titleView.setOnClickListener(new TitleClickListener());
            setVisibility(VISIBLE);
        }
    }

    /**
     * Each call inflates a new view and adds it to the slot, so calling twice leaves two children;
     * clicks on the inflated view go to the listener's pause().
     */
    public void setRightCustomLayout(int layoutId) {
        if (this.rightCustomLayout != null) {
            View rightView = View.inflate(getContext(), layoutId, null);
            rightView.setOnClickListener(new RightCustomClickListener());
            this.rightCustomLayout.addView(rightView);
        }
    }

    public void setSelectClickable(boolean clickable) {
        CheckBox checkBox = this.selectorCheckBox;
        if (checkBox != null) {
            checkBox.setClickable(clickable);
        }
    }

    /**
     * Needs the left button to exist as well; text, all-caps and centred wrap-content layout
     * params are set inside the try, so a failure there still lets the subtitle be shown.
     */
    public void setSubPageTitle(String title) {
        if (this.subTitleView != null && this.titleView != null && this.leftButton != null) {
            try {
                this.subTitleView.setText(title);
                this.subTitleView.setAllCaps(true);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.addRule(CENTER_IN_PARENT);
                this.subTitleView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.subTitleView.setVisibility(VISIBLE);
            this.titleView.setVisibility(GONE);
            // The left button's visibility is read only now, so 18 dp of left padding added here
            // stays even if showLeftButton runs afterwards; the order of these calls decides the
            // padding.
            if (this.leftButton.getVisibility() == GONE) {
                int newDimension = ConvertUtils.dp2px(18.0f);
                this.subTitleView.setPadding(newDimension, 0, 0, 0);
            }
            this.subTitleView.setOnClickListener(new SubTitleClickListener());
            setVisibility(VISIBLE);
        }
    }

    /**
     * TextView.setTextSize(float) reads the value in sp, so 16 means 16 sp.
     */
    public void setSubPageTitleSize(int size) {
        TextView textView = this.subTitleView;
        if (textView != null) {
            textView.setTextSize((float) size);
        }
    }

    public void setSubPageTitleTypeface(Typeface typeface) {
        TextView textView = this.subTitleView;
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Like setSubPageTitle(int) but also sets all caps and centres the subtitle with wrap-content
     * params; -1 keeps the current text, and Typeface style 1 is bold.
     */
    public void setSubPageTitleV1(int titleRes) {
        if (this.subTitleView != null && this.titleView != null && this.leftButton != null) {
            if (-1 != titleRes) {
                this.subTitleView.setText(titleRes);
            }
            this.subTitleView.setVisibility(VISIBLE);
            this.subTitleView.setTypeface(Typeface.defaultFromStyle(1));
            this.subTitleView.setAllCaps(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            lp.addRule(CENTER_IN_PARENT);
            this.subTitleView.setLayoutParams(lp);
            this.titleView.setVisibility(GONE);
            if (this.leftButton.getVisibility() == GONE) {
                int newDimension = ConvertUtils.dp2px(18.0f);
                this.subTitleView.setPadding(newDimension, 0, 0, 0);
            }
            this.subTitleView.setOnClickListener(new SubPageTitleClickListener());
            setVisibility(VISIBLE);
        }
    }

    /**
     * Passes the value to setTextColor, so it is a color int.
     */
    public void setSubTitleColor(int resid) {
        TextView textView = this.subTitleView;
        if (textView != null) {
            textView.setTextColor(resid);
        }
    }

    /**
     * Applies to the title and both right buttons; the subtitle keeps its color and needs
     * setSubTitleColor.
     */
    public void setTextColor(int color) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(color);
        }
        TextView textView2 = this.rightButton;
        if (textView2 != null) {
            textView2.setTextColor(color);
        }
        TextView textView3 = this.rightButton2;
        if (textView3 != null) {
            textView3.setTextColor(color);
        }
    }

    public void setPageTitle(int titleRes) {
        if (this.titleView != null && this.subTitleView != null) {
            this.titleView.setText(titleRes);
            this.titleView.setVisibility(VISIBLE);
            this.subTitleView.setVisibility(GONE);
            this.titleView.setOnClickListener(new PageTitleClickListener());
            setVisibility(VISIBLE);
        }
    }

    /**
     * Bold subtitle without changing caps or layout params; -1 leaves the existing text. Uses the
     * same left-button padding rule as setSubPageTitle(String).
     */
    public void setSubPageTitle(int titleRes) {
        if (this.subTitleView != null && this.titleView != null && this.leftButton != null) {
            if (-1 != titleRes) {
                this.subTitleView.setText(titleRes);
            }
            this.subTitleView.setVisibility(VISIBLE);
            this.subTitleView.setTypeface(Typeface.defaultFromStyle(1));
            this.titleView.setVisibility(GONE);
            if (this.leftButton.getVisibility() == GONE) {
                int newDimension = ConvertUtils.dp2px(18.0f);
                this.subTitleView.setPadding(newDimension, 0, 0, 0);
            }
            this.subTitleView.setOnClickListener(new SubPageTitleClickListener());
            setVisibility(VISIBLE);
        }
    }

    public TextView getSubTitle() {
        return this.subTitleView;
    }

    public FrameLayout getRightParentView() {
        return this.rightLayout;
    }

    /**
     * Listeners read this field at click time, so it can be set before or after the titles; null
     * makes every click do nothing.
     */
    public void setTitleBar(AdEventListener titleBar) {
        this.titleBarListener = titleBar;
    }

    public final class LeftButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.resume();
            }
        }
    }

    public final class TitleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.release2();
            }
        }
    }

    public final class RightCustomClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.pause();
            }
        }
    }

    public final class SubTitleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.release2();
            }
        }
    }

    public final class PageTitleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.release2();
            }
        }
    }

    public final class SubPageTitleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            if (PTitleBarView.this.titleBarListener != null) {
                PTitleBarView.this.titleBarListener.release2();
            }
        }
    }
}
