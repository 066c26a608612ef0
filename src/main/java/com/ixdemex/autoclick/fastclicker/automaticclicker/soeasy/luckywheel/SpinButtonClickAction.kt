/*
 * Handles a press on the spin button. With no draws left, it shows a non-cancelable dialog that
 * offers more spins by ad or by VIP grant. Otherwise it spends one draw, picks a weighted winning
 * sector, dims the controls and animates the wheel. SpinEndAction receives a SpinCompleteAction,
 * which restores the controls and opens the award popup for the chosen sector.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import animation.SpinEndAction
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup.GetAwardCenterPopup
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NavigationClickListener
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.lxj.xpopup.core.BasePopupView
import app.dialogs.LuckyDrawVipClickListener
import app.overlay.ScaledAlertDialog
import app.popup.PopupFlags
import store.LuckyStore

class SpinButtonClickAction(private val activity: LuckyDrawActivity) : Function1<TextView, Unit> {

    class SpinCompleteAction(
        private val activity: LuckyDrawActivity,
        private val stopIndex: Int
    ) : Function0<Unit> {
        override fun invoke() {
            // Skips all UI work if the activity is closing by the time the spin ends.
            if (activity.isFinishing || activity.isDestroyed) return

            with(activity.viewBinding) {
                spinCountView.visibility = View.VISIBLE
                tipView.visibility = View.VISIBLE

                // Undoes the disabled, 0.2-alpha state that invoke sets before spinning.
                spinButton.isEnabled = true
                spinButton.alpha = 1f
            }

            val popupFlags = PopupFlags().apply {
                dismissEnabled = false
                touchOutsideEnabled = false
                statusCode = Color.parseColor("#B3000000")
            }

            val dialog: BasePopupView = GetAwardCenterPopup(activity, stopIndex, NoOpBooleanAction())

            dialog.a = popupFlags
            dialog.m()

            activity.updateDrawsNumber()
            activity.onAwardShown()
        }

        /**
         * Result callback for the award popup; it ignores the Boolean.
         */
        class NoOpBooleanAction : Function1<Boolean, Unit> {
            override fun invoke(p1: Boolean) = Unit
        }
    }

    override fun invoke(it: TextView) {
        val currentDrawsCount = LuckyStore.getInstance().drawsNumber

        // A count of zero or below opens the extra-spins dialog, and no spin happens.
        if (currentDrawsCount <= 0) {
            val dismissAction = MoreSpinClickListener()
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.rewarded_more_spin_dialog, null)

            val btnClose = view.findViewById<ImageView>(R.id.btnClose)
            val btnWatchAd = view.findViewById<Button>(R.id.btnWatchAnAds)
            val tvVipActive = view.findViewById<TextView>(R.id.tvVipActive)

            val isVip = VipAdUtil.isVip() == true
            val nextVipSpinTime = SPHelper.getInstance().getLong("vipGet5LuckySpin", 0L)
            // The VIP grant is ready once the current time passes the stored time; with nothing
            // stored, the default of 0 makes it ready at once.
            val isVipReady = System.currentTimeMillis() > nextVipSpinTime

            if (isVip) {
                tvVipActive.visibility = View.VISIBLE
                if (isVipReady) {
                    btnWatchAd.setText(R.string.get_5_spins)
                } else {
                    btnWatchAd.setText(R.string.you_have_received_5_spins_today)
                }
            } else {
                tvVipActive.visibility = View.GONE
                btnWatchAd.setText(R.string.watch_an_ads)
            }

            val dialog = ScaledAlertDialog(activity, view)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            btnClose.setOnClickListener(NavigationClickListener(dialog, 3))
            btnWatchAd.setOnClickListener(
                LuckyDrawVipClickListener(dialog, isVipReady, activity, dismissAction)
            )

            dialog.show()
        } else {
            // The draw is deducted before the animation starts, not when the award is shown.
            SPHelper.getInstance().setInt("drawsNumber", currentDrawsCount - 1)
            activity.updateDrawsNumber()

            val sectionIndices = listOf(0, 1, 2, 3, 4, 5)
            // The weights add up to 145, so section 0 wins about 60/145 ≈ 41% of spins and section
            // 5 about 5/145 ≈ 3.4%.
            val sectionWeights = listOf(60, 30, 10, 30, 10, 5)

            // Each section appears as many times as its weight, then one entry is picked
            val winningSegmentIndex = sectionIndices
                .flatMapIndexed { index, items -> List(sectionWeights[index]) { items } }
                .random()

            val wheelView = activity.viewBinding.wheelView
            wheelView.setStopAtIndex(winningSegmentIndex)

            // Resets the wheel to 0° so that the relative rotationBy below starts from a known
            // angle.
            if (!wheelView.spinning) {
                wheelView.animate().rotation(0.0f).setDuration(0L).start()
            }

            with(activity.viewBinding) {
                // Blocks further presses until SpinCompleteAction runs.
                spinButton.isEnabled = false
                spinButton.alpha = 0.2f
                spinCountView.visibility = View.INVISIBLE
                tipView.visibility = View.INVISIBLE
            }

            val completeAction = SpinCompleteAction(activity, winningSegmentIndex)

            // Only the first press while the wheel is idle starts an animation; the spinning flag
            // keeps a second one from stacking.
            if (!wheelView.spinning) {
                wheelView.spinning = true
                val stopIndex = wheelView.stopIndex
                val labels = wheelView.sectorIcons
                // Out-of-range stop index falls back to -1
                val targetIndex = if (stopIndex in labels.indices) stopIndex else -1
                // With six icons, each sector spans 60°.
                val sectorAngle = 360.0f / labels.size
                // Angle to the centre of the target sector
                val targetAngle = targetIndex * sectorAngle + sectorAngle / 2.0f
                val extraTurns = (5..8).random()
                // A negative angle turns the wheel counter-clockwise, and the duration grows by
                // one second per turn. For example, 6 extra turns and a 150° target rotate by
                // -2310° over 9000 ms, so the range is 8000 to 11000 ms.
                wheelView.animate()
                    .rotationBy(-targetAngle - extraTurns * 360.0f)
                    .setDuration(extraTurns * 1000 + 3000L)
                    .withEndAction(SpinEndAction(wheelView, completeAction))
                    .start()
            }
        }
    }
}
