package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.MainFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.NewModeFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate.InAppUpdateManager;
import com.obdezo.ui.BaseNetworkActivity;

import java.util.ArrayList;

import app.overlay.TabPagerAdapter;
import app.ticker.CoroutineLauncherKt;
import app.update.UpdateDialog;
import butterknife.ButterKnife;
import events.AppEvent;
import events.NoNetworkEvent;
import events.SelectionChangedEvent;
import events.TitleUpdateEvent;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import store.LuckyStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: three tabs (Home, Mode, Scripts) in a pager under a top bar with the title, the
 * premium button and the settings button, plus the card counting down the ad-free hour won on the
 * lucky wheel.
 */
public class MainActivity extends BaseNetworkActivity {
    public static final int ZERO_CODE = 0;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleView;
    public View subButton;
    public View settingButton;
    public TextView tvTimer;
    public ConstraintLayout clMem;
    public TextView tvName;
    public ImageView ivClose;

    public MainFragment mainFragment;
    public NewModeFragment modeFragment;
    public ScriptFragment scriptFragment;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public MainTabSelectedListener tabSelectedListener;
    public Job memCountdown;
    public Ref.ObjectRef<CoroutineScope> memCountdownRef = new Ref.ObjectRef<>();
    public boolean memCardClosed;
    public View selectBar;
    public View agreementView;

    /**
     * Asks for the notification permission (API 33+) through MultiActionClickListener kind 1.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean granted) {
                }
            });

    /**
     * Told when a flexible in-app update has started downloading.
     */
    public interface UpdateListener extends UpdateDialog.UpdateCallback {
        void onSuccess();
    }

    /**
     * Carries this activity to ClickHandler kind 2, which opens the accessibility settings from the
     * current page.
     */
    public final class ActionReceiver {
        public final MainActivity outer = MainActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        applyStatusBarPadding((ViewGroup) view.findViewById(R.id.linearTopBarMain));
        setupTransparentBars();
        setLightStatusBarIcons(true);
        titleView = view.findViewById(R.id.tvTitleMain);
        subButton = view.findViewById(R.id.btnSub);
        settingButton = view.findViewById(R.id.btnSetting);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        mainFragment = new MainFragment();
        modeFragment = new NewModeFragment();
        scriptFragment = new ScriptFragment();
        fragments.add(mainFragment);
        fragments.add(modeFragment);
        fragments.add(scriptFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.app_name_launcher));
        titles.add(getString(R.string.str_mode));
        titles.add(getString(R.string.str_script));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        tabSelectedListener = new MainTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        updateTabButtons(0);

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NewPremiumActivity.class));
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppSettingsActivity.class));
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memCardClosed = true;
                SkinHelperKt.saveMemCloseFlag(true);
                new ClickerCleanupAction(MainActivity.this, memCountdownRef).invoke();
            }
        });

        // Script selection mode (entered by a long press in the Scripts tab): select all, delete, leave.
        selectBar = view.findViewById(R.id.llSelectBar);
        view.findViewById(R.id.tvSelectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TitleUpdateEvent(3, 2));
            }
        });
        view.findViewById(R.id.tvDeleteSelected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TitleUpdateEvent(4, 2));
            }
        });
        view.findViewById(R.id.tvCancelSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBar.setVisibility(View.GONE);
                EventBus.getDefault().post(new TitleUpdateEvent(2, 2));
            }
        });
        // Until the agreement is accepted (NavigationClickListener kind 1) its notice stays on top.
        agreementView = view.findViewById(R.id.llAgreement);
        if (!getSharedPreferences("AD-PREFERENCESNEW", 0).getBoolean("agreement_status_new", false)) {
            agreementView.setVisibility(View.VISIBLE);
        }
        final NavigationClickListener acceptListener = new NavigationClickListener(this, 1);
        view.findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementView.setVisibility(View.GONE);
                acceptListener.onClick(v);
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new MultiActionClickListener(this, 1).onClick(null);
        InAppUpdateManager.instance = new InAppUpdateManager(this);
    }

    /**
     * Selects the tab of the page now shown and makes that page the current fragment.
     */
    public final void updateTabButtons(int position) {
        if (position >= 0 && position < fragments.size()) {
            currentFragment = (app.base.BaseFragment) fragments.get(position);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tabSelectedListener.onTabSelected(tab);
        }
    }

    /**
     * While the ad-free hour from the lucky wheel runs, the card counts it down; when it ends the
     * card hides (ClickerCleanupAction).
     */
    public final void refreshMemCard() {
        long left = LuckyStore.getInstance().getLong(0, "ads_1hour") - System.currentTimeMillis();
        if (left > 0 && !memCardClosed) {
            if (memCountdown == null || !memCountdown.isActive()) {
                clMem.setVisibility(View.VISIBLE);
                memCountdownRef = new Ref.ObjectRef<>();
                memCountdown = CoroutineLauncherKt.launch(this, (int) (left / 1000),
                        new ElementRefSetter(memCountdownRef), new ClickerCleanupAction(this, memCountdownRef),
                        new TimerTextUpdater(this));
            }
        } else {
            clMem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The premium button follows the VIP state, which may have changed on another screen.
        updateTabButtons(viewPager.getCurrentItem());
        refreshMemCard();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The accessibility service is off, so the clicker cannot start: explain how to turn it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {
        new ActivityClickListener(this, 1).onClick(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitleUpdateEvent event) {
        if (event.category == 2 && event.action == 1) {
            selectBar.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionChangedEvent event) {
        selectBar.findViewById(R.id.tvSelectAll).setSelected(event.allSelected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoNetworkEvent event) {
        showNoInternetDialog();
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }
}
