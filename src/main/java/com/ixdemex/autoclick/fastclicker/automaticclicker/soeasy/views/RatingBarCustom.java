package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.overlay.DelayedActionHandler;

/**
 * Five-star rating bar. Until it is touched it plays a hint: the stars fill up, stay full for a
 * second, then fill up again. A touch sets the rating to the star under the finger.
 */
public class RatingBarCustom extends LinearLayout {
    public final float[] ratingWeights = {1f, 2f, 3f, 4f, 5f, 0f, 1f, 2f, 3f, 4f, 5f};
    public final ImageView[] stars = new ImageView[5];
    public final DelayedActionHandler delayHandler;
    public float rating;
    public int selectedIndex;
    public boolean touched;

    public RatingBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < this.stars.length; i++) {
            this.stars[i] = new ImageView(context);
            addView(this.stars[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        this.delayHandler = new DelayedActionHandler(this);
        updateStars(0f);
    }

    public void updateStars(float rating) {
        for (int i = 0; i < this.stars.length; i++) {
            this.stars[i].setImageResource(i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.touched && this.selectedIndex < this.ratingWeights.length) {
            this.delayHandler.sendEmptyMessageDelayed(0, 150L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.delayHandler.removeMessages(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.touched = true;
        this.delayHandler.removeMessages(0);
        int width = getWidth();
        if (width > 0) {
            this.rating = Math.min(this.stars.length, Math.max(1, (int) (event.getX() * this.stars.length / width) + 1));
            updateStars(this.rating);
        }
        return true;
    }
}
