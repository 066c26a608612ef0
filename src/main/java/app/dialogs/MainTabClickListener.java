/*
 * Click listener that closes the dialog and switches the host activity's pager to page 0.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import app.overlay.ScaledAlertDialog;

public final class MainTabClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final Activity activity;

    public MainTabClickListener(ScaledAlertDialog dialog, FragmentActivity activity)
    {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The stored activity is cast to MainActivity, so building this with another
        // FragmentActivity would throw ClassCastException here.
        dialog.dismiss();
        ((MainActivity) activity).viewPager.setCurrentItem(0);
    }
}
