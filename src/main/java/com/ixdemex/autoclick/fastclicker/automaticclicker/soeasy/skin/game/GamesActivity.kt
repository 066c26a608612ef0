/*
 * Runs a tap-challenge screen. onCreate binds the views by hand, restyles the status bar, and sets
 * the starting state: a pulsing ivBoos, a full progress bar at maxCount and a timer label derived
 * from challengeDuration. Touch handling is passed to listener objects that receive this activity,
 * or a ChallengeCallback exposing it. The nullable fields countDownTimer, tapEffectView,
 * blinkAnimation and pulseAnimation hold the running challenge state; resetChallenge and onDestroy
 * cancel and clear them. viewBinding is lateinit, so every view method here must run after
 * onCreate has assigned it.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import databinding.GamesBinding
import java.text.SimpleDateFormat
import java.util.TimeZone
import app.game.ui.ButtonTouchListener
import app.game.ui.ChallengeTouchListener
import app.game.ui.MultiClickListener
import app.game.ui.OnChallengeCallback
import app.game.ui.ScaleTouchListener
import stats.AppStatsUtil
import effects.TapEffectView

class GamesActivity : BaseActivity() {
    /**
     * This value is both the progress bar maximum and the starting count, so the label first reads
     * "136 / 136".
     */
    val maxCount: Int = 136
    /**
     * The value is in milliseconds, and updateTimerText formats it as "00 : 10".
     */
    val challengeDuration: Long = 10000 // 10s

    /**
     * Cancelled and set to null in both resetChallenge and onDestroy.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * resetProgress sets this back to maxCount.
     */
    var currentCount = maxCount
    var tapEffectView: TapEffectView? = null
    var blinkAnimation: Animation? = null
    private var pulseAnimation: ScaleAnimation? = null
    private lateinit var viewBinding: GamesBinding
    /**
     * Created lazily on the first updateTimerText call and then reused.
     */
    var dateFormat: SimpleDateFormat? = null
    /**
     * This getter exposes the lateinit field. Reading it before onCreate assigns viewBinding
     * throws UninitializedPropertyAccessException.
     */
    val binding: GamesBinding
        get() = viewBinding
    var isChallengeRunning: Boolean = false
    override fun initViews() {}

    override fun initListeners() {}

    override fun setupWindow() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_games, null, false)
        // Bind the required views; a missing one fails with its resource name
        var missingId = R.id.btnBack
        // The labelled run block returns null at the first missing child. The elvis operator below
        // turns that null into a NullPointerException.
        viewBinding = run bind@{
            val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack) ?: return@bind null
            missingId = R.id.imageRotateBg
            val imageRotateBg =
                ViewBindings.findChildViewById<RotateImageView>(view, R.id.imageRotateBg) ?: return@bind null
            missingId = R.id.ivBoos
            val ivBoos = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBoos) ?: return@bind null
            missingId = R.id.ivBoosXz
            val ivBoosXz = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBoosXz) ?: return@bind null
            missingId = R.id.linearTopBarGame
            val linearTopBarGame =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearTopBarGame) ?: return@bind null
            missingId = R.id.pbBlood
            val pbBlood = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbBlood) ?: return@bind null
            missingId = R.id.rlTapResult
            val rlTapResult =
                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlTapResult) ?: return@bind null
            // This cast requires the root of activity_games to be a RelativeLayout; any other root
            // type throws ClassCastException.
            val rootLayout = view as RelativeLayout
            missingId = R.id.tvFirstCountdown
            val tvFirstCountdown =
                ViewBindings.findChildViewById<TextView>(view, R.id.tvFirstCountdown) ?: return@bind null
            missingId = R.id.tvGoSwt
            val tvGoSwt = ViewBindings.findChildViewById<TextView>(view, R.id.tvGoSwt) ?: return@bind null
            missingId = R.id.tvStartChallenge
            val tvStartChallenge =
                ViewBindings.findChildViewById<TextView>(view, R.id.tvStartChallenge) ?: return@bind null
            missingId = R.id.tvTabNumber
            val tvTabNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tvTabNumber) ?: return@bind null
            missingId = R.id.tvTime
            val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tvTime) ?: return@bind null
            GamesBinding(
                rootLayout, btnBack, imageRotateBg, ivBoos, ivBoosXz, linearTopBarGame, pbBlood,
                rlTapResult, tvFirstCountdown, tvGoSwt, tvStartChallenge, tvTabNumber, tvTime
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // The content view is set before the status-bar padding is applied to the same root.
        setContentView(viewBinding.root)
        applyStatusBarPadding(viewBinding.root)

        setupTransparentBars()
        this.setLightStatusBarIcons(true)

        // A vendor-specific window class and flag are looked up by reflection to get dark
        // status-bar icons. Any exception is swallowed, so devices without that class carry on
        // normally.
        try {
            val clsMiUIWinMgr = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val fld = clsMiUIWinMgr.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = fld.getInt(clsMiUIWinMgr)
            val m = window.javaClass.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            m.invoke(window, darkModeFlag, darkModeFlag)
        } catch (_: Exception) {
        }
        // Hỗ trợ thêm cho Meizu (Flyme OS)
        try {
            val attrs = window.attributes
            val mLayoutParams = WindowManager.LayoutParams::class.java
            val fiDarkFlag = mLayoutParams.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val fiMeizuFlags = mLayoutParams.getDeclaredField("meizuFlags")
            fiDarkFlag.isAccessible = true
            fiMeizuFlags.isAccessible = true

            var flags = fiMeizuFlags.getInt(attrs)
            val darkModeFlag = fiDarkFlag.getInt(null)
            flags = flags or darkModeFlag
            fiMeizuFlags.setInt(attrs, flags)
            window.attributes = attrs
        } catch (_: Exception) {
        }
        // These flags request dark status-bar icons and let the layout extend under the status
        // bar.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val transparent = ContextCompat.getColor(this, R.color.transparent)
        // statusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why both calls come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = transparent
        // This sets the initial state: pulse running, progress full and the timer reading "00 :
        // 10".
        updatePulseAnimation(true)
        resetProgress()
        updateTimerText()

        // on click start challenge
        viewBinding.ivBoos.setOnTouchListener(
            ScaleTouchListener(
                viewBinding.ivBoos, ChallengeCallback()
            )
        )
        viewBinding.tvStartChallenge.setOnTouchListener(
            ButtonTouchListener(
                this
            )
        )
        viewBinding.tvGoSwt.setOnTouchListener(
            ChallengeTouchListener(
                this
            )
        )
        viewBinding.btnBack.setOnClickListener(
            MultiClickListener(this, 0)
        )
    }

    fun updatePulseAnimation(shouldAnimate: Boolean) {
        // A GONE ivBoos is skipped both when starting and when stopping. In that case onDestroy
        // does not clear pulseAnimation either.
        if (viewBinding.ivBoos.visibility == View.GONE) {
            return  // Không cần start/stop animation nếu view đã gone
        }

        if (shouldAnimate) {
            // Start animation
            if (pulseAnimation == null) {
                // The image scales from 100% to 92% around its centre over 900 ms and reverses
                // forever. One shrink-and-grow cycle therefore takes 1800 ms.
                pulseAnimation = ScaleAnimation(
                    1.0f, 0.92f,   // scaleX
                    1.0f, 0.92f,   // scaleY
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                pulseAnimation!!.duration = 900
                pulseAnimation!!.repeatCount = Animation.INFINITE
                pulseAnimation!!.repeatMode = Animation.REVERSE
            }
            // An existing pulseAnimation object is reused, so calling this again restarts the same
            // animation.
            viewBinding.ivBoos.startAnimation(pulseAnimation)
        } else {
            // Stop animation
            if (pulseAnimation != null) {
                // The animation is cleared from the view, cancelled and set to null, so the next
                // start builds a fresh one.
                viewBinding.ivBoos.clearAnimation()
                pulseAnimation!!.cancel()
                pulseAnimation = null
            }
        }
    }


    /**
     * Only the enabled state of ivBoos differs between the two branches; both views keep alpha 1
     * either way.
     */
    fun setButtonsEnabled(enabled: Boolean) {

        if (enabled) {
            viewBinding.imageRotateBg.setAlpha(1f)
            viewBinding.ivBoos.setAlpha(1f)
            viewBinding.ivBoos.setEnabled(true)
        } else {
            viewBinding.imageRotateBg.setAlpha(1f)
            viewBinding.ivBoos.setAlpha(1f)
            viewBinding.ivBoos.setEnabled(false)
        }
    }

    // init value pb
    @SuppressLint("SetTextI18n")
    fun resetProgress() {
        // Resetting the progress also disables ivBoos.
        setButtonsEnabled(false)
        viewBinding.pbBlood.max = maxCount
        viewBinding.pbBlood.progress = maxCount
        currentCount = maxCount
        // The label shows the remaining count over the maximum, for example "136 / 136" after a
        // reset.
        viewBinding.tvTabNumber.text = "$currentCount / $maxCount"
    }

    // change text and background
    fun updateStartButton(running: Boolean) {
        // true shows the stop style and text; false shows the start style and text.
        if (running) {
            viewBinding.tvStartChallenge.setBackgroundResource(R.drawable.cps_btn_border_stop)
            viewBinding.tvStartChallenge.text = getResources().getString(R.string.text_stop_challenge)
        } else {
            viewBinding.tvStartChallenge.setBackgroundResource(R.drawable.cps_btn_border)
            viewBinding.tvStartChallenge.text = getResources().getString(R.string.text_start_challenge)
        }
    }


    @SuppressLint("SimpleDateFormat")
    fun updateTimerText() {
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat("mm : ss")
        }
        // A GMT+0 zone makes the 10000 ms duration format as "00 : 10" instead of being shifted by
        // the local offset. The "mm" field wraps after 60 minutes.
        dateFormat!!.timeZone = TimeZone.getTimeZone("GMT+0")
        viewBinding.tvTime.text = dateFormat!!.format(challengeDuration)
    }

    // reset UI value
    fun resetChallenge() {
        // This restores the pulse, timer text and full progress before the running timer is
        // cancelled.
        updatePulseAnimation(true)
        updateTimerText()   // update view tv time is 00 : 10
        resetProgress()     // update progress 136 / 136
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // The tap effect's animators are cleared and the view is invalidated before the reference
        // is dropped.
        if (tapEffectView != null) {
            tapEffectView!!.animators.clear()
            tapEffectView!!.invalidate()
            tapEffectView = null
        }
        // The tap-result area is shown and the top bar hidden, which is the pre-challenge layout.
        viewBinding.rlTapResult.visibility = View.VISIBLE
        viewBinding.linearTopBarGame.visibility = View.GONE
        // stop animation if blinking
        viewBinding.linearTopBarGame.clearAnimation()
        if (blinkAnimation != null) {
            blinkAnimation!!.cancel()
            blinkAnimation = null
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy() so no tick runs against a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        tapEffectView = null
        updatePulseAnimation(false)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        adsEnabledOnResume = true
        super.onResume()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase))
    }

    /**
     * ChallengeCallback gives ScaleTouchListener access to the outer activity through its activity
     * property.
     */
    inner class ChallengeCallback : OnChallengeCallback {
        val activity: GamesActivity
            get() = this@GamesActivity
    }

}
