/*
 * Shows the result of a lucky-wheel draw and applies its reward. onCreate picks the title, texts
 * and icon by awardType and changes stored SPHelper values as soon as the popup is created, before
 * any button is pressed. The confirm button then runs a follow-up for the type: posting a
 * rewarded-ad event, opening the sale screen, chaining a second award popup or resetting the lucky
 * value. It then calls the listener with false. For leaf awards with no remaining time, a
 * double-reward row opens ConfirmWatchVideoCenterPopup, whose confirm adds the amounts from
 * LuckyStore.getRewardNumber once per popup.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.popup.PopupFlags
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.dpToPx
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.getScreenWidth
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.SaleWinActivity
import com.belreza.core2.base.utils.SPHelper
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import event.LuckyWheelEvent
import event.RewardEvent
import org.greenrobot.eventbus.EventBus
import store.LuckyStore
import java.util.Random

/**
 * awardType selects every branch below. Values outside 0 to 6 show no icon, keep the layout's
 * texts, and make confirm only dismiss and call the listener.
 */
class GetAwardCenterPopup(
    context: Context,
    private val awardType: Int,
    listener: Function1<Boolean, Unit>?
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_get_award_center_popup
    }

    override fun getMaxWidth(): Int {
        return getScreenWidth() - dpToPx(context, 50f)
    }

    /**
     * Receives false after every confirm click. Closing through tvClose or using the double-reward
     * row never calls it.
     */
    val listener: Function1<Boolean, Unit>?

    init {
        this.listener = listener
    }

    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var rewardNumberView: TextView
    private lateinit var confirmView: TextView
    private lateinit var closeView: TextView
    /**
     * Guards the double-reward callback, so repeated confirms in watch-video popups opened from
     * this instance post the ad event and add the amounts only once.
     */
    private var doubleClaimed = false

    override fun onCreate() {
        titleView = findViewById(R.id.tvTittle)
        subTitleView = findViewById(R.id.tvSubTittle)
        rewardNumberView = findViewById(R.id.tvNumberReward)
        confirmView = findViewById(R.id.tvYes)
        closeView = findViewById(R.id.tvClose)
        // Hidden by default. Only the awardType 5 branch makes it visible again.
        closeView.visibility = View.GONE

        // drawable resource id shown in ivIcon
        val image: Int
        // Type 5 only sets texts and the icon here. Its ad is requested on confirm by posting
        // RewardEvent.
        if (awardType == 5) {
            titleView.setText(R.string.congratulations)
            confirmView.text = context.getString(R.string.watch_an_ads)
            subTitleView.setText(R.string.you_can_activate_vip_for_1_hour_by_watching_ads)
            closeView.visibility = View.VISIBLE
            image = R.drawable.ic_lucky_vip_hour
        }
        else if (awardType == 2) {
            confirmView.text = context.getString(R.string.text_activate_now)
            LuckyStore.getInstance()
            SPHelper.getInstance().setBoolean("isWinningVIP", true)
            LuckyStore.getInstance()
            SPHelper.getInstance().setBoolean("isActivationVIP", true)
            image = R.drawable.ic_lucky_award_vip
        }
        else if (awardType == 0) {
            titleView.text = context.getString(R.string.text_lucky_leaves)
            rewardNumberView.text = context.getString(R.string.xsss, "1")
            LuckyStore.getInstance()
            SPHelper.getInstance().setInt("luckyValue", LuckyStore.getLuckyValue() + 1)
            // The double-reward row is shown only when getRemainingTime is exactly 0.
            if (LuckyStore.getRemainingTime() == 0L){
                findViewById<View>(R.id.lineDouble).visibility = View.VISIBLE
            }
            image = R.drawable.ic_lucky_leaves
        }
        else if (awardType == 6) {
            titleView.text = context.getString(R.string.text_lucky_leaves)
            rewardNumberView.text = context.getString(R.string.xsss, "2")
            LuckyStore.getInstance()
            SPHelper.getInstance().setInt("luckyValue", LuckyStore.getLuckyValue() + 2)
            EventBus.getDefault().post(LuckyWheelEvent())
            if (LuckyStore.getRemainingTime() == 0L){
                findViewById<View>(R.id.lineDouble).visibility = View.VISIBLE
            }
            image = R.drawable.ic_lucky_leaves
        }
        else if (awardType == 1) {
            // Type 1 grants one extra draw by incrementing drawsNumber.
            titleView.setText(R.string.congratulations)
            subTitleView.setText(R.string.you_won_reward_once)
            LuckyStore.getInstance()
            SPHelper.getInstance()
                .setInt("drawsNumber", LuckyStore.getDrawsNumber() + 1)
            image = R.drawable.ic_lucky_wheel_spin
        }
        else if (awardType == 4) {
            titleView.setText(R.string.congratulations)
            confirmView.text = context.getString(R.string.text_receive)
            subTitleView.setText(R.string.you_won_random_gift)
            image = R.drawable.ic_lucky_random_gift
        }
        else if (awardType == 3) {
            // Type 3 is the no-win result. It hides the reward count, and its confirm only
            // dismisses and calls the listener.
            titleView.setText(R.string.oh_no)
            confirmView.text = context.getString(R.string.str_action_close)
            subTitleView.setText(R.string.better_lucky_next_time)
            rewardNumberView.visibility = View.GONE
            image = R.drawable.ic_lucky_nothing
        }
        else {
            // Unknown types pass resource 0, which leaves ivIcon with no image.
            image = 0
        }
        closeView.setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.ivIcon).setImageResource(image)

        confirmView.setOnClickListener {
            dismiss()

            when (awardType) {
                5 -> {
                    EventBus.getDefault().post(RewardEvent("rewarded_ads_1hour"))
                }
                2 -> {
                    showSalePage(this, context, "SALE_40")
                }
                4 -> {
                    val choices = listOf(1, 2, 3)
                    // The three outcomes are equally likely: the SALE_40 page, the type 5 ad
                    // offer, or a two-leaf type 6 award. The last two open as a new
                    // GetAwardCenterPopup with no listener.
                    val value = choices.get(Random().nextInt(choices.size))

                    when (value) {
                        1 -> showSalePage(this, context, "SALE_40")
                        2 -> showAward(this,5)
                        3 -> showAward(this,6)
                    }

                }
                0 -> {
                    LuckyStore.getInstance()
                    // Reaching 200 or more resets luckyValue to 0 before opening SALE_60, so each
                    // 200 collected leads to one sale page.
                    if (LuckyStore.getLuckyValue() >= 200) {
                        LuckyStore.getInstance()
                        SPHelper.getInstance().setInt("luckyValue", 0)
                        showSalePage(this, context, "SALE_60")
                    }
                }
            }

            listener?.invoke(false)
        }

        // Opens the watch-video confirmation. The reward is applied in that popup's confirm
        // callback, not by this click.
        findViewById<View>(R.id.lineDouble).setOnClickListener {
            val popupFlags = PopupFlags().apply {
                statusCode = Color.parseColor("#CC000000")
            }
            val popupView: BasePopupView = ConfirmWatchVideoCenterPopup(
                context,
                context.getString(R.string.text_confirm_watch)
            ) {
                if (doubleClaimed) return@ConfirmWatchVideoCenterPopup
                doubleClaimed = true
                EventBus.getDefault()
                    .post(RewardEvent("rewarded_ads"))
                // Adds each configured amount to its matching counter and ignores any other key.
                // For example, auto_click mapped to 3 raises the coin count by 3.
                LuckyStore.getRewardNumber()
                    .forEach { (key, value) ->
                        when (key) {
                            "auto_click" -> {
                                SPHelper.getInstance().setInt(
                                    LuckyStore.keyCoinNumber,
                                    LuckyStore.getCoinNumber() + value
                                )
                            }
                            "free_skip" -> {
                                SPHelper.getInstance().setInt(
                                    LuckyStore.keyFreeSkipNumber,
                                    LuckyStore.getFreeSkipNumber() + value
                                )
                            }
                            "auto_guest" -> {
                                SPHelper.getInstance().setInt(
                                    LuckyStore.keySpinSkipNumber,
                                    LuckyStore.getSpinSkipNumber() + value
                                )
                            }
                        }
                    }
            }
            popupView.popupInfo = popupFlags
            popupView.show()
        }

    }

    companion object {
        /**
         * awardType //0: Lá may mắn/1: Tăng số lần quay/2: Phần thưởng vip
         * //3: Bạn không trúng thưởng/4: Quà may mắn
         * //5: Reward to ads
         **/
        fun showAward(activity: GetAwardCenterPopup, awardType: Int) {
            // Both dismissEnabled and touchOutsideEnabled are off for chained award popups, so the
            // user leaves them through their own buttons.
            val popupFlags = PopupFlags().apply {
                dismissEnabled = false
                touchOutsideEnabled = false
                statusCode = Color.parseColor("#B3000000")
            }
            // Uses the context of the popup passed in and no listener, so the chained popup's
            // confirm reports back to nothing.
            val popupView: BasePopupView = GetAwardCenterPopup(activity.context, awardType, null)
            popupView.popupInfo = popupFlags
            popupView.show()
        }

        fun showSalePage(
            activity: GetAwardCenterPopup,
            context: Context,
            numberMonth: String
        ) {
            // Only SALE_60 and SALE_40 store a deadline. Any other value just opens
            // SaleWinActivity.
            when (numberMonth) {
                "SALE_60" -> {
                    LuckyStore.getInstance()
                    // 6 * 60 * 60 * 1000 is 21,600,000 ms, which is six hours. It fits in an Int
                    // before being added to the Long time, so the stored deadline is six hours
                    // from now.
                    val targetTimeInMillis = System.currentTimeMillis() + (6 * 60 * 60 * 1000)
                    SPHelper.getInstance().setLong("estimateTimeSale60", targetTimeInMillis)
                }
                "SALE_40" -> {
                    LuckyStore.getInstance()
                    val targetTimeInMillis = System.currentTimeMillis() + (6 * 60 * 60 * 1000)
                    SPHelper.getInstance().setLong("estimateTimeSale40", targetTimeInMillis)
                }
            }

            // The sale name is passed to SaleWinActivity as the sub_sale extra.
            context.startActivity(
                Intent(context, SaleWinActivity::class.java)
                    .putExtra("sub_sale", numberMonth)
            )
        }
    }

}
