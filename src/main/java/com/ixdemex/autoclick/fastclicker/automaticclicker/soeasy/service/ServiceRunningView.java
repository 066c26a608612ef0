package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathParamsAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointParams;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

import java.util.List;

import app.base.BaseDialog;
import app.callback.RunningViewCallback;
import app.control.ControlMessageCallback;
import app.control.DialogClickListener;
import app.control.PermissionSettingsHelper;
import app.control.RunningPointManager;
import app.control.ServiceViewHandler;
import app.control.StartClickListener;
import app.dialogs.PrefsManager;
import app.overlay.RunningViewServiceListener;

/**
 * The overlay runner. Started with the extra "action" (show, terminate, reload, landscape,
 * portrait, completed_one_action, gone, visible) it shows the floating control bar, the run panel and the points
 * through a RunningPointManager, and starts, replays and stops runs through ClickAutomationService.
 * Bound clients (the customisation screen) send panel updates to a ServiceViewHandler.
 */
public class ServiceRunningView extends Service implements RunningViewCallback, PermissionSettingsHelper,
        RunningViewServiceListener {
    /** Most actions one overlay holds. */
    public static final int MAX_ACTION_COUNT = 100;

    public RunningPointManager panelController;
    public Toast lastToast;
    public final Rect safeSpace = new Rect();
    public Messenger messenger;
    /** Reopens the curve confirm bar (message 1) between recorded gestures. */
    public Handler controlHandler;
    /** True while the last action is being replayed after it was recorded. */
    public boolean replaying;
    public BaseDialog closeDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        this.messenger = new Messenger(new ServiceViewHandler(this));
        this.controlHandler = new Handler(Looper.getMainLooper(), new ControlMessageCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getStringExtra("action") : null;
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case "show":
                Rect rect = intent.getParcelableExtra("safe_space");
                if (rect != null) {
                    this.safeSpace.set(rect);
                }
                showPanel();
                break;
            case "terminate":
                dismissPanel();
                break;
            case "reload":
                reloadActions();
                break;
            case "landscape":
            case "portrait":
                if (this.panelController != null) {
                    this.panelController.layoutListener.onGlobalLayout();
                }
                break;
            case "completed_one_action":
                onActionCompleted();
                break;
            case "gone":
            case "visible":
                if (this.panelController != null) {
                    this.panelController.setPanelVisibility(action.equals("gone") ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /** Adds the control bar and the run panel; the overlay windows need the accessibility service. */
    public void showPanel() {
        if (ClickAutomationService.instance == null) {
            stopSelf();
            return;
        }
        if (this.panelController == null) {
            RunningPointManager manager = new RunningPointManager(this, this);
            manager.statusListener = this;
            this.panelController = manager;
            manager.initCollapsedPanel();
            manager.initRunningPanel();
            manager.setSafeSpaceRect(this.safeSpace);
        }
    }

    /** Rebuilds the points from the script last applied (AutoClickerApplication.getActionPathParams). */
    public void reloadActions() {
        showPanel();
        RunningPointManager manager = this.panelController;
        if (manager == null) {
            return;
        }
        if (manager.controlPanel != null && manager.controlPanel.started) {
            manager.controlPanel.stop();
        }
        List<PathParamsAction> actions = AutoClickerApplication.getInstance().getActionPathParams();
        manager.removeAllPoints();
        if (actions == null) {
            return;
        }
        for (PathParamsAction action : actions) {
            PointSettingParam param = null;
            switch (action.type) {
                case 0:
                    param = manager.addPoint(action.getPoint().x, action.getPoint().y);
                    break;
                case 1:
                    param = manager.addHoldPoint(action.getPoint().x, action.getPoint().y);
                    break;
                case 2:
                    param = manager.addPinchStartPoint(action.getPoint().x, action.getPoint().y);
                    break;
                case 4:
                    param = manager.addFixedPoint(action.getPoint().x, action.getPoint().y, false);
                    break;
                case 7:
                    if (action.pathCustom != null) {
                        param = manager.addSwipePoint(action.getPoint().x, action.getPoint().y, action.pathCustom, false);
                    }
                    break;
                case 3:
                case 5:
                case 6: {
                    PointParams ends = action.getPointParams();
                    Point start = ends.getPoint1();
                    Point end = ends.getPoint2();
                    if (action.type == 3) {
                        param = manager.addPinchLine(start.x, start.y, end.x, end.y);
                    } else if (action.type == 5) {
                        param = manager.addPinchInLine(start.x, start.y, end.x, end.y);
                    } else {
                        param = manager.addPinchOutLine(start.x, start.y, end.x, end.y);
                    }
                    break;
                }
                default:
                    break;
            }
            if (param != null) {
                param.delayTime = action.delay;
                param.cycleTime = action.cycle;
                param.holdTouchTime = action.holdTouchTime;
                param.isAntiDetection = action.a_d;
            }
        }
        manager.setPointSize(AutoClickerApplication.pointSize);
        manager.setPointAlpha(AutoClickerApplication.pointAlpha);
    }

    /**
     * START: begins a run after delaySeconds, or stops the run in progress. During a run the points
     * do not take touches, so the gestures reach the app below, and the control bar is hidden
     * unless the run panel itself is hidden (hide-panel or game mode).
     */
    public void startClicking(int delaySeconds) {
        RunningPointManager manager = this.panelController;
        if (manager == null || manager.controlPanel == null) {
            return;
        }
        RunningControlPanel panel = manager.controlPanel;
        // mode 2: the run already ended by the timer rule
        if (panel.started && panel.playerHandler.mode != 2) {
            panel.stop();
            return;
        }
        manager.dismissCurveConfirm();
        manager.hidden = true;
        boolean panelHidden = SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)
                || PrefsManager.getInstance2().preferences.getBoolean("is_Collapse_Function_GAme_mode_Control_Panel", false);
        if (!panelHidden && manager.mainLayout != null) {
            manager.mainLayout.setVisibility(View.GONE);
        }
        manager.disablePointTouch();
        panel.start(delaySeconds);
    }

    /** Shows the "action limit" toast when the overlay already holds MAX_ACTION_COUNT actions. */
    public boolean isActionLimitReached() {
        if (this.panelController == null || this.panelController.pointParams.size() < MAX_ACTION_COUNT) {
            return false;
        }
        if (this.lastToast != null) {
            this.lastToast.cancel();
        }
        this.lastToast = Toast.makeText(getApplicationContext(), R.string.str_toast_service_action_count_limited, Toast.LENGTH_LONG);
        this.lastToast.show();
        return true;
    }

    /**
     * Replays only the last action, so a gesture just recorded also reaches the app below. The
     * service answers with completed_one_action.
     */
    public void restartLastActions() {
        RunningPointManager manager = this.panelController;
        if (manager == null || manager.pointParams.isEmpty()) {
            return;
        }
        this.replaying = true;
        manager.disablePointTouch();
        Intent intent = new Intent(this, ClickAutomationService.class);
        intent.putExtra(ClickAutomationService.ACTION_LAST, true);
        startService(intent);
    }

    /** After a recorded tap or curve: refreshes the panel counters and replays the new action. */
    public void updatePanel() {
        if (this.panelController != null && this.panelController.controlPanel != null) {
            this.panelController.controlPanel.startPlaying();
        }
        restartLastActions();
    }

    /** A replay or a whole run has ended. */
    public void onActionCompleted() {
        RunningPointManager manager = this.panelController;
        if (manager == null) {
            return;
        }
        if (this.replaying) {
            this.replaying = false;
            Intent intent = new Intent(this, ClickAutomationService.class);
            intent.putExtra("ACTION_ACTION", false);
            startService(intent);
            if (manager.recordView != null && manager.recordView.repeatable) {
                this.controlHandler.sendEmptyMessage(1);
            } else {
                manager.enablePointTouch();
            }
        } else if (manager.controlPanel != null) {
            manager.controlPanel.stop();
        }
    }

    /** CLOSE: closes at once without points, otherwise offers to save the script first. */
    public void handleClose() {
        RunningPointManager manager = this.panelController;
        if (manager == null || manager.pointParams.isEmpty()) {
            dismissPanel();
            return;
        }
        if (this.closeDialog != null && this.closeDialog.isShowing()) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout buttons = new LinearLayout(this);
        TextView save = new TextView(this);
        save.setText(R.string.str_control_panel_item_save);
        save.setPadding(padding, padding, padding, padding);
        save.setOnClickListener(v -> {
            this.closeDialog.dismiss();
            new DialogClickListener(this).onClick(v);
        });
        TextView close = new TextView(this);
        close.setText(R.string.str_action_close);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new StartClickListener(this));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(AutoClickerApplication.getInstance().getContext());
        builder.title = getText(R.string.str_control_panel_item_close);
        builder.setCustomView(buttons, false);
        this.closeDialog = new BaseDialog(builder);
        this.closeDialog.getWindow().setType(AutoClickerApplication.layoutParamType);
        this.closeDialog.setCanceledOnTouchOutside(true);
        this.closeDialog.show();
    }

    /** Ends any run, removes every overlay window and stops the service. */
    public void dismissPanel() {
        if (this.closeDialog != null && this.closeDialog.isShowing()) {
            this.closeDialog.dismiss();
        }
        removeWindows();
        stopSelf();
    }

    public void removeWindows() {
        RunningPointManager manager = this.panelController;
        if (manager == null) {
            return;
        }
        this.panelController = null;
        if (manager.controlPanel != null && manager.controlPanel.started) {
            Intent intent = new Intent(this, ClickAutomationService.class);
            intent.putExtra("ACTION_ACTION", false);
            startService(intent);
        }
        manager.removeAllPoints();
        WindowManager windowManager = manager.windowManager;
        View[] windows = new View[]{manager.mainLayout, manager.panelLayout, manager.layoutListener, manager.recordView};
        for (View window : windows) {
            if (window != null) {
                try {
                    windowManager.removeViewImmediate(window);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        removeWindows();
        super.onDestroy();
    }
}
