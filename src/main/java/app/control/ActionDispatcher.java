/*
 * Turns control-panel item taps into actions on the running overlay. handleAction switches on the
 * item's ordinal, and most cases reach the ServiceRunningView through the manager's
 * statusListener, doing nothing while that listener is null. The add-actions first check
 * isActionLimitReached. The curve cases place their confirm popup by comparing the panel window's
 * x with the screen centre. The start case reads the saved start delay and either shows a delay
 * dialog, whose DelayDialogCallback starts clicking later, or starts at once. The loop-settings
 * case builds a dialog whose listeners share single-element arrays, so the OK handler sees the
 * chosen mode and interval unit.
 */
package app.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NavigationClickListener2;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogStartView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;
import com.belreza.core2.base.utils.SPHelper;

import app.dialogs.DismissOnClickListener;
import app.dialogs.FocusClearTouchListener;
import app.dialogs.FocusImageToggleListener;
import app.dialogs.LoopSettingsSaveListener;
import app.dialogs.SpinnerSelectionListener;
import app.dialogs.TouchImageSelectorListener;

import app.overlay.ActionListener;
import app.overlay.ControlPanelItem;
import app.overlay.CurveDragView;
import app.overlay.FullScreenDialog;
import app.overlay.SaveScriptDialog;
import app.overlay.ScaledAlertDialog;
import app.overlay.WindowHolder;

import app.util2.AppUtils;

import app.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles all panel actions
 */
public final class ActionDispatcher implements ActionListener {
    /**
     * The reference never changes, but its statusListener, pointParams and notFullScreen are read
     * anew on every dispatch, so their current values at tap time decide the outcome.
     */
    public final RunningPointManager controller;

    public ActionDispatcher(RunningPointManager runningPointManager) {
        this.controller = runningPointManager;
    }

