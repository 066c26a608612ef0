/*
 * Shows the mode settings screen: a list of four mode toggles, an anti-detection switch, buttons
 * for mode configuration, restoring purchases and premium, and a native ad slot. The ad slot is
 * driven by visibility. The first time the fragment becomes visible, a cached ad is scheduled
 * directly. Otherwise a 500 ms polling interval (IntervalTickConsumer) waits for one and then
 * calls scheduleAdShow through ShowAdOnceCallback. scheduleAdShow, setAdCondensed, showPendingAd
 * and loadNativeAd share the flags viewReady, readyToShowAd, showPending and condenseHidden. The
 * ad is loaded only when all of them agree and the activity is alive. Pausing, hiding or
 * destroying the fragment disposes the polling subscription.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.obdezo.ui.util.FastDoubleClickUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewMode;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ModeConfigurationActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity;
import com.belreza.core2.base.utils.SPHelper;
import com.belreza.core2.base.utils.VipAdUtil;

import app.ui.list.ModeListAdapter;
import app.preload.AdPreloader;
import app.clicker.module.ProviderHolder;
import app.clicker.provider.ContextClickerProvider;
import app.dialogs.DialogFactory;
import events.MainThreadEvent;
import event.ModeRefreshEvent;
import app.user.level.CommonUtils;
import app.util2.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewModeFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public ModeListAdapter modeAdapter;
    public PointSettingClickDataListenerImpl premiumComponent;
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedView and
     * emptied in onViewReleased.
     */
    public HashMap viewCache;

    @BindView(R.id.btnIAP)
    LinearLayout btnIAP;
    @BindView(R.id.btnSettingAntiDetection)
    FrameLayout btnSettingAntiDetection;
    @BindView(R.id.btnShowRestoreDefaults)
    LinearLayout btnShowRestoreDefaults;
    @BindView(R.id.rvMode)
    RecyclerView rvMode;
    @BindView(R.id.swModeAntiDetection)
    SwitchCompat swModeAntiDetection;

    /**
     * Count of polling ticks, shared with IntervalTickConsumer; it is never reset here, so it only
     * grows.
     */
    public int tickCount = 0;
    /**
     * When V2 fast-show mode is on and this is false, both the first-visible path and polling
     * ticks skip showing the ad.
     */
    public boolean fastShowAdAllowed = true;
    /**
     * The current polling subscription; it is replaced in startAdPolling and disposed on pause, on
     * hide, on destroy, after 100 ticks and once an ad is scheduled.
     */
    public Disposable adDisposable;
    public boolean condenseHidden;
    /**
     * Set by the delayed runnable in scheduleAdShow and cleared by loadNativeAd; it makes a later
     * setAdCondensed(false) load the ad.
     */
    public boolean showPending;
    public AlphaAnimation fadeInAnimation;
    public boolean readyToShowAd;
    public ShowAdView adView;
    public boolean viewReady;
    /**
     * True until the first time the fragment becomes visible; only that first time may schedule a
     * cached ad without polling.
     */
    public boolean firstVisibleHandled = true;

    /**
     * Builds the four mode rows in a fixed order (game mode, running panel, minimise 1, minimise
     * 2), each enabled state read from SPHelper with default false. Only the first row gets true
     * as the fourth argument, and every row receives the same serviceRunning value.
     */
    public final ArrayList buildModeItems(boolean serviceRunning) {
        final ArrayList list = new ArrayList();
        list.add(new ItemNewMode(this.getString(R.string.mode_game_mode_name), this.getString(R.string.mode_game_mode_content), SPHelper.getInstance().getBoolean("mode_game_mode", false), true, serviceRunning));
        list.add(new ItemNewMode(this.getString(R.string.mode_running_panel_name), this.getString(R.string.mode_running_panel_content), SPHelper.getInstance().getBoolean("mode_hide_running_panel", false), false, serviceRunning));
        list.add(new ItemNewMode(this.getString(R.string.mode_minimise_1), this.getString(R.string.mode_minimise_1_content), SPHelper.getInstance().getBoolean("minimise_1", false), false, serviceRunning));
        list.add(new ItemNewMode(this.getString(R.string.mode_minimise_2), this.getString(R.string.mode_minimise_2_content), SPHelper.getInstance().getBoolean("minimise_2", false), false, serviceRunning));
        return list;
    }

    /**
     * Marks the fragment ready, hides the condensed ad layout, then after a 1000 ms delay posted
     * on the guideline view sets showPending and loads the ad if the layout is hidden. If the
     * guideline view can't be found, because the fragment view is gone, nothing is posted and no
     * ad is loaded from here.
     */
    public final void scheduleAdShow() {
        this.viewReady = true;
        this.readyToShowAd = true;
        this.setAdCondensed(false);
        final View cachedView = this.findCachedView(R.id.guideline);
        if (cachedView != null) {
            cachedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final NewModeFragment fragment = NewModeFragment.this;
                    final Activity activity = fragment.getActivity();
                    // The runnable may fire after the activity finished or after the flags changed
                    // during the delay, so each condition is checked again.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (!fragment.viewReady) {
                        return;
                    }
                    if (!fragment.readyToShowAd) {
                        return;
                    }
                    fragment.showPending = true;
                    // Locks the fragment like the synchronized showPendingAd, so the
                    // condenseHidden check and the load happen together.
                    synchronized (fragment) {
                        if (fragment.condenseHidden) {
                            fragment.loadNativeAd();
                        }
                    }
                }
            }, 1000L);
        }
    }

    /**
     * With true, shows ll_main_ad_condense and fades it in with a 500 ms 0-to-1 alpha animation
     * that is built once and reused. With false, hides it (View.GONE), marks condenseHidden, and
     * loads the ad if the delayed runnable has already set showPending.
     */
    public final void setAdCondensed(final boolean show) {
        if (show) {
            if (this.fadeInAnimation == null) {
                final AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(500L);
                this.fadeInAnimation = fadeInAnimation;
            }
            final View cachedView = (LinearLayout) this.findCachedView(R.id.ll_main_ad_condense);
            if (cachedView != null) {
                cachedView.setVisibility(0);
            }
            final LinearLayout linearLayout = (LinearLayout) this.findCachedView(R.id.ll_main_ad_condense);
            if (linearLayout == null) {
                return;
            }
            linearLayout.startAnimation(this.fadeInAnimation);
        } else {
            final View cachedView2 = (LinearLayout) this.findCachedView(R.id.ll_main_ad_condense);
            if (cachedView2 != null) {
                cachedView2.setVisibility(8);
            }
            this.condenseHidden = true;
            if (this.showPending) {
                this.showPendingAd();
            }
        }
    }

    public final synchronized void showPendingAd() {
        if (this.condenseHidden) {
            this.loadNativeAd();
        }
    }

    /**
     * Clears showPending first, so the setAdCondensed(false) call below does not call
     * showPendingAd and re-enter this method. It then drops any previous ShowAdView and asks
     * AstAdUtil to render a new one into layout_ad, passing NewModeAdResetAction as the callback.
     * Finally it starts a generic preload.
     */
    public final void loadNativeAd() {
        this.showPending = false;
        final Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            this.setAdCondensed(false);
            final Activity activity2 = this.getActivity();
            // The activity is fetched again and the view and ad flags are rechecked after
            // setAdCondensed, and the method returns quietly if any of them fails.
            if (activity2 == null || activity2.isFinishing() || !this.viewReady) {
                return;
            }
            if (!this.readyToShowAd) {
                return;
            }
            final ShowAdView adView = this.adView;
            if (adView != null) {
                adView.clearAd();
            }
            this.adView = AstAdUtil.showMixBannerNativeAdNew(true, activity2, true, R.layout.view_native_layout_2_new_n, (RelativeLayout) this.findCachedView(R.id.layout_ad), null, "NewMode_Native", true, new NewModeAdResetAction(this));
            AdPreloader.getInstance().preloadGeneric(this.getContext());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_mode;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void onViewReleased() {
        // Drops cached views so findCachedView does not return views from a released hierarchy.
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final void initData() {
        // The first_launch flag defaults to true, so only the first run switches minimise_1 on and
        // then flips the flag; later runs keep whatever the user chose.
        if (SPHelper.getInstance().getBoolean("minimise_1_first_launch", true)) {
            SPHelper.getInstance().setBoolean("minimise_1", true);
            SPHelper.getInstance().setBoolean("minimise_1_first_launch", false);
        }
        final boolean serviceRunning = AppUtils.isServiceRunning(this.requireContext().getApplicationContext());
        this.modeAdapter = new ModeListAdapter(this.buildModeItems(serviceRunning), this.requireContext());
        this.rvMode.setNestedScrollingEnabled(false);
        this.rvMode.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.rvMode.setAdapter(this.modeAdapter);
        // An unset anti-detection preference shows as checked, because the default here is true.
        this.swModeAntiDetection.setChecked(SPHelper.getInstance().getBoolean(PointSettingParam.ANTIDETECTION, true));
        this.swModeAntiDetection.setOnCheckedChangeListener(new AntiDetectionCheckedListener());
        this.btnSettingAntiDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                NewModeFragment.this.requireContext().startActivity(new Intent(NewModeFragment.this.requireContext(), ModeConfigurationActivity.class));
            }
        });
        this.btnShowRestoreDefaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Confirming the restore dialog asks the injected premiumComponent (set in
                // onCreateView) to put purchased info.
                DialogFactory.createRestoreDialog(NewModeFragment.this.getContext(), new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        NewModeFragment.this.premiumComponent.putPurchasedInfo();
                    }
                }).show();
            }
        });
        // VIP users don't see the premium button (View.GONE); everyone else does (View.VISIBLE).
        if (VipAdUtil.isVip()) {
            this.btnIAP.setVisibility(8);
        } else {
            this.btnIAP.setVisibility(0);
        }
        this.btnIAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                int value = NewModeFragment.DEFAULT_VALUE;
                NewModeFragment.this.startActivity(new Intent(NewModeFragment.this.requireContext(), NewPremiumActivity.class));
            }
        });
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupListeners() {
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // The view returned by super is ignored; this method inflates fragment_new_mode itself and
        // returns that.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        final View inflate = layoutInflater.inflate(R.layout.fragment_new_mode, viewGroup, false);
        final ContextClickerProvider activityComponent = getComponent();
        // premiumComponent must be set here, before the restore button can be clicked, or the
        // confirm click would dereference null.
        this.premiumComponent = activityComponent.clickDataProvider.providePointClickData();
        final ProviderHolder fragmentProvider = activityComponent.fragmentProvider;
        final Fragment providedFragment = fragmentProvider.fragment;
        // Uses the provider's fragment, or its hostFragment when that is null, and throws if it
        // has no context.
        if ((providedFragment == null ? fragmentProvider.hostFragment : providedFragment).getContext() == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        SkinHelperKt.checkComponentNotNull(activityComponent.clickDataProvider.providePointClickData());
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CommonUtils.disposeQuietly(this.adDisposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MainThreadEvent mainThreadEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ModeRefreshEvent modeRefreshEvent) {
        // Rebuilds all four rows with the current service state on each ModeRefreshEvent,
        // replacing the adapter's list.
        final boolean serviceRunning = AppUtils.isServiceRunning(this.requireContext().getApplicationContext());
        this.modeAdapter.setList(this.buildModeItems(serviceRunning));
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isPaused = true;
        // Stops polling while paused; it restarts only through setUserVisibleHint.
        CommonUtils.disposeQuietly(this.adDisposable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isPaused = false;
        // Runs queued actions in insertion order on the main thread, then clears the list and sets
        // it to null so none runs twice.
        if (this.hasPendingActions) {
            final ArrayList<Function0<Unit>> pendingActions = this.pendingActions;
            if (pendingActions != null) {
                final int size = pendingActions.size();
            }
            final ArrayList<Function0<Unit>> pendingActions2 = this.pendingActions;
            if (pendingActions2 != null) {
                final Iterator<Function0<Unit>> iterator = pendingActions2.iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke();
                }
            }
            this.hasPendingActions = false;
            final ArrayList<Function0<Unit>> pendingActions3 = this.pendingActions;
            if (pendingActions3 != null) {
                pendingActions3.clear();
            }
            this.pendingActions = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        final Activity activity = this.getActivity();
        // The ad is released only when the activity is finishing; an ordinary stop keeps it so it
        // can be shown again on return. Any exception from clearAd is printed and swallowed.
        if (activity != null && activity.isFinishing()) {
            try {
                final ShowAdView adView = this.adView;
                if (adView != null) {
                    adView.clearAd();
                }
                this.adView = null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // First visible: if an ad is cached and fast-show is not blocked, schedule it on resume;
        // if blocked, do nothing; if nothing is cached, poll. Later visibility always polls.
        // Hidden: stop polling.
        if (isVisibleToUser) {
            if (this.firstVisibleHandled) {
                this.firstVisibleHandled = false;
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                    if (FastDoubleClickUtil.isFastShowAdFuncUseModeV2() && !this.fastShowAdAllowed) {
                        return;
                    }
                    this.runOnResume(new Function0() {
                        @Override
                        public final Object invoke() {
                            NewModeFragment.this.scheduleAdShow();
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    startAdPolling();
                }
            } else {
                startAdPolling();
            }
        } else {
            CommonUtils.disposeQuietly(this.adDisposable);
        }
    }

    /**
     * VIP users only get any existing subscription disposed. For everyone else the old
     * subscription is disposed before a new one is made, so at most one interval runs. observeOn
     * delivers ticks on the main thread, where IntervalTickConsumer touches fragment fields and
     * views.
     */
    public final void startAdPolling() {
        if (VipAdUtil.isVip()) {
            CommonUtils.disposeQuietly(this.adDisposable);
            return;
        }
        CommonUtils.disposeQuietly(this.adDisposable);
        this.adDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IntervalTickConsumer(this));
    }

    /**
     * Returns the cached view for the id, otherwise looks it up in the fragment view and caches
     * it. Returns null without caching when getView() is null. A cached null is looked up again on
     * the next call, because get returns null for it.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View viewById = view2.findViewById(id);
        this.viewCache.put(id, viewById);
        return viewById;
    }
}
