package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

import app.overlay.ControlPanelView;
import app.overlay.PathOverlayView;

/**
 * Preview of the customisation screen: the control bar, the run panel and a sample swipe, drawn
 * with the current size, alpha, order and rotation settings.
 */
public class DemoDashboard extends RelativeLayout {
    public final LinearLayout panelRow;
    /** The preview control bar; its items follow the board. */
    public final ControlPanelView panelItems;
    /** The same control bar, as reset by the Reset button. */
    public final ControlPanelView childControlPanel;
    public final RunningControlPanel controlPanel;
    public final PathOverlayView alphaAreaView;

    public DemoDashboard(Context context) {
        super(context);
        this.panelRow = new LinearLayout(context);
        this.panelRow.setGravity(Gravity.CENTER);
        this.panelRow.setId(generateViewId());
        this.panelItems = new ControlPanelView(context, false);
        // The preview only shows the bar; its items do nothing.
        this.panelItems.setClickable(false);
        this.childControlPanel = this.panelItems;
        this.controlPanel = new RunningControlPanel(context, null);
        this.panelRow.addView(this.panelItems);
        this.panelRow.addView(this.controlPanel);
        LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_HORIZONTAL);
        addView(this.panelRow, rowParams);
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        PathCustom path = new PathCustom();
        path.moveTo(0f, size);
        path.quadTo(size / 2f, 0f, size, size / 2f);
        this.alphaAreaView = new PathOverlayView(context, path, 1, AutoClickerApplication.pointAlpha, AutoClickerApplication.pointSize);
        LayoutParams pathParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pathParams.addRule(BELOW, this.panelRow.getId());
        pathParams.addRule(CENTER_HORIZONTAL);
        addView(this.alphaAreaView, pathParams);
        setLayoutForTwoControlPanel(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("new_shared_prefs_custom_ui_control_bar_rotation", false));
    }

    /** Bar and run panel side by side for a vertical bar, stacked for a horizontal (rotated) one. */
    public void setLayoutForTwoControlPanel(boolean rotated) {
        this.panelRow.setOrientation(rotated ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setScaleAndStroke(int size) {
        this.alphaAreaView.setScaleAndStroke(size);
    }

    public void setAlphaAreaView(int alpha) {
        this.alphaAreaView.setAlphaAreaView(alpha);
    }
}
