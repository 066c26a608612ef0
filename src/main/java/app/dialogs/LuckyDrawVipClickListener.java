/*
 * Closes the dialog on every click, then branches on VipAdUtil.isVip. Non-VIP users go to the
 * fallback listener. VIP users either claim five extra spins or, when grantsSpins is false, see a
 * toast. Claims are limited through two SPHelper keys: drawsNumber holds the spin count, and
 * vipGet5LuckySpin holds the earliest time of the next claim in epoch milliseconds, with 0 when
 * never set.
 */
package app.dialogs;

import android.view.View;

import store.LuckyStore;
import app.overlay.ScaledAlertDialog;
import app.toast.ToastUtils;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.MoreSpinClickListener;
import com.belreza.core2.base.utils.SPHelper;
import com.belreza.core2.base.utils.VipAdUtil;

public final class LuckyDrawVipClickListener implements View.OnClickListener {
    public final boolean grantsSpins;
    public final ScaledAlertDialog dialog;
    public final LuckyDrawActivity activity;
    public final View.OnClickListener fallbackListener;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (VipAdUtil.isVip()) {
            boolean grantsSpins = this.grantsSpins;
            LuckyDrawActivity luckyDrawActivity = activity;
            if (grantsSpins) {
                long currentTimeMillis = System.currentTimeMillis();
                long nextGrantTime = SPHelper.getInstance().getLong("vipGet5LuckySpin", 0L);
                // A claim goes through only when now is strictly after the stored time; otherwise
                // nothing changes and no message appears.
                if (currentTimeMillis > nextGrantTime) {
                    LuckyStore.getInstance();
                    SPHelper.getInstance().setInt("drawsNumber", LuckyStore.getDrawCount() + 5);

                    long savedTime = SPHelper.getInstance().getLong("vipGet5LuckySpin", 0L);
                    // A stored 0 starts the schedule from now; any other value keeps it anchored
                    // to the stored time.
                    long nextTime = savedTime == 0 ? currentTimeMillis : savedTime;

                    // Move the next grant time forward in whole days until it is later than now
                    long elapsed;
                    // With stored time T and now at T plus 2.5 days, the loop tries T plus 1, 2
                    // and 3 days and stops at T plus 3 days, the first value after now. From a
                    // stored 0 the result is now plus one day. The do-while always adds at least
                    // one day.
                    do {
                        nextTime += 86400000;
                        elapsed = currentTimeMillis - nextTime;
                    } while (elapsed >= 0L);

                    SPHelper.getInstance().setLong("vipGet5LuckySpin", nextTime);
                    // The activity may be null, so the start text is refreshed only when one was
                    // supplied.
                    if (luckyDrawActivity != null) {
                        luckyDrawActivity.updateStartText();
                    }
                }
            } else {
                ToastUtils.showMessage(luckyDrawActivity.getString(R.string.you_have_received_5_spins_today));
            }
        } else {
            fallbackListener.onClick(view);
        }
    }

    public LuckyDrawVipClickListener(ScaledAlertDialog dialog, boolean grantsSpins, LuckyDrawActivity luckyDrawActivity, MoreSpinClickListener moreSpinClickListener) {
        this.dialog = dialog;
        this.grantsSpins = grantsSpins;
        this.activity = luckyDrawActivity;
        this.fallbackListener = moreSpinClickListener;
    }
}