    /**
     * Ordinals without a case, such as 9, 11, 12, 17 and 18, fall to the default branch and do
     * nothing. Reordering the ControlPanelItem constants would silently change which action each
     * item triggers.
     */
    @Override
    public void handleAction(ControlPanelItem item) {
        // Dispatches on the item's position in ControlPanelItem
        switch (item.ordinal()) {
            case 0: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    // The listener must be a ServiceRunningView; any other implementation of the
                    // interface makes this cast throw ClassCastException.
                    ServiceRunningView view = (ServiceRunningView) listener;
                    boolean notFullScreen = controller.notFullScreen;
                    ArrayList<PointSettingParam> lastParams = AutoClickerApplication.getInstance(view)
                            .getLastPointSettingParamsList();
                    // Keeps the saved point index only while it still lies inside the last saved
                    // list, otherwise restarts at 0. For example, index 5 with 3 saved params
                    // resets to 0, while index 2 stays 2; a null list also gives 0.
                    AutoClickerApplication.pointCount = lastParams != null
                            && AutoClickerApplication.pointCount < lastParams.size()
                            ? AutoClickerApplication.pointCount : 0;
                    // With no saved params there is nothing to run, so the else branch only shows
                    // the no-action toast.
                    if (lastParams != null && lastParams.size() > 0) {
                        int startDelay = PreferenceManager.getDefaultSharedPreferences(view.getApplicationContext())
                                .getInt("new_prefs_start_time_delay", 0);
                        // The delay dialog appears when its preference is unset or true and the
                        // start is not silent. DelayDialogCallback can switch the preference off,
                        // after which taps take the direct branch with the stored delay.
                        if (PreferenceManager.getDefaultSharedPreferences(view.getApplicationContext())
                                .getBoolean("new_shared_prefs_show_delay_start_dialog", true)
                                && !view.panelController.silentStart) {
                            Context context = AutoClickerApplication.getInstance().getContext();
                            DelayDialogCallback callback = new DelayDialogCallback(view);
                            int dialogStyle = FullScreenDialog.style;
                            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(context);
                            // The stored delay is handed to DialogStartView as its starting value,
                            // and the callback later starts clicking with whatever delay is chosen
                            // and saves it back.
                            builder.setView(new DialogStartView(context, startDelay, true, true, callback), false);
                            new FullScreenDialog(builder, notFullScreen, false).show();
                        } else {
                            // A zero delay starts at once with no toast. A positive delay shows
                            // the timer text from AppUtils.getTimerText, unless the start is
                            // silent.
                            if (startDelay > 0) {
                                // The previous toast is cancelled before a new one is made, so
                                // rapid taps do not queue several toasts. lastToast is shared with
                                // every other path here that shows a toast.
                                Toast toast = view.lastToast;
                                if (toast != null) {
                                    toast.cancel();
                                }
                                if (!view.panelController.silentStart) {
                                    view.lastToast = Toast.makeText(view.getApplicationContext(),
                                            AppUtils.getTimerText(startDelay, view.getApplicationContext()), 1);
                                    view.lastToast.show();
                                }
                            }
                            // Clicking starts even in silent mode; silence only suppresses the
                            // toast.
                            view.startClicking(startDelay);
                        }
                    } else {
                        Toast toast = view.lastToast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        view.lastToast = Toast.makeText(AutoClickerApplication.getInstance().getApplicationContext(),
                                R.string.str_toast_service_no_action, 1);
                        view.lastToast.show();
                    }
                }
                break;
            }
            case 1: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        // prepareCurveConfirm must run before showCurveConfirm. The second
                        // argument is true when the panel's x is left of the position that would
                        // centre it. Example: a 1080 px screen and a 200 px panel give (1080 -
                        // 200) / 2 = 440 with integer division, so x = 100 yields true and x = 600
                        // yields false.
                        view.panelController.prepareCurveConfirm();
                        RunningPointManager panel = view.panelController;
                        WindowHolder mainLayout = panel.mainLayout;
                        panel.showCurveConfirm(true,
                                mainLayout.layoutParams.x < (mainLayout.displayMetrics.widthPixels - mainLayout.getWidth()) / 2);
                    } else {
                        // At the action limit, an open curve confirm is dismissed instead of a new
                        // one being shown.
                        view.panelController.dismissCurveConfirm();
                    }
                }
                break;
            }
            case 2: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    // Once the action limit is reached the tap is ignored silently; no toast is
                    // shown from here.
                    if (!view.isActionLimitReached()) {
                        view.panelController.addFixedPoint(-1, -1, false);
                    }
                }
                break;
            }
            // Removes the most recently added point. An empty list leaves everything unchanged,
            // and startPlaying runs only after a removal and only when a control panel exists.
            case 3: {
                PermissionSettingsHelper listener1 = controller.statusListener;
                if (listener1 != null) {
                    RunningPointManager panelController = ((ServiceRunningView) listener1).panelController;
                    ArrayList<PointSettingParam> pointSettingParams = panelController.pointParams;
                    if (pointSettingParams.size() != 0) {
                        PointSettingParam param1 = pointSettingParams.get(pointSettingParams.size() - 1);
                        panelController.removePoint(param1, false);
                        RunningControlPanel panel = panelController.controlPanel;
                        if (panel != null) {
                            panel.startPlaying();
                        }
                    }
                }
                break;
            }
            // Uses the same positioning as the first curve case, but passes false as
            // showCurveConfirm's first argument, and nothing is dismissed when the limit is
            // reached.
            case 4: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        view.panelController.prepareCurveConfirm();
                        RunningPointManager panel = view.panelController;
                        WindowHolder mainLayout = panel.mainLayout;
                        int position = mainLayout.layoutParams.x;
                        int screenCenter = (mainLayout.displayMetrics.widthPixels - mainLayout.getWidth()) / 2;
                        boolean hide = position < screenCenter;
                        panel.showCurveConfirm(false, hide);
                    }
                }
                break;
            }
            // The pinch-in, pinch-out and plain pinch cases all pass the same fixed arguments (-2,
            // -1, -3, -1) and are skipped at the action limit.
            case 5: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        view.panelController.addPinchInLine(-2, -1, -3, -1);
                    }
                }
                break;
            }
            case 6: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        view.panelController.addPinchOutLine(-2, -1, -3, -1);
                    }
                }
                break;
            }
            // Opens the save dialog with notFullScreen passed through, the same way
            // DialogClickListener does.
            case 7: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    boolean notFullScreen = controller.notFullScreen;
                    ServiceRunningView view = (ServiceRunningView) listener;
                    new SaveScriptDialog(AutoClickerApplication.getInstance().getContext(), notFullScreen).show();
                }
                break;
            }
            // Toggles all point views by looking only at the first point: if it is visible, every
            // point is set GONE, otherwise VISIBLE. With no points, VISIBLE is requested.
            case 8: {
                if (controller.statusListener != null) {
                    ArrayList<PointSettingParam> pointSettingParams = controller.pointParams;
                    boolean show = pointSettingParams.size() > 0 ? pointSettingParams.get(0).isVisiblePointView() : false;
                    controller.setPointsVisibility(show ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 10: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    view.handleClose();
                }
                break;
            }
            case 13: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        view.panelController.addPinchLine(-2, -1, -3, -1);
                    }
                }
                break;
            }
            // The hold point, plain point and pinch start point cases share one flow. First the
            // point is added. If the curve recorder is showing, the new point gets the recorder's
            // delay (0 when recordView is null), anti-detection off and one cycle, and then the
            // last actions restart. Otherwise the curve confirm is dismissed.
            case 14: {
                PermissionSettingsHelper listener = controller.statusListener;
                if (listener != null) {
                    ServiceRunningView view = (ServiceRunningView) listener;
                    if (!view.isActionLimitReached()) {
                        PointSettingParam newParam1 = view.panelController.addHoldPoint(-1, -3);
                        if (view.panelController.isCurveShowing()) {
                            CurveDragView recordView = view.panelController.recordView;
                            // This local shadows the dispatcher's controller field for the rest of
                            // the block and refers to view.panelController.
                            RunningPointManager controller = view.panelController;
                            long delayTime = recordView != null ? recordView.getDelayTime() : 0L;
                            controller.setDelayTime(newParam1, delayTime);
                            // These overrides are set on the new param after setDelayTime and
                            // before restartLastActions, so the restart already sees them.
                            newParam1.isAntiDetection = false;
                            newParam1.cycleTime = 1;
                            view.restartLastActions();
                        } else view.panelController.dismissCurveConfirm();
                    }
                }
                break;
            }
            case 15: {
                PermissionSettingsHelper listener1 = controller.statusListener;
                if (listener1 != null) {
                    ServiceRunningView view = (ServiceRunningView) listener1;
                    if (!view.isActionLimitReached()) {
                        PointSettingParam newParam1 = view.panelController.addPoint(-1, -3);
                        if (view.panelController.isCurveShowing()) {
                            CurveDragView recordView = view.panelController.recordView;
                            RunningPointManager controller = view.panelController;
                            long delayTime = recordView != null ? recordView.getDelayTime() : 0L;
                            controller.setDelayTime(newParam1, delayTime);
                            newParam1.isAntiDetection = false;
                            newParam1.cycleTime = 1;
                            view.restartLastActions();
                        } else view.panelController.dismissCurveConfirm();
                    }
                }
                break;
            }
            case 16: {
                PermissionSettingsHelper listener1 = controller.statusListener;
                if (listener1 != null) {
                    ServiceRunningView view = (ServiceRunningView) listener1;
                    if (!view.isActionLimitReached()) {
                        PointSettingParam newParam1 = view.panelController.addPinchStartPoint(-1, -3);
                        if (view.panelController.isCurveShowing()) {
                            CurveDragView recordView = view.panelController.recordView;
                            RunningPointManager panelController = view.panelController;
                            long delayTime = recordView != null ? recordView.getDelayTime() : 0L;
                            panelController.setDelayTime(newParam1, delayTime);
                            newParam1.isAntiDetection = false;
                            newParam1.cycleTime = 1;
                            view.restartLastActions();
                        } else view.panelController.dismissCurveConfirm();
                    }
                }
                break;
            }
            // The loop settings dialog opens only while a status listener exists, although the
            // dialog itself does not use it.
            case 19: {
                if (controller.statusListener != null) {
                    showLoopSettingsDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills the loop settings dialog from AutoClickerApplication statics and SPHelper values,
     * wires its listeners and shows it. LoopSettingsSaveListener reads the fields back when OK is
     * tapped.
     */
    private void showLoopSettingsDialog() {
        Context appContext = AutoClickerApplication.getInstance().getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(appContext);
        View dialogView = layoutInflater.inflate(R.layout.new_settings_dialog, null);
        ScaledAlertDialog dialog = new ScaledAlertDialog(appContext, dialogView);
        LinearLayout root = (LinearLayout)dialogView.findViewById(R.id.rootView);
        root.setOnClickListener(new NavigationClickListener2(appContext, 2));
        // sp is only handed to LoopSettingsSaveListener, for saving on OK.
        SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);

        // Single-element arrays serve as mutable holders shared by the listeners. The focus and
        // touch listeners receive modeIndex, the spinner listener receives intervalType, and the
        // save listener receives both. -1 means nothing chosen yet; modeIndex is set below before
        // the dialog shows.
        final int[] modeIndex = new int[1];
        modeIndex[0] = -1;

        final int[] intervalType = new int[1];
        intervalType[0] = -1;

        EditText edtInterval = (EditText)dialogView.findViewById(R.id.etInterval);
        EditText edtHour = (EditText)dialogView.findViewById(R.id.hours);
        EditText edtMinute = (EditText)dialogView.findViewById(R.id.minutes);
        EditText edtSecond = (EditText)dialogView.findViewById(R.id.seconds);
        EditText edtNumberofCycle = (EditText)dialogView.findViewById(R.id.etCycle);
        ImageView imgCheckInfinite = (ImageView)dialogView.findViewById(R.id.btnCheckInfinite);
        ImageView imgCheckRunTimer = (ImageView)dialogView.findViewById(R.id.btnCheckRunTimer);
        ImageView imgCheckNumberOfCycle = (ImageView)dialogView.findViewById(R.id.btnCheckNumberOfCycle);
        LinearLayout layoutCheckInfinite = (LinearLayout)dialogView.findViewById(R.id.layoutCheckInfinite);
        LinearLayout layoutCheckRunTimer = (LinearLayout)dialogView.findViewById(R.id.layoutCheckRunTimer);
        LinearLayout layoutCheckNumberOfCycle = (LinearLayout)dialogView.findViewById(R.id.layoutCheckNumberOfCycle);

        TextView tvCancel = (TextView)dialogView.findViewById(R.id.btnCancel);
        TextView tvOk = (TextView)dialogView.findViewById(R.id.btnOk);

        Spinner spinner = (Spinner)dialogView.findViewById(R.id.spinnerInterval);

        Switch modeSwitch = (Switch)dialogView.findViewById(R.id.anti_detection_switch);

        // The order matters: spinner positions 0, 1 and 2 are milliseconds, seconds and minutes,
        // and any position the selection listener receives follows this order.
        List<String> intervals = Arrays.asList(appContext.getString(R.string.milliseconds), appContext.getString(R.string.seconds), appContext.getString(R.string.minutes));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_item, intervals);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        SpinnerSelectionListener listener = new SpinnerSelectionListener(intervalType);
        spinner.setOnItemSelectedListener(listener);

        // Anti-detection defaults to on when it was never saved.
        modeSwitch.setChecked(SPHelper.getInstance().getBoolean(PointSettingParam.ANTIDETECTION, true));

        int numberOfCycle = AutoClickerApplication.loopCount;
        // loopTime is split as a total number of seconds: 3725 gives 1 hour, 2 minutes and 5
        // seconds. Hours are capped at 99 without moving the excess into minutes, so 360000 shows
        // 99, 0, 0. The remainder after %= 3600 keeps minutes within 0 to 59.
        int hours = AutoClickerApplication.loopTime;

        edtInterval.setText(String.valueOf(AutoClickerApplication.delayTime));
        edtNumberofCycle.setText(String.valueOf(numberOfCycle));
        edtHour.setText(String.valueOf(Math.min(hours / 3600, 99)));
        hours %= 3600;
        edtMinute.setText(String.valueOf(hours / 60));
        edtSecond.setText(String.valueOf(hours % 60));
        
        // One focus listener serves all four numeric fields, so focusing any of them goes through
        // the same logic with the shared modeIndex and the three check images.
        FocusImageToggleListener listen_focus = new FocusImageToggleListener(edtNumberofCycle, modeIndex, imgCheckNumberOfCycle, imgCheckRunTimer, imgCheckInfinite);

        edtNumberofCycle.setOnFocusChangeListener(listen_focus);
        edtHour.setOnFocusChangeListener(listen_focus);
        edtMinute.setOnFocusChangeListener(listen_focus);
        edtSecond.setOnFocusChangeListener(listen_focus);

        TouchImageSelectorListener listen_radiobtn = new TouchImageSelectorListener(layoutCheckNumberOfCycle, layoutCheckRunTimer, layoutCheckInfinite, modeIndex, imgCheckNumberOfCycle, imgCheckRunTimer, imgCheckInfinite);

        // Restores the saved stop mode. 0 selects the number of cycles, 1 the run timer, and any
        // other value, including the default 2, infinite. The matching check image is turned on
        // and modeIndex mirrors the choice.
        int selectedIndex = SPHelper.getInstance().getInt("type_stop_after_script", 2);
        if (selectedIndex == 0) {
            imgCheckNumberOfCycle.setImageResource(R.drawable.ic_new_setting_on);
            modeIndex[0] = 0;
        } else if (selectedIndex == 1) {
            imgCheckRunTimer.setImageResource(R.drawable.ic_new_setting_on);
            modeIndex[0] = 1;
        } else {
            imgCheckInfinite.setImageResource(R.drawable.ic_new_setting_on);
            modeIndex[0] = 2;
        }

        layoutCheckNumberOfCycle.setOnTouchListener(listen_radiobtn);
        layoutCheckRunTimer.setOnTouchListener(listen_radiobtn);
        layoutCheckInfinite.setOnTouchListener(listen_radiobtn);

        FocusClearTouchListener listener1 = new FocusClearTouchListener();
        edtNumberofCycle.setOnTouchListener(listener1);
        edtHour.setOnTouchListener(listener1);
        edtMinute.setOnTouchListener(listener1);
        edtSecond.setOnTouchListener(listener1);

        ScaledAlertDialog dialog_1 = dialog;
        // dialog_1 and dialog_2 are the same object as dialog. Cancel only dismisses it.
        tvCancel.setOnClickListener(new DismissOnClickListener(dialog_1));

        ScaledAlertDialog dialog_2 = dialog_1;
        // The save listener receives the views themselves rather than their current text, so it
        // can read what the user has entered when OK is tapped.
        tvOk.setOnClickListener(new LoopSettingsSaveListener(dialogView, edtInterval, intervalType, sp, edtMinute, edtHour, edtSecond, modeSwitch, modeIndex, dialog_2));
        // The window type and the background are applied before show(). The type comes from
        // AutoClickerApplication.layoutParamType, since the dialog is built from the context that
        // AutoClickerApplication supplies. ColorDrawable(0) is fully transparent, so only the
        // layout's own background shows.
        dialog_2.getWindow().setType(AutoClickerApplication.layoutParamType);
        dialog_2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A touch outside the dialog also closes it, without saving.
        dialog_2.setCanceledOnTouchOutside(true);
        dialog_2.show();
    }
}
