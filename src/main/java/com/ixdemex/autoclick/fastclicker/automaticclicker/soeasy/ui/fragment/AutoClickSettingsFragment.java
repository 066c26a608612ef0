/*
 * Runs the auto-clicker settings list. onCreatePreferences inflates the preference XML, gets an
 * OverlayController through a ContextClickerProvider, looks up each setting by key and registers
 * this fragment as click and change listener. A click opens a dialog seeded from
 * presenter3.clickDataListener, and Integer values arriving in onPreferenceChange are copied into
 * AutoClickerApplication by matching the preference against the fields. updateSummaries re-reads
 * the stored values on resume, on PurchasedEvent and on ConnectionChangedEvent; the last also
 * toggles the default category. onResume can scroll to and highlight one preference named in the
 * fragment arguments, guarded by the highlighted flag.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ActionClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomSeekBarPreference;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogStartView;
import com.belreza.core2.base.utils.SPHelper;

import app.base.BaseDialog;
import app.clicker.provider.ContextClickerProvider;
import app.clicker.provider.ClickDataProvider;
import app.autoclick.panel.OverlayController;
import app.dialogs.ClearFocusOnTouchListener;
import app.dialogs.DialogFactory;
import app.dialogs.FocusHighlightListener;
import app.dialogs.LoopPreferenceClickListener;
import app.dialogs.TouchHighlightListener;
import events.ConnectionChangedEvent;
import events.PurchasedEvent;
import app.clicker.module.ProviderHolder;
import app.overlay.FullScreenDialog;
import app.overlay.NumberInputDialog;
import app.overlay.ScaledAlertDialog;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen for the auto-clicker. Each numeric preference opens an input dialog on click,
 * and accepted values are copied into fields of AutoClickerApplication on change. Summaries are
 * read back from presenter3.clickDataListener.
 */
