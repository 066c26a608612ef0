package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.belreza.core2.base.utils.VipAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

import java.util.ArrayList;
import java.util.List;

import app.autoclick.panel.ConfigManager;
import app.clicker.ClickStepHandler;
import app.overlay.CountBadgeView;
import app.util2.AppUtils;
import app.util2.FileUtils;
import prefs.Preferences;
import stats.AppStatsUtil;
import store.LuckyStore;

/**
 * The accessibility service that performs the clicks. Runs are driven by ClickStepHandler on
 * handler messages 11 (next step) and 13 (gesture time over); commands arrive as start extras:
 * ACTION_ACTION (true starts, false stops a run), ACTION_PAUSE, ACTION_RESUME and ACTION_LAST
 * (play only the last action). Its WindowManager hosts every overlay window. Window-state events
 * open the clicker, with a saved script, for apps set up in the auto-open list.
 */
public class ClickAutomationService extends AccessibilityService {
    public static final String ACTION_LAST = "ACTION_LAST";

    /** The connected service, or null. */
    public static ClickAutomationService instance;

    public Handler handler;
    public ArrayList<PointSettingParam> pointParams = new ArrayList<>();
    /** Index of the step to run next. */
    public int stepIndex;
    /** Repeats done of the current step. */
    public int currentIndex;
    /** Whole loops done. */
    public int repeatCount;
    /** Loops to run when the stop rule is "after N loops". */
    public int loopRound;
    /** Pause in ms before the next step. */
    public int stepCount;
    public boolean fromLastAction;
    public boolean paused;
    /** True while a run is active; step messages are ignored otherwise. */
    public boolean completionPending;
    public boolean wasTapPending;
    /** Package of the app last brought to the front. */
    public String lastPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler(Looper.getMainLooper(), new ClickStepHandler(this));
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("ACTION_ACTION")) {
                if (intent.getBooleanExtra("ACTION_ACTION", false)) {
                    startRun(false);
                } else {
                    resetRunState(false);
                }
            }
            if (intent.getBooleanExtra(ACTION_LAST, false)) {
                startRun(true);
            }
            if (intent.getBooleanExtra("ACTION_PAUSE", false)) {
                this.paused = true;
                this.handler.removeMessages(11);
                this.handler.removeMessages(13);
            }
            if (intent.getBooleanExtra("ACTION_RESUME", false)) {
                this.paused = false;
                if (this.completionPending) {
                    this.handler.removeMessages(11);
                    this.handler.sendEmptyMessage(11);
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Starts playing the overlay's points: all of them from the step chosen in the start dialog
     * (counted as a start of the clicker), or, with lastOnly, just the last one.
     */
    public void startRun(boolean lastOnly) {
        ArrayList<PointSettingParam> points = AutoClickerApplication.getInstance().getLastPointSettingParamsList();
        if (points == null || points.isEmpty()) {
            return;
        }
        if (!lastOnly) {
            LuckyStore.setLong("saveStartClicker", AppStatsUtil.getStartCount() + 1L);
        }
        this.handler.removeMessages(11);
        this.handler.removeMessages(13);
        this.pointParams = points;
        this.fromLastAction = lastOnly;
        if (lastOnly) {
            this.stepIndex = points.size() - 1;
        } else {
            this.stepIndex = AutoClickerApplication.pointCount < points.size() ? AutoClickerApplication.pointCount : 0;
        }
        this.currentIndex = 0;
        this.repeatCount = 0;
        this.stepCount = 0;
        this.loopRound = AutoClickerApplication.loopCount;
        this.paused = false;
        this.wasTapPending = false;
        AutoClickerApplication.runningControlLastStep = -1;
        this.completionPending = true;
        this.handler.sendEmptyMessage(11);
    }

    /**
     * Stops the run and clears the step highlight. finished means the run ended by itself (its loops
     * are done), so the overlay is told to show it stopped.
     */
    public void resetRunState(boolean finished) {
        this.completionPending = false;
        this.paused = false;
        this.fromLastAction = false;
        this.handler.removeMessages(11);
        this.handler.removeMessages(13);
        for (PointSettingParam param : this.pointParams) {
            applyHighlight(param, param.getType(), false);
        }
        AutoClickerApplication.runningControlLastStep = -1;
        if (finished) {
            Intent intent = new Intent(getBaseContext(), ServiceRunningView.class);
            intent.putExtra("action", "completed_one_action");
            startService(intent);
        }
    }

    /** One stroke along path; a zero duration (record-mode tap) becomes the shortest allowed. */
    public static GestureDescription.StrokeDescription buildStroke(Path path, long duration) {
        long length = Math.min(Math.max(1L, duration), GestureDescription.getMaxGestureDuration());
        return new GestureDescription.StrokeDescription(path, 0L, length);
    }

    /** Marks the step that is running: its path or its point icons take the selection colour. */
    public static void applyHighlight(PointSettingParam param, int type, boolean selected) {
        if (param == null) {
            return;
        }
        if (type == 3 || type == 5 || type == 6) {
            if (param.getPinchLineView() != null) {
                param.getPinchLineView().setSwipePathColorSelected(selected);
            }
        } else if (type == 7) {
            if (param.getSwipeAreaPointView() != null) {
                param.getSwipeAreaPointView().getSwipeLineView().setSwipePathColorSelected(selected);
            }
        } else {
            for (CountBadgeView pointView : param.getWidgetPointViewList()) {
                if (selected) {
                    pointView.getPointIcon().setColorFilter(pointView.getContext().getColor(R.color.running_color_selected), PorterDuff.Mode.SRC_ATOP);
                } else {
                    pointView.getPointIcon().clearColorFilter();
                }
            }
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        if (packageName.equals(this.lastPackage)) {
            return;
        }
        this.lastPackage = packageName;
        if (!packageName.equals(getPackageName())) {
            autoOpen(packageName);
        }
    }

    /**
     * For an app in the auto-open list (a premium feature): programme 2 opens the clicker, programme
     * 3 opens it with the chosen saved script.
     */
    public void autoOpen(String packageName) {
        List<AppAutoOpenModel> models = Preferences.getAutoOpenModels();
        if (models == null || !VipAdUtil.isVip()) {
            return;
        }
        for (AppAutoOpenModel model : models) {
            if (!packageName.equals(model.packageName) || (model.programmeType != 2 && model.programmeType != 3)) {
                continue;
            }
            if (!AppUtils.isServiceRunning(this)) {
                Intent intent = new Intent(this, ServiceRunningView.class);
                intent.putExtra("action", "show");
                startService(intent);
            }
            if (model.programmeType == 3) {
                for (Object item : FileUtils.loadScripts(this)) {
                    PathRecordParamAction script = (PathRecordParamAction) item;
                    if (script.getId() == model.selectedConfigId) {
                        // Posted, so the overlay service is up before the script is applied.
                        this.handler.post(() -> {
                            if (AppUtils.isServiceRunning(this)) {
                                new ConfigManager(this, new PointSettingClickDataListenerImpl(this)).applyRecordedAction(script);
                            }
                        });
                        break;
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        resetRunState(false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
