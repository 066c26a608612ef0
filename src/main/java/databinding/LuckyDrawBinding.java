package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view.LuckyWheelView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view.ScrollingTextView;

/**
 * View binding for layout activity_lucky_draw.
 */
public final class LuckyDrawBinding {
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final CardView lineDesc;

    @NonNull
    public final LinearLayout lineUserAwardWinning;

    @NonNull
    public final LinearLayout rlToolbar;

    @NonNull
    public final RelativeLayout rlWheelView;

    @NonNull
    public final TextView startButton;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvLuckyPoints;

    @NonNull
    public final ScrollingTextView tvSwitcher;

    @NonNull
    public final LuckyWheelView wheelView;

    public LuckyDrawBinding(@NonNull RelativeLayout rlRoot, @NonNull CardView lineDesc, @NonNull LinearLayout lineUserAwardWinning, @NonNull LinearLayout rlToolbar, @NonNull RelativeLayout rlWheelView, @NonNull TextView startButton, @NonNull TextView tvClose, @NonNull TextView tvLuckyPoints, @NonNull ScrollingTextView tvSwitcher, @NonNull LuckyWheelView wheelView) {
        this.rlRoot = rlRoot;
        this.lineDesc = lineDesc;
        this.lineUserAwardWinning = lineUserAwardWinning;
        this.rlToolbar = rlToolbar;
        this.rlWheelView = rlWheelView;
        this.startButton = startButton;
        this.tvClose = tvClose;
        this.tvLuckyPoints = tvLuckyPoints;
        this.tvSwitcher = tvSwitcher;
        this.wheelView = wheelView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rlRoot;
    }
}
