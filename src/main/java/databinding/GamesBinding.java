package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.RotateImageView;

/**
 * View binding for layout activity_games.
 * d, f, h, i, j, m and n are the shrunk field names that app.game.ui reads: ivBoos, the success
 * picture, pbBlood, rlTapResult, tvFirstCountdown, tvTabNumber and tvTime.
 */
public final class GamesBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RotateImageView imageRotateBg;

    @NonNull
    public final ImageView ivBoos;

    @NonNull
    public final ImageView ivBoosXz;

    @NonNull
    public final LinearLayout linearTopBarGame;

    @NonNull
    public final ProgressBar pbBlood;

    @NonNull
    public final RelativeLayout rlTapResult;

    @NonNull
    public final TextView tvFirstCountdown;

    @NonNull
    public final TextView tvGoSwt;

    @NonNull
    public final TextView tvStartChallenge;

    @NonNull
    public final TextView tvTabNumber;

    @NonNull
    public final TextView tvTime;

    public final ImageView d;

    public final View f;

    public final ProgressBar h;

    public final RelativeLayout i;

    public final TextView j;

    public final TextView m;

    public final TextView n;

    public GamesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack, @NonNull RotateImageView imageRotateBg, @NonNull ImageView ivBoos, @NonNull ImageView ivBoosXz, @NonNull LinearLayout linearTopBarGame, @NonNull ProgressBar pbBlood, @NonNull RelativeLayout rlTapResult, @NonNull TextView tvFirstCountdown, @NonNull TextView tvGoSwt, @NonNull TextView tvStartChallenge, @NonNull TextView tvTabNumber, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.imageRotateBg = imageRotateBg;
        this.ivBoos = ivBoos;
        this.ivBoosXz = ivBoosXz;
        this.linearTopBarGame = linearTopBarGame;
        this.pbBlood = pbBlood;
        this.rlTapResult = rlTapResult;
        this.tvFirstCountdown = tvFirstCountdown;
        this.tvGoSwt = tvGoSwt;
        this.tvStartChallenge = tvStartChallenge;
        this.tvTabNumber = tvTabNumber;
        this.tvTime = tvTime;
        this.d = ivBoos;
        this.f = ViewBindings.findChildViewById(rootView, R.id.ivChallengeSuccess);
        this.h = pbBlood;
        this.i = rlTapResult;
        this.j = tvFirstCountdown;
        this.m = tvTabNumber;
        this.n = tvTime;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
