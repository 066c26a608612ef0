package androidx.core.view.inputmethod;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewUsageReportActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.MainFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity;

import app.dialogs.DialogFactory;
import menu.MainMenuItem;

/**
 * Item clicks of the home screen's extended menu: 1 Custom size, 2 Auto start, 3 Usage report,
 * 6 Skins, 7 CPS test, 8 Rate us.
 */
public final class b implements OnItemClickListener {
    public final MainFragment fragment;

    public b(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MainFragment fragment = this.fragment;
        FragmentActivity activity = fragment.requireActivity();
        MainMenuItem item = (MainMenuItem) adapter.getItem(position);
        switch (item.id) {
            case 1:
                fragment.startActivity(new Intent(activity, CustomClickerActivity.class));
                return;
            case 2:
                fragment.startActivity(new Intent(activity, AutoOpenActivity.class));
                return;
            case 3:
                fragment.startActivity(new Intent(activity, NewUsageReportActivity.class));
                return;
            case 6:
                fragment.startActivity(new Intent(activity, NewSkinActivity.class));
                return;
            case 7:
                fragment.startActivity(new Intent(activity, GamesActivity.class));
                return;
            case 8:
                // A low rating leads to the feedback e-mail instead of the store (d_2 kind 2).
                DialogFactory.createRateDialog(activity, new d_2(activity, 2)).show();
                return;
            default:
                return;
        }
    }
}
