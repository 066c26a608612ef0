package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.control.RunningPointManager;
import app.overlay.ControlHandler;
import app.overlay.WindowHolder;
import app.util2.AppUtils;
import overlay.ResumeToggleListener;

/**
 * The floating run panel: elapsed time, step and loop counters, a pause / resume button and a stop
 * button. Its clock and counters are driven by a ControlHandler.
 */
public class RunningControlPanel extends LinearLayout {
    public final LinearLayout timerPanel;
    public final TextView timeText;
    public final TextView stepsText;
    public final TextView loopText;
    public final ImageView pauseButton;
    public final ImageView stopButton;
    public final ControlHandler playerHandler;
    public final int minAlpha;
    public ResumeToggleListener playerStateRunningInterface;
    public RunningPointManager controlPanelHandlerMgr;
    public WindowHolder holderLayout;
    /** True from startClicking until the run is stopped. */
    public boolean started;

    public RunningControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.background_control_panel_v2_right);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        this.timerPanel = new LinearLayout(context);
        this.timerPanel.setOrientation(VERTICAL);
        this.timerPanel.setPadding(padding, 0, padding, 0);
        this.timeText = new TextView(context);
        this.timeText.setId(R.id.tvTime);
        this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.stepsText = new TextView(context);
        this.stepsText.setId(R.id.steps);
        this.stepsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        this.loopText = new TextView(context);
        this.loopText.setId(R.id.loop);
        this.loopText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        this.timerPanel.addView(this.timeText);
        this.timerPanel.addView(this.stepsText);
        this.timerPanel.addView(this.loopText);
        addView(this.timerPanel);
        int buttonSize = getResources().getDimensionPixelOffset(R.dimen.dp40);
        this.pauseButton = new ImageView(context);
        this.pauseButton.setId(R.id.pause);
        this.pauseButton.setImageResource(R.drawable.icon_pause_blue);
        this.pauseButton.setOnClickListener(v -> {
            if (this.playerStateRunningInterface != null) {
                this.playerStateRunningInterface.toggleResume();
            }
        });
        addView(this.pauseButton, new LayoutParams(buttonSize, buttonSize));
        this.stopButton = new ImageView(context);
        this.stopButton.setId(com.appsflyer.R.id.stop);
        this.stopButton.setImageResource(R.drawable.icon_stop_blue);
        this.stopButton.setOnClickListener(v -> stop());
        addView(this.stopButton, new LayoutParams(buttonSize, buttonSize));
        this.minAlpha = getResources().getInteger(R.integer.num_custom_ui_control_bar_min_alpha);
        this.playerHandler = new ControlHandler(context, this);
        AutoClickerApplication.runningControlSteps = 0;
        AutoClickerApplication.runningControlLoopCount = 0;
        this.playerHandler.sendMessage(refreshMessage());
        setAlphaView(PreferenceManager.getDefaultSharedPreferences(context).getInt("new_shared_prefs_custom_ui_control_bar_alpha",
                getResources().getInteger(R.integer.num_def_custom_ui_control_bar_alpha)));
        setTimerVisible(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("new_shared_prefs_custom_ui_show_timer", true));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private Message refreshMessage() {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 6;
        return message;
    }

    /**
     * Starts the clock from -delaySeconds. At 0 the handler starts the click service. With the
     * timer stop rule the run ends after the loop timeout.
     */
    public void start(int delaySeconds) {
        ControlHandler handler = this.playerHandler;
        handler.removeMessages(1);
        this.started = true;
        handler.elapsedSeconds = -delaySeconds;
        handler.stopAtCount = SPHelper.getInstance().getInt("type_stop_after_script", 2) == 1 ? AutoClickerApplication.loopTime : 0L;
        handler.setMode(delaySeconds > 0 ? 4 : 1);
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    /** Ends the run: the handler's stopped mode restores the panel and stops the click service. */
    public void stop() {
        if (this.started) {
            this.started = false;
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = 4;
            this.playerHandler.sendMessage(message);
            // The stopped branch runs on the next message.
            Message next = Message.obtain();
            next.what = 1;
            next.arg1 = 1;
            this.playerHandler.sendMessage(next);
        }
    }

    /** Redraws the step and loop counters once, after the point list changed. */
    public void startPlaying() {
        this.playerHandler.sendMessage(refreshMessage());
    }

    public void setAlphaView(int alpha) {
        setAlpha(AppUtils.calculateOpacity(this.minAlpha, alpha));
    }

    public void setTimerVisible(boolean visible) {
        this.timerPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The pause button, stop button or timer under the screen point, or null. */
    public View findViewAt(float rawX, float rawY) {
        View[] views = new View[]{this.pauseButton, this.stopButton, this.timerPanel};
        int[] location = new int[2];
        for (View view : views) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains((int) rawX, (int) rawY)) {
                return view;
            }
        }
        return null;
    }

    public WindowHolder getHolderLayout() {
        return this.holderLayout;
    }

    public void setHolderViewLayout(WindowHolder holder) {
        this.holderLayout = holder;
    }

    public void setIPlayerStateRunning(ResumeToggleListener listener) {
        this.playerStateRunningInterface = listener;
    }

    public void setControlPanelHandlerMgr(RunningPointManager manager) {
        this.controlPanelHandlerMgr = manager;
        this.playerHandler.panel = manager;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.playerHandler.removeCallbacksAndMessages(null);
    }
}
