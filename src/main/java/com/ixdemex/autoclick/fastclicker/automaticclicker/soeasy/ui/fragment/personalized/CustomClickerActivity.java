package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ActivityClickListener;

import java.util.ArrayList;

import app.autoclick.panel.ActionCompletionListener;
import app.autoclick.panel.PointSettingController;
import app.board.ClickerServiceConnection;
import app.board.ControlBarFragment;
import app.board.ModelSource;
import app.board.PointsPreferenceFragment;
import app.control.PermissionSettingsHelper;
import app.ui.list.PreferencePagerAdapter;

/**
 * "Custom size": arranges the control bar items (board page) and sizes the points (points page)
 * over a live preview. While the overlay runs, every change is also sent to it through the bound
 * ServiceRunningView.
 */
public class CustomClickerActivity extends AppCompatActivity implements PermissionSettingsHelper, ModelSource,
        ActionCompletionListener {
    public Messenger serviceMessenger;
    public boolean serviceBound;
    public ClickerServiceConnection connection;
    public DemoDashboard mDemoDashboard;
    public PointSettingController clickHelper;
    public ViewPager viewPager;
    public final ArrayList<PreferenceBaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.clickHelper = new PointSettingController(this, new PointSettingClickDataListenerImpl(this));
        this.clickHelper.callback = this;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(v -> finish());
        header.addView(back);
        TextView title = new TextView(this);
        title.setText(R.string.str_Custom_size);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, 0, padding, 0);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView reset = new TextView(this);
        reset.setText(R.string.str_custom_reset);
        reset.setOnClickListener(new ActivityClickListener(this, 3));
        header.addView(reset);
        root.addView(header);
        this.mDemoDashboard = new DemoDashboard(this);
        root.addView(this.mDemoDashboard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TabLayout tabs = new TabLayout(this);
        root.addView(tabs);
        this.viewPager = new ViewPager(this);
        this.viewPager.setId(View.generateViewId());
        root.addView(this.viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ControlBarFragment controlBarFragment = new ControlBarFragment();
        controlBarFragment.dashboard = this;
        PointsPreferenceFragment pointsFragment = new PointsPreferenceFragment();
        pointsFragment.host = this;
        this.fragments.add(controlBarFragment);
        this.fragments.add(pointsFragment);
        this.viewPager.setAdapter(new PreferencePagerAdapter(getSupportFragmentManager(), this.fragments));
        tabs.setupWithViewPager(this.viewPager);
        tabs.getTabAt(0).setText(R.string.str_running_control_bar_title);
        tabs.getTabAt(1).setText(R.string.str_custom_points);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds only to an overlay that is already running; nothing is started from here.
        this.connection = new ClickerServiceConnection(this);
        bindService(new Intent(this, ServiceRunningView.class), this.connection, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.connection != null) {
            unbindService(this.connection);
            this.connection = null;
            this.serviceBound = false;
        }
    }

    /** Passes a change to the running overlay (see ServiceViewHandler); dropped when none runs. */
    public void sendMessage(Message message) {
        if (this.serviceBound && this.serviceMessenger != null) {
            try {
                this.serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** After Reset: every page shows the restored values. */
    @Override
    public void onActionCompleted() {
        for (PreferenceBaseFragment fragment : this.fragments) {
            fragment.notifyDataList();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStartServiceDialog(View.OnClickListener onClickListener) {
    }
}
