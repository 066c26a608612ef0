/*
 * Handles touches on the challenge target. Each finished tap lowers the activity's currentCount
 * and updates the counter and progress bar. The tap that reaches zero saves a flag, hides the
 * target with animations and plays a bitmap effect over its area. It also cancels the fail
 * countdown, shows the success text and top bar, and posts a GameEvent. All game state lives in
 * the GamesActivity reached through the callback.
 */
package app.game.ui

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity
import com.belreza.core2.base.utils.SPHelper
import effects.BitmapEffectAnimator
import effects.BitmapHelper
import effects.EffectAnimatorListener
import effects.TapEffectView
import effects.ViewUpdateListener
import events.GameEvent
import store.LuckyStore
import org.greenrobot.eventbus.EventBus

class ScaleTouchListener(
    view: ImageView,
    callback: GamesActivity.ChallengeCallback
) : View.OnTouchListener {

    val view: View = view
    /**
     * With scale 1.0 and duration 0, the press animation on ACTION_DOWN keeps the view at normal
     * size.
     */
    val scale: Float = 1.0f
    val duration: Long = 0L
    val callback: OnChallengeCallback = callback
    
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.view.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This cast cannot fail, because the constructor only accepts ChallengeCallback.
                val activity = (callback as GamesActivity.ChallengeCallback).activity
                
                // Short-circuiting skips the decrement on ACTION_CANCEL. Every release decrements,
                // so after zero the next release gives -1 and neither this update nor the success
                // branch runs again. For example, 5 becomes 4 and the label shows "4 / 10" when
                // maxCount is 10.
                if (event.action == MotionEvent.ACTION_UP && --activity.currentCount >= 0) {
                    activity.binding.tvTabNumber.setText("${activity.currentCount} / ${activity.maxCount}")
                    activity.binding.pbBlood.setProgress(activity.currentCount)
                }
                
                if (event.action == MotionEvent.ACTION_UP && activity.currentCount == 0) {
                    // make sure the store instance exists before the flag is saved
                    LuckyStore.getInstance()
                    SPHelper.getInstance().setBoolean("isBoosIsJs", true)
                    activity.updatePulseAnimation(false)
                    
                    // The effect view is created once and reused. A size of -1 is MATCH_PARENT, so
                    // it covers the whole content view.
                    if (activity.tapEffectView == null) {
                        activity.tapEffectView = TapEffectView(activity).apply {
                            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                            contentView.addView(this, ViewGroup.LayoutParams(-1, -1))
                        }
                    }
                    
                    val visibleRect = Rect()
                    activity.binding.ivBoos.getGlobalVisibleRect(visibleRect)
                    
                    val location = IntArray(2)
                    activity.tapEffectView!!.getLocationOnScreen(location)
                    // Subtracting the effect view's position on screen moves the target's rect
                    // into that view's coordinates.
                    visibleRect.offset(-location[0], -location[1])
                    
                    val startFloats = activity.tapEffectView!!.offsets
                    // Negative insets grow the rect on each side: a 100 x 100 rect with offsets 20
                    // and 30 becomes 140 x 160.
                    visibleRect.inset(-startFloats[0], -startFloats[1])
                    
                    ValueAnimator.ofFloat(0f, 1f)
                        .setDuration(150L)
                        .apply {
                            addUpdateListener(ViewUpdateListener(activity.binding.ivBoos))
                            start()
                        }
                    
                    // The target shrinks and fades starting at 100 ms and is gone by 250 ms.
                    activity.binding.ivBoos.animate()
                        .setDuration(150L)
                        .setStartDelay(100L)
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .start()
                    
                    // A BitmapDrawable supplies its bitmap directly. Any other drawable is
                    // captured by drawing the whole view into a new bitmap of the view's size.
                    val drawable = activity.binding.ivBoos.drawable
                    val bitmap: Bitmap?
                    if (drawable is BitmapDrawable) {
                        bitmap = drawable.bitmap
                    } else {
                        activity.binding.ivBoos.clearFocus()
                        bitmap = BitmapHelper.createBitmap(
                            activity.binding.ivBoos.width,
                            activity.binding.ivBoos.height,
                            Bitmap.Config.ARGB_8888,
                            1
                        )
                        if (bitmap != null) {
                            // draw the view into the shared canvas to get its bitmap
                            val canvas = BitmapHelper.sharedCanvas
                            // The canvas is shared, so drawing is serialized on it. The bitmap is
                            // detached before the lock is released, so the canvas holds no bitmap
                            // for the next user.
                            synchronized(canvas) {
                                canvas.setBitmap(bitmap)
                                activity.binding.ivBoos.draw(canvas)
                                canvas.setBitmap(null)
                            }
                        }
                    }
                    
                    // A null bitmap still goes to the animator. The animator is kept in the effect
                    // view's list and runs for 1024 ms after a 100 ms delay.
                    val animator = BitmapEffectAnimator(activity.tapEffectView!!, bitmap, visibleRect)
                    animator.addListener(EffectAnimatorListener(activity.tapEffectView!!))
                    animator.startDelay = 100L
                    animator.setDuration(1024L)
                    activity.tapEffectView!!.animators.add(animator)
                    animator.start()
                    
                    // Stopping and dropping the fail timer keeps its last tick from overwriting
                    // the success text.
                    activity.countDownTimer?.apply {
                        cancel()
                        activity.countDownTimer = null
                    }
                    
                    activity.binding.tvTime.setText(activity.resources.getString(R.string.text_challenge_success))
                    activity.binding.rlTapResult.setVisibility(View.GONE)
                    activity.binding.linearTopBarGame.setVisibility(View.VISIBLE)
                    
                    // fillAfter keeps the top bar in the animation's end state.
                    activity.blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_iv_in)?.apply {
                        fillAfter = true
                    }
                    activity.binding.linearTopBarGame.startAnimation(activity.blinkAnimation)
                    
                    EventBus.getDefault().post(GameEvent.Kill_BOOS)
                }
                
                this.view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .start()
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming here.
        return true
    }
}
