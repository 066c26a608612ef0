/*
 * Runs the lucky-wheel screen. It builds the view binding by hand, sizes the wheel, fills the
 * scrolling ticker with generated winner lines, grants three spins once per day and shows the
 * rules popup on first visit. A RewardEvent from EventBus sets the companion flags isSpinReward
 * and isOneHourAd, then shows a cached rewarded ad. When RxBus later delivers
 * AdRewardedSuccessCommand, those flags choose the grant: an hour-long marker, three more draws,
 * or two lucky points. Reaching 200 points resets them and opens SaleWinActivity. Counts are
 * written through SPHelper and read back through LuckyStore.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.callback.command.ADLoadFailCommand
import com.adsdk.core.ast.callback.command.ADShowFailCommand
import com.adsdk.core.ast.callback.command.AdRewardedSuccessCommand
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup.DrawDescCenterPopup
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view.LuckyWheelView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view.ScrollingTextView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.SaleWinActivity
import com.belreza.core2.base.RxBus
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import app.dialog.BaseDialogActivity
import app.overlay.ScaledAlertDialog
import app.popup.PopupFlags
import app.toast.ToastUtils
import databinding.LuckyDrawBinding
import event.LuckyWheelEvent
import event.RewardEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import store.LuckyStore
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.core.BasePopupView

class LuckyDrawActivity : BaseDialogActivity() {

    /**
     * Assigned in onCreate once every required child view is found; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LuckyDrawBinding

    /**
     * Set from the "isGoFromMain" intent extra, false when the extra is absent.
     */
    var isFromMain = false

    /**
     * The content view is inflated and set in onCreate rather than through this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun setupWindow() {
    }

    override fun initViews() {
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        // Sticky subscription, so it also receives an ADLoadFailCommand posted before subscribing;
        // errors are swallowed by the second consumer.
        RxBus.getDefault().toFlowableSticky(ADLoadFailCommand::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ADLoadFailCommand> {
                override fun accept(adlsc: ADLoadFailCommand) {
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    throwable.message
                }
            })

        RxBus.getDefault().toFlowable(ADShowFailCommand::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (!this@LuckyDrawActivity.isDestroyedOrFinishing() && !it.isInterstitialAdType) {
                    it.isAppOpenAdType
                }
            }, { throwable: Throwable ->
                throwable.message
            })

        // Grants the reward once the rewarded ad reports success. It relies on the flags the
        // RewardEvent handler set before showing the ad.
        RxBus.getDefault().toFlowable(AdRewardedSuccessCommand::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                val now = System.currentTimeMillis()
                // The shared BaseActivity.lastResumeTime serves as a one-second gate. With last =
                // 10_000 and now = 10_400, duration is 400, so the callback is skipped. With now =
                // 11_500, duration is 1_500, so the reward is granted and last becomes 11_500.
                var duration = now - BaseActivity.lastResumeTime
                var isQuickBack = false
                // A second reward callback within one second is ignored
                if (duration > 0L && duration < 1000L) {
                    isQuickBack = true
                } else {
                    BaseActivity.lastResumeTime = now
                }
                if (!isQuickBack && !this@LuckyDrawActivity.isDestroyedOrFinishing()) {
                    // The one-hour reward stores an expiry timestamp of now plus 3,600,000 ms
                    // under "ads_1hour".
                    if (isOneHourAd) {
                        LuckyStore.getInstance().setLong(
                            "ads_1hour",
                            System.currentTimeMillis() + 3600 * 1000
                        )
                    } else {
                        // A spin reward adds three to the current draw count, then refreshes the
                        // button label.
                        if (isSpinReward) {
                            SPHelper.getInstance().setInt(
                                "drawsNumber",
                                LuckyStore.getInstance().drawsNumber + 3
                            )
                            updateStartText()
                        } else {
                            // Any other reward adds two lucky points to the stored value, then
                            // refreshes the points label.
                            SPHelper.getInstance().setInt(
                                "luckyValue",
                                LuckyStore.getInstance().luckyValue + 2
                            )
                            updateLuckyPointsText()
                            // Starting at 198, the reward makes 200, so the points reset to 0. A
                            // sale expiry of now plus 21,600,000 ms (six hours) is stored, and
                            // SaleWinActivity opens with sub_sale = SALE_60.
                            if (LuckyStore.getInstance().luckyValue >= 200) {
                                SPHelper.getInstance().setInt("luckyValue", 0)
                                SPHelper.getInstance().setLong(
                                    "estimateTimeSale60",
                                    System.currentTimeMillis() + 6 * 3600 * 1000
                                )
                                this.startActivity(
                                    Intent(this, SaleWinActivity::class.java).putExtra(
                                        "sub_sale",
                                        "SALE_60"
                                    )
                                )
                            }
                        }
                    }
                }
            }, { throwable: Throwable ->
                throwable.message
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout params are not applied until
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_lucky_draw, null, false)

        // A required child view that is missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Checked only for presence; the result is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutTvLucky) ?: missingView(R.id.layoutTvLucky)
        val lineDesc = ViewBindings.findChildViewById<CardView>(view, R.id.lineDesc)
            ?: missingView(R.id.lineDesc)
        val lineUserAwardWinning = ViewBindings.findChildViewById<LinearLayout>(view, R.id.lineUserAwardWinning)
            ?: missingView(R.id.lineUserAwardWinning)
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        val root = view as RelativeLayout
        val rlToolbar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.rlToolbar)
            ?: missingView(R.id.rlToolbar)
        val rlWheelView = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlWheelView)
            ?: missingView(R.id.rlWheelView)
        val startButton = ViewBindings.findChildViewById<TextView>(view, R.id.startButton)
            ?: missingView(R.id.startButton)
        val tvClose = ViewBindings.findChildViewById<TextView>(view, R.id.tvClose)
            ?: missingView(R.id.tvClose)
        val tvLuckyPoints = ViewBindings.findChildViewById<TextView>(view, R.id.tvLuckyPoints)
            ?: missingView(R.id.tvLuckyPoints)
        val tvSwitcher = ViewBindings.findChildViewById<ScrollingTextView>(view, R.id.tvSwitcher)
            ?: missingView(R.id.tvSwitcher)
        val wheelView = ViewBindings.findChildViewById<LuckyWheelView>(view, R.id.wheelView)
            ?: missingView(R.id.wheelView)
        // The arguments must follow the parameter order of the LuckyDrawBinding constructor.
        binding = LuckyDrawBinding(
            root, lineDesc, lineUserAwardWinning, rlToolbar, rlWheelView,
            startButton, tvClose, tvLuckyPoints, tvSwitcher, wheelView
        )
        setContentView(root)
        applyStatusBarPadding(binding.rlRoot)
        setupTransparentBars()
        setLightStatusBarIcons(true)

        isFromMain = intent.getBooleanExtra("isGoFromMain", false)
        val params: ViewGroup.LayoutParams = binding.rlWheelView.layoutParams
        // Integer division comes first: a 1080-pixel width gives 1080 / 3 = 360, then 360 * 2 =
        // 720. Width and height both use this value, so the wheel container stays square.
        params.width = getScreenWidth() / 3 * 2
        params.height = getScreenWidth() / 3 * 2
        binding.rlWheelView.layoutParams = params

        updateStartText()

        AnimationUtils.loadAnimation(this, R.anim.slide_in_top).apply {
            interpolator = LinearInterpolator()
        }
        AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom).apply {
            interpolator = LinearInterpolator()
        }

        binding.tvSwitcher.apply {
            val l: MutableList<String?> = ArrayList()
            val user = getString(R.string.text_user)
            val get = getString(R.string.text_get)
            // The range 0..300 is inclusive, so the ticker gets 301 lines, each shaped like "user
            // abc****x9z get" from two randomCode results.
            for (i in 0..300) {
                l.add(user + " " + randomCode() + "****" + randomCode() + " " + get)
            }
            setContentList(l)
        }

        // Three free spins once per day, announced by a dialog
        val curTimeStamp = System.currentTimeMillis()
        // The key holds the next time the grant is allowed; a stored 0 means the first visit
        // always qualifies.
        if (curTimeStamp > SPHelper.getInstance().getLong("rewardedTimeGet3LuckySpin", 0L)) {
            SPHelper.getInstance().setInt(
                "drawsNumber",
                LuckyStore.getInstance().drawsNumber + 3
            )
            updateStartText()
            var nextTimeStamp = SPHelper.getInstance().getLong("rewardedTimeGet3LuckySpin", 0L)
            // On the first grant the next time is counted from now, so the next grant comes one
            // day later.
            if (nextTimeStamp == 0L) {
                nextTimeStamp = curTimeStamp
            }
            // The loop adds whole days until the time is strictly after now. Stored T with now at
            // T + 2.5 days steps through T + 1d and T + 2d and stops at T + 3d, so missed days
            // give no extra spins.
            do {
                nextTimeStamp += 86400000
            } while (nextTimeStamp <= curTimeStamp)

            SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", nextTimeStamp)
            val customView = LayoutInflater.from(this)
                .inflate(R.layout.get_3_spin_dialog, null)
            val btnClose: ImageView = customView.findViewById(R.id.btnClose)
            val btnGotIt: Button = customView.findViewById(R.id.btnGotIt)
            val dialog = ScaledAlertDialog(this, customView)
            // Back and outside taps cannot close the dialog; only its two buttons dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            btnClose.setOnClickListener {
                dialog.dismiss()
            }
            btnGotIt.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        // Launched on the main dispatcher inside lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main, block = ScrollingTextTicker(this))

        setClickWithTrigger(binding.lineDesc) {
            val popupInfo = PopupFlags()
            popupInfo.statusCode = Color.parseColor("#B3000000")
            val popupView: BasePopupView = DrawDescCenterPopup(this)
            popupView.a = popupInfo
            popupView.m()
        }
        setClickWithTrigger(binding.startButton, SpinButtonClickAction(this))

        binding.tvClose.setOnClickListener {
            finishAfterTransition()
        }

        if (!SPHelper.getInstance().getBoolean("isShowFirstDrawDesc", false)) {
            // The short delay lets the first layout pass finish before the popup opens. The flag
            // is written after the popup is shown, so later visits skip it.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(100)
                val popupInfo = PopupFlags()
                popupInfo.statusCode = Color.parseColor("#B3000000")
                val popupView: BasePopupView = DrawDescCenterPopup(this@LuckyDrawActivity)
                popupView.a = popupInfo
                popupView.m()
                SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true)
            }
        }
        // The guard prevents a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Consumes the back key, so the close text is the exit path on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true // back button pressed down is ignored
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Produces a label such as "<start text> ( 3 ) " from the stored draw count.
     */
    fun updateStartText() {
        binding.startButton.text =
            getString(R.string.text_start_the_lottery) + " ( " + LuckyStore.getInstance().drawsNumber + " ) "
    }

    /** The spin button shows the draws left. */
    fun updateDrawsNumber() = updateStartText()

    /** An award popup is up: its award may have changed the lucky points. */
    fun onAwardShown() = updateLuckyPointsText()

    /** The views the spin and the winners ticker work on. */
    val viewBinding: SpinViews
        get() = SpinViews(binding)

    /**
     * A fresh wrapper is built on every read of viewBinding. Its spinCountView is the lucky-points
     * text, not the draw count.
     */
    class SpinViews(binding: LuckyDrawBinding) {
        val spinButton: TextView = binding.startButton
        val spinCountView: View = binding.tvLuckyPoints
        val tipView: View = binding.lineDesc
        val wheelView: LuckyWheelView = binding.wheelView
        val scrollingTextView: ScrollingTextView = binding.tvSwitcher
    }

    fun updateLuckyPointsText() {
        binding.tvLuckyPoints.text = LuckyStore.getInstance().luckyValue.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(o: LuckyWheelEvent) {
        updateLuckyPointsText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(s: RewardEvent) {
        // The one-hour flag is cleared first. An unrecognised event string therefore keeps the
        // previous isSpinReward value and grants spins or points by that value.
        isOneHourAd = false
        if (s.event == "rewarded_more_spin") {
            isSpinReward = true
        } else if (s.event == "reward_more_leaf") {
            isSpinReward = false
        } else if (s.event == "rewarded_ads_1hour") {
            isOneHourAd = true
        }
        // VIP users get only a toast, and no ad is shown, although the flags above are already
        // updated.
        if (VipAdUtil.isVip() == true) {
            ToastUtils.showMessage(getString(R.string.text_yes_vip))
            return
        }
        // Only an already cached rewarded ad is shown, tagged with the event name. Its success
        // returns through the AdRewardedSuccessCommand subscription.
        if (AstAdUtil.hasAtLeastOneCacheRewardedLoadSuccess()) {
            AstAdUtil.showOnlyCacheRewardedAd(this, s.event)
        } else {
            ToastUtils.showMessage(getString(R.string.no_ads_are_available))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the points label each time the screen returns, for example after
        // SaleWinActivity closes.
        updateLuckyPointsText()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        @JvmField
        var debugEnabled = false
        /**
         * Static flags shared by every instance and kept for the life of the process; the spin
         * reward is the default until a RewardEvent changes it.
         */
        var isSpinReward = true
        var isOneHourAd = false

        /**
         * Returns three characters drawn with repetition from the 36-character alphabet, giving
         * 46,656 possible codes.
         */
        fun randomCode(): String {
            val source = "abcdefghijklmnopqrstuvwxyz0123456789"
            return buildString(3) {
                repeat(3) {
                    append(source[Random.nextInt(source.length)])
                }
            }
        }
    }
}