public class AutoClickSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Assigned by findPreference in onCreatePreferences and dereferenced without null checks in
     * updateSummaries and there, so each key must exist in setting_preferences.
     */
    public Preference delayActionPref;
    public Preference cycleTimesPref;
    public Preference tapDurationPref;
    public Preference swipeDurationPref;
    public Preference pinchDurationPref;
    public Preference randomIntervalPref;
    public Preference randomDurationPref;
    /**
     * The assignment casts the result of findPreference, so the XML entry for this key must be a
     * CustomSeekBarPreference or a ClassCastException follows. It gets no click or change listener
     * here.
     */
    public CustomSeekBarPreference tapRandomDistancePref;
    public Preference loopDelayPref;
    public Preference loopAfterPref;
    /**
     * Set from presenter.provideClicker(); its clickDataListener supplies the current values shown
     * in summaries and used to seed the dialogs.
     */
    public OverlayController presenter3;
    public Preference restorePref;
    public Preference startTimeDelayPref;
    /**
     * Enabled or disabled on ConnectionChangedEvent depending on whether the service is running.
     */
    public PreferenceCategory defaultCategory;
    /**
     * Stored by onCreateAdapter so the delayed task in onResume can set highlightedPosition on the
     * adapter the list actually uses.
     */
    public HighlightPreferenceAdapter adapter;
    /**
     * Stored by onCreateLayoutManager so onResume can scroll straight to an adapter position.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Preference key read from the ":settings:fragment_args_key" argument in onResume.
     */
    public String highlightKey;
    /**
     * Becomes true once a highlight is scheduled and is restored from
     * "android:preference_highlighted", so a state that already carries true does not scroll or
     * highlight again.
     */
    public boolean highlighted = false;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment.
     */
    public AutoClickSettingsFragment() {
    }

    /**
     * Each summary is the value plus a unit string, e.g. a delay of 100 becomes "100 " followed by
     * the ms string; start delay and timer mode use AppUtils.getTimerText instead. getContext()
     * and getString are used unchecked, so this must only run while the fragment is attached.
     */
    public final void updateSummaries() {
        delayActionPref.setSummary(presenter3.clickDataListener.getDelayTime() + " " + getString(R.string.str_ms));
        cycleTimesPref.setSummary(presenter3.clickDataListener.getCycleTime() + " " + getString(R.string.str_times));
        tapDurationPref.setSummary(presenter3.clickDataListener.getTapDuration() + " " + getString(R.string.str_ms));
        swipeDurationPref.setSummary(presenter3.clickDataListener.getSwipeDuration() + " " + getString(R.string.str_ms));
        pinchDurationPref.setSummary(presenter3.clickDataListener.getPinchDuration() + " " + getString(R.string.str_ms));
        randomIntervalPref.setSummary(presenter3.clickDataListener.getRandomInterval() + " " + getString(R.string.str_ms));
        randomDurationPref.setSummary(presenter3.clickDataListener.getRandomDuration() + " " + getString(R.string.str_ms));
        loopDelayPref.setSummary(presenter3.clickDataListener.getLoopDelay() + " " + getString(R.string.str_ms));
        // The seek-bar preference gets no summary text here; updateViews is called on it instead.
        tapRandomDistancePref.updateViews();
        startTimeDelayPref.setSummary(AppUtils.getTimerText(presenter3.clickDataListener.getDelayStartTime(), getContext()));
        // Both the count and the timeout are read whatever the mode; the stop type below decides
        // which one is shown.
        int loopTimes = presenter3.clickDataListener.getLoopCount();
        int loopTime = presenter3.clickDataListener.getLoopTimeout();
        // 0 = stop after a number of loops, 1 = stop after a time, 2 = run until stopped
        int type = SPHelper.getInstance().getInt("type_stop_after_script", 2);
        // The default of 2 applies when the key is absent, so summaries then show the
        // run-until-stopped text.
        if (type == 2) {
            loopAfterPref.setSummary(getContext().getString(R.string.str_preference_summary_loop_info));
        } else if (type == 1) {
            // Any stored type other than 1 or 2, including 0, falls to the count branch below.
            loopAfterPref.setSummary(AppUtils.getTimerText(loopTime, getContext()));
        } else {
            loopAfterPref.setSummary(loopTimes + " " + getContext().getString(R.string.str_times));
        }
    }

    /**
     * The assignment expression returns the new adapter while also keeping it in the field for the
     * highlight task.
     */
    @Override
    public final RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        return adapter = new HighlightPreferenceAdapter(preferenceScreen);
    }

    /**
     * Same pattern as onCreateAdapter: the manager is returned to the framework and kept for
     * scrollToPosition.
     */
    @Override
    public final RecyclerView.LayoutManager onCreateLayoutManager() {
        return layoutManager = new LinearLayoutManager(getContext());
    }

    /**
     * Order matters: the XML must be inflated before findPreference, and presenter3 must be set
     * before any listener or updateSummaries can run.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.setting_preferences, rootKey);
        // A provider is built only when presenter is still null; an existing one is reused.
        if (presenter == null) {
            ClickDataProvider loadSettingComponent = AutoClickerApplication.getInstance(getContext()).getLoadSettingComponent();
            ProviderHolder providerHolder = new ProviderHolder(this);
            presenter = new ContextClickerProvider(providerHolder, loadSettingComponent);
        }
        // Fetched again on every call, even when presenter was reused.
        presenter3 = presenter.provideClicker();
        if (savedInstanceState != null) {
            highlighted = savedInstanceState.getBoolean("android:preference_highlighted");
        }
        delayActionPref = findPreference("new_prefs_delay_action");
        cycleTimesPref = findPreference("new_shared_prefs_action_cycle_times");
        tapDurationPref = findPreference("new_shared_prefs_tap_duration");
        swipeDurationPref = findPreference("new_shared_prefs_swipe_duration");
        pinchDurationPref = findPreference("new_shared_prefs_pinch_duration");
        startTimeDelayPref = findPreference("new_prefs_start_time_delay");
        loopDelayPref = findPreference("new_shared_prefs_loop_delay");
        loopAfterPref = findPreference("new_shared_prefs_loop_after");
        restorePref = findPreference("prefs_restore");
        randomIntervalPref = findPreference("new_shared_prefs_random_interval");
        randomDurationPref = findPreference("new_shared_prefs_random_duration");
        tapRandomDistancePref = findPreference("new_shared_prefs_tap_random_distance");
        defaultCategory = findPreference("preference_default");
        // restorePref gets a click listener only, and tapRandomDistancePref gets neither listener.
        delayActionPref.setOnPreferenceClickListener(this);
        cycleTimesPref.setOnPreferenceClickListener(this);
        tapDurationPref.setOnPreferenceClickListener(this);
        swipeDurationPref.setOnPreferenceClickListener(this);
        pinchDurationPref.setOnPreferenceClickListener(this);
        startTimeDelayPref.setOnPreferenceClickListener(this);
        loopDelayPref.setOnPreferenceClickListener(this);
        loopAfterPref.setOnPreferenceClickListener(this);
        randomIntervalPref.setOnPreferenceClickListener(this);
        randomDurationPref.setOnPreferenceClickListener(this);
        restorePref.setOnPreferenceClickListener(this);
        // Every change goes to onPreferenceChange, which tells preferences apart by reference
        // comparison with these fields.
        delayActionPref.setOnPreferenceChangeListener(this);
        cycleTimesPref.setOnPreferenceChangeListener(this);
        tapDurationPref.setOnPreferenceChangeListener(this);
        swipeDurationPref.setOnPreferenceChangeListener(this);
        pinchDurationPref.setOnPreferenceChangeListener(this);
        startTimeDelayPref.setOnPreferenceChangeListener(this);
        loopDelayPref.setOnPreferenceChangeListener(this);
        loopAfterPref.setOnPreferenceChangeListener(this);
        randomIntervalPref.setOnPreferenceChangeListener(this);
        randomDurationPref.setOnPreferenceChangeListener(this);
    }

    /**
     * Registers with the default EventBus here. The isRegistered check matters because the view
     * can be rebuilt while the fragment lives on, and EventBus throws when a subscriber registers
     * twice.
     */
    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return onCreateView;
    }

    /**
     * Pairs with the registration in onCreateView and is tied to the fragment's lifetime, not the
     * view's.
     */
    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it updates preferences; putPurchasedInfo runs before
     * updateSummaries so anything it changes is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchasedEvent purchasedEvent) {
        this.presenter3.clickDataListener.putPurchasedInfo();
        updateSummaries();
    }

    /**
     * Only an Integer is accepted. Any other type leaves -1, which returns false and makes the
     * preference framework reject the change, so a real -1 is rejected too. A matched preference
     * writes one AutoClickerApplication field or setter, e.g. 250 from tapDurationPref calls
     * setTapDuration(250). startTimeDelayPref and restorePref match no branch and return true
     * without writing.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        try {
            int retValueInt = -1;
            if (obj instanceof Integer) {
                retValueInt = (int) obj;
            }
            if (retValueInt == -1) {
                return false;
            }
            if (preference == delayActionPref) {
                AutoClickerApplication.delayTime = retValueInt;
            } else if (preference == cycleTimesPref) {
                AutoClickerApplication.cycleTime = retValueInt;
            } else if (preference == tapDurationPref) {
                AutoClickerApplication.setTapDuration(retValueInt);
            } else if (preference == swipeDurationPref) {
                AutoClickerApplication.setSwipeDuration(retValueInt);
            } else if (preference == pinchDurationPref) {
                AutoClickerApplication.setPinchDuration(retValueInt);
            } else if (preference == loopDelayPref) {
                AutoClickerApplication.delayLoopTime = retValueInt;
            } else if (preference == loopAfterPref) {
                AutoClickerApplication.loopCount = retValueInt;
            } else if (preference == randomIntervalPref) {
                AutoClickerApplication.interval = retValueInt;
            } else if (preference == randomDurationPref) {
                AutoClickerApplication.duration = retValueInt;
            }
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    /**
     * Builds at most one dialog per click. The numeric and loop branches assign mDialog, which is
     * shown once at the end; the restore and start-delay branches show their own dialogs directly.
     * Returns true in every case, marking the click as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ScaledAlertDialog mDialog = null;
        if (preference == this.delayActionPref) {
            // Each NumberInputDialog gets the current value as a string, a unit and a lower bound
            // read from an integer resource; cycle times and loop delay use their num_def resource
            // as the minimum.
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_action_delay);
            numberDialog.setMessage(R.string.str_settings_delay_info);
            numberDialog.setIcon(R.drawable.icon_setting_time_tap_delay);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getDelayTime()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_min_action_delay));
            mDialog = numberDialog;
        } else if (preference == this.cycleTimesPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_action_cycle_times);
            numberDialog.setMessage(R.string.str_settings_cycle_times_info);
            numberDialog.setIcon(R.drawable.icon_setting_time_repeat);
            numberDialog.setUnit(R.string.str_times);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getCycleTime()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_def_action_cycle_times));
            mDialog = numberDialog;
        } else if (preference == this.tapDurationPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_tap_duration);
            numberDialog.setMessage(R.string.str_settings_duration_info);
            numberDialog.setIcon(R.drawable.icon_setting_time_tap_duration);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getTapDuration()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_min_tap_duration));
            // Tap, swipe, pinch and both random preferences are capped at
            // GestureDescription.getMaxGestureDuration(), the platform limit on one dispatched
            // gesture; delay, cycle times and loop delay get no maximum here.
            numberDialog.setMaxValue(GestureDescription.getMaxGestureDuration());
            mDialog = numberDialog;
        } else if (preference == this.swipeDurationPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_swipe_duration);
            numberDialog.setMessage(R.string.str_settings_duration_info);
            numberDialog.setIcon(R.drawable.icon_setting_time_swipe);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getSwipeDuration()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_min_swipe_duration));
            numberDialog.setMaxValue(GestureDescription.getMaxGestureDuration());
            mDialog = numberDialog;
        } else if (preference == this.pinchDurationPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_pinch_duration);
            numberDialog.setMessage(R.string.str_settings_duration_info);
            numberDialog.setIcon(R.drawable.icon_setting_time_pinch);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getPinchDuration()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_min_pinch_duration));
            numberDialog.setMaxValue(GestureDescription.getMaxGestureDuration());
            mDialog = numberDialog;
        } else if (preference == this.loopDelayPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_loop_delay);
            numberDialog.setMessage(R.string.str_settings_loop_delay_info);
            numberDialog.setIcon(R.drawable.icon_setting_loop_delay);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getLoopDelay()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_def_loop_delay));
            mDialog = numberDialog;
        } else if (preference == this.loopAfterPref) {
            // The loop dialog is built by hand. A single stopType array is shared by the OK, focus
            // and touch listeners, so a mode stored by one is visible to the others.
            Context context = getContext();
            OverlayController presenter3 = this.presenter3;

            // Selected stop mode: 0 = loop count, 1 = timer, 2 = until stopped
            int[] stopType = new int[]{-1};
            View dialogView = LayoutInflater.from(context).inflate(R.layout.loop_times_dialog_v2, null);
            ScaledAlertDialog loopDialog = new ScaledAlertDialog(context, dialogView);
            FrameLayout rootView = (FrameLayout) dialogView.findViewById(R.id.rootView);
            rootView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(context, 5));
            EditText countText = (EditText) dialogView.findViewById(R.id.edit_text);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(context.getString(R.string.str_preference_category_loop_settings));
            EditText hoursText = (EditText) dialogView.findViewById(R.id.hours);
            EditText minutesText = (EditText) dialogView.findViewById(R.id.minutes);
            EditText secondsText = (EditText) dialogView.findViewById(R.id.seconds);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.btnCancel);
            TextView okButton = (TextView) dialogView.findViewById(R.id.btnOk);
            RelativeLayout buttonLayout = (RelativeLayout) dialogView.findViewById(R.id.rlButton);
            RelativeLayout countLayout = (RelativeLayout) dialogView.findViewById(R.id.rlCount);
            RelativeLayout timerLayout = (RelativeLayout) dialogView.findViewById(R.id.rlTimer);
            cancelButton.setOnClickListener(new ActionClickListener(loopDialog, 2));
            okButton.setOnClickListener(new LoopPreferenceClickListener(preference, dialogView, minutesText, hoursText, secondsText, stopType, context, loopDialog));
            // Both values are loaded up front because the dialog shows the count field and the
            // timer fields together.
            int loopCount = presenter3.clickDataListener.getLoopCount();
            int loopTimeout = presenter3.clickDataListener.getLoopTimeout();
            ((TextView) dialogView.findViewById(R.id.min)).setText(preference.getContext().getString(R.string.str_min_value, "0"));
            countText.setText(String.valueOf(loopCount));
            // loopTimeout is split as seconds into hours, minutes and seconds, with hours capped
            // at 99. For example, 3725 gives 1, 2 and 5, and 400000 gives 99, 6 and 40, because
            // the minutes and seconds come from the remainder after whole hours.
            hoursText.setText(String.valueOf(Math.min(loopTimeout / 3600, 99)));
            minutesText.setText(String.valueOf((loopTimeout % 3600) / 60));
            secondsText.setText(String.valueOf((loopTimeout % 3600) % 60));
            // A zero timeout is shown as 5 minutes and a zero count as 10, so the fields open with
            // a non-zero value; hours and seconds stay 0.
            if (loopTimeout == 0) {
                minutesText.setText(String.valueOf(5));
            }
            if (loopCount == 0) {
                countText.setText(String.valueOf(10));
            }
            // One FocusHighlightListener serves all four fields and receives the three layouts and
            // stopType, so focusing a field can move the highlight.
            FocusHighlightListener focusHighlightListener = new FocusHighlightListener(hoursText, minutesText, secondsText, countText, stopType, countLayout, timerLayout, buttonLayout);
            countText.setOnFocusChangeListener(focusHighlightListener);
            hoursText.setOnFocusChangeListener(focusHighlightListener);
            minutesText.setOnFocusChangeListener(focusHighlightListener);
            secondsText.setOnFocusChangeListener(focusHighlightListener);
            TouchHighlightListener touchHighlightListener = new TouchHighlightListener(countLayout, timerLayout, buttonLayout, stopType);
            // Uses the same key and default 2 as updateSummaries. Only the white border and the
            // stopType seed differ between branches; all three layouts get the touch listener in
            // each one.
            int savedStopType = SPHelper.getInstance().getInt("type_stop_after_script", 2);
            if (savedStopType == 0) {
                countLayout.setBackgroundResource(R.drawable.background_shape_border_white);
                stopType[0] = 0;
                countLayout.setOnTouchListener(touchHighlightListener);
                timerLayout.setOnTouchListener(touchHighlightListener);
                buttonLayout.setOnTouchListener(touchHighlightListener);
            } else if (savedStopType == 1) {
                timerLayout.setBackgroundResource(R.drawable.background_shape_border_white);
                stopType[0] = 1;
                countLayout.setOnTouchListener(touchHighlightListener);
                timerLayout.setOnTouchListener(touchHighlightListener);
                buttonLayout.setOnTouchListener(touchHighlightListener);
            } else {
                buttonLayout.setBackgroundResource(R.drawable.background_shape_border_white);
                stopType[0] = 2;
                countLayout.setOnTouchListener(touchHighlightListener);
                timerLayout.setOnTouchListener(touchHighlightListener);

                buttonLayout.setOnTouchListener(touchHighlightListener);
            }
            // One shared instance serves as the touch listener for all four input fields.
            ClearFocusOnTouchListener clearFocusOnTouchListener = new ClearFocusOnTouchListener();
            countText.setOnTouchListener(clearFocusOnTouchListener);
            hoursText.setOnTouchListener(clearFocusOnTouchListener);
            secondsText.setOnTouchListener(clearFocusOnTouchListener);
            minutesText.setOnTouchListener(clearFocusOnTouchListener);
            mDialog = loopDialog;
        } else if (preference == this.randomIntervalPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_random_interval);
            numberDialog.setMessage(R.string.str_settings_random_interval_info);
            numberDialog.setIcon(R.drawable.icon_setting_random_interval);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getRandomInterval()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_def_random_interval));
            numberDialog.setMaxValue(GestureDescription.getMaxGestureDuration());
            mDialog = numberDialog;
        } else if (preference == this.randomDurationPref) {
            NumberInputDialog numberDialog = new NumberInputDialog(getContext(), preference, R.string.str_preference_random_duration);
            numberDialog.setMessage(R.string.str_settings_random_duration_info);
            numberDialog.setIcon(R.drawable.icon_setting_random_duration);
            numberDialog.setUnit(R.string.str_ms);
            numberDialog.setValue(String.valueOf(presenter3.clickDataListener.getRandomDuration()));
            numberDialog.setMinValue(preference.getContext().getResources().getInteger(R.integer.num_def_random_duration));
            numberDialog.setMaxValue(GestureDescription.getMaxGestureDuration());
            mDialog = numberDialog;
        } else if (preference == this.restorePref) {
            // Shown directly, so mDialog stays null and the final show is skipped.
            DialogFactory.createRestoreDialog(getContext(),
                    new com.applovin.impl.mediation.debugger.ui.testmode.c(this, 3)).show();
        } else if (preference == this.startTimeDelayPref) {
            // Seeds DialogStartView with the stored start delay and the show-dialog flag and opens
            // it as a FullScreenDialog rather than through mDialog.
            FragmentActivity activity = getActivity();
            int delayStartTime = presenter3.clickDataListener.getDelayStartTime();
            boolean showDelayStartDialog = presenter3.clickDataListener.isShowDelayStartDialog();
            androidx.activity.result.b callback = new androidx.activity.result.b(this, 4);
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            builder.setView(new DialogStartView(activity, delayStartTime, showDelayStartDialog, false, callback), false);
            new FullScreenDialog(builder, true, true).show();
        }
        // Null for the restore and start-delay branches and for any preference not matched above.
        if (mDialog != null) {
            mDialog.show();
        }
        return true;
    }

    /**
     * Looks for the argument key among the adapter items, scrolls there, and after 600 ms marks
     * that row in HighlightPreferenceAdapter; this happens at most once while highlighted stays
     * false. Summaries are refreshed on every resume, before super.onResume.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public final void onResume() {
        Bundle args = getArguments();
        if (args != null) {
            highlightKey = args.getString(":settings:fragment_args_key");
            if (isAdded() && !highlighted && !TextUtils.isEmpty(highlightKey)) {
                String key = highlightKey;
                int position = -1;
                // The search runs only when the list's adapter is a PreferenceGroupAdapter;
                // otherwise position stays -1 and nothing is scrolled or highlighted.
                if (getListView() != null && getListView().getAdapter() != null &&
                        getListView().getAdapter() instanceof PreferenceGroupAdapter) {
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) getListView().getAdapter();
                    int count = adapter.getItemCount();
                    // Linear scan by key; the first match wins and items with null keys are
                    // skipped.
                    for (int i = 0; i < count; i++) {
                        String aKey = adapter.getItem(i).getKey();
                        if ((aKey != null) && (aKey.equals(key))) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    highlighted = true;
                    // Scrolls one row past the match, e.g. a key found at index 4 scrolls to
                    // position 5.
                    layoutManager.scrollToPosition(position + 1);
                    // Copied into an effectively final local so the anonymous Runnable can capture
                    // it.
                    int capturedPosition = position;
                    // Highlight the requested preference once the list has scrolled to it
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the task runs, so it uses the adapter most
                            // recently created by onCreateAdapter.
                            HighlightPreferenceAdapter highlightAdapter = AutoClickSettingsFragment.this.adapter;
                            // Setting the position alone does not redraw; notifyDataSetChanged
                            // rebinds the rows so the highlight shows.
                            highlightAdapter.highlightedPosition = capturedPosition;
                            highlightAdapter.notifyDataSetChanged();
                        }
                    }, 600L);
                }
            }
        }
        // Runs on each resume so values changed while the fragment was in the background are
        // shown.
        updateSummaries();
        super.onResume();
    }

    /**
     * Refreshes summaries and disables the default category while AppUtils.isServiceRunning
     * reports true, so those settings cannot be edited while the service runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectionChangedEvent connectionChangedEvent) {
        updateSummaries();
        defaultCategory.setEnabled(!AppUtils.isServiceRunning(getContext().getApplicationContext()));
    }

    /**
     * Left empty; all setup happens in onCreatePreferences.
     */
    @Override
    public final void initPreferences() {

    }

    /**
     * Only delegates to the superclass; EventBus registration happens in onCreateView instead.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }
}
