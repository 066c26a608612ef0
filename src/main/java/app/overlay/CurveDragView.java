/*
 * Hosts the gesture-recording overlay: a full-screen translucent window built from window_curve
 * that starts hidden, with a cancel button the user can drag. CurveDragTouchListener and
 * PositionAnimHandler move that button, using the touch slop and the bounds set through setRect.
 * submitCurve and submitTap hide the overlay and hand the recorded swipe or tap to the running
 * service's panel controller as a new point. A listener must be registered first and must be a
 * ServiceRunningView. The repeatable flag decides whether the new point is set up for repeating or
 * point touch is only re-enabled.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.BaseDialogView;
import app.control.RunningPointManager;

public final class CurveDragView extends LinearLayout implements CurveDragCallback, View.OnTouchListener
{

	/**
	 * Window parameters for adding this view as an overlay, returned by getRecordLayoutParams.
	 */
	public final WindowManager.LayoutParams layoutParams;
	public final BaseDialogView clipView;
	public final TextView cancelText;
	public final ImageView cancelIcon;
	public final RelativeLayout curveLayout;
	public final LinearLayout cancelButton;
	public final View hintView;
	public final PositionAnimHandler positionAnimHandler;
	/**
	 * Origin rectangle for drag targets, copied in by setRect; its left and top are snapshotted at
	 * each ACTION_DOWN.
	 */
	public final Rect bounds;
	public final float touchSlop;
	/**
	 * Gesture state written by CurveDragTouchListener: the raw positions, the position at
	 * ACTION_DOWN, the touch offset inside the button, the bounds origin, and the down time that
	 * identifies the current gesture.
	 */
	public boolean dragging;
	public RunningViewServiceListener listener;
	public int originTop;
	public int originLeft;
	public float downRawY;
	public float downRawX;
	public float rawY;
	public float rawX;
	public float touchY;
	public float touchX;
	public long downTime;

	public CurveDragView(Context context)
	{
		super(context);
		System.currentTimeMillis();

		AutoClickerApplication mainApplication = AutoClickerApplication.getInstance();
		WindowManager wm = mainApplication.getWindowManager(context);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.type = AutoClickerApplication.layoutParamType;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{

			com.bytedance.sdk.component.adexpress.Bq.a_2.d(layoutParams);
		}

		// The window never takes key focus.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		layoutParams.format = PixelFormat.TRANSLUCENT;
		// With top-left gravity, the layout x and y are measured from the screen's top-left
		// corner.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		RelativeLayout children = (RelativeLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.window_curve, null);
		clipView = children.findViewById(R.id.clip_view);
		cancelText = children.findViewById(R.id.button_text_cancel);
		cancelIcon = children.findViewById(R.id.button_icon_cancel);
		curveLayout = children.findViewById(R.id.main_curve);
		cancelButton = children.findViewById(R.id.button_cancel);
		hintView = children.findViewById(R.id.curve_hint);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		// Animates cancelButton, which the handler holds only weakly.
		positionAnimHandler = new PositionAnimHandler(cancelButton);
		bounds = new Rect();

		cancelButton.setOnTouchListener(new CurveDragTouchListener(this));

		final ViewConfiguration vc = ViewConfiguration.get(getContext());
		// Minimum finger travel, in pixels, before a touch on the cancel button counts as a drag.
		touchSlop = vc.getScaledTouchSlop();

		addView(children);
		// Starts hidden; submitCurve, submitTap and a tap on the cancel button hide it again.
		setVisibility(GONE);
	}

	public final void submitCurve(final PathCustom path, final Point pointer, final long delay)
	{
		setVisibility(View.GONE);
		RunningViewServiceListener currentListener = listener;
		if (currentListener != null)
		{
			ServiceRunningView runningView = (ServiceRunningView) currentListener;
			boolean repeat = repeatable;
			if (runningView.panelController != null)
			{
				// place the new point at the centre of the curve's bounds
				RectF pathBounds = new RectF();
				// The bounds are shifted by the pointer plus 5 px. For example, path bounds
				// (0,0)-(100,40) with pointer (200,300) become (205,305)-(305,345), which puts the
				// point at (255,325).
				path.computeBounds(pathBounds, false);
				pathBounds.offset(pointer.x + 5, pointer.y + 5);
				PointSettingParam param = runningView.panelController.addSwipePoint(
						(int) pathBounds.centerX(), (int) pathBounds.centerY(), path, true);
				// Repeat mode sets the delay, turns off anti-detection, runs once per cycle, uses
				// the point's minimum as hold time and refreshes the panel; otherwise only point
				// touch is re-enabled. With no listener or panel controller, nothing happens
				// beyond hiding.
				if (repeat)
				{
					runningView.panelController.setDelayTime(param, delay);
					param.isAntiDetection = false;
					param.cycleTime = 1;
					param.holdTouchTime = param.minValue;
					runningView.updatePanel();
				}
				else
				{
					runningView.panelController.enablePointTouch();
				}
			}
		}
	}

	/**
	 * Works like submitCurve but adds a fixed point at the pointer itself, with the hold time set
	 * to duration cast to int; repeat mode keeps that hold time.
	 */
	public final void submitTap(final Point pointer, final long duration, final long delay){
		setVisibility(View.GONE);
		RunningViewServiceListener currentListener = listener;
		if (currentListener != null) {
			ServiceRunningView runningView = (ServiceRunningView) currentListener;
			boolean repeat = repeatable;
			RunningPointManager pointManager = runningView.panelController;
			if (pointManager != null) {
				PointSettingParam param = pointManager.addFixedPoint(pointer.x, pointer.y, true);
				param.holdTouchTime = (int) duration;
				if (repeat) {
					runningView.panelController.setDelayTime(param, delay);
					param.isAntiDetection = false;
					param.cycleTime = 1;
					runningView.updatePanel();
				} else {
					runningView.panelController.enablePointTouch();
				}
			}
		}
	}

	public long getDelayTime()
	{
		// Falls back to 0 when there is no clip view.
		return clipView != null ? clipView.getDelayTime() : 0;
	}

	public WindowManager.LayoutParams getRecordLayoutParams()
	{
		return layoutParams;
	}


	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		// Returns false, so touches on the overlay itself are not consumed here.
		return false;
	}

	public void setRect(final Rect rect)
	{
		bounds.set(rect);
	}

	public void setRunningViewServiceV3Listener(final RunningViewServiceListener listener)
	{
		// A null listener is ignored, so this cannot clear one that is already set.
		if (listener != null)
		{
			this.listener = listener;
		}
	}

	/**
	 * Read by submitCurve and submitTap to choose between repeat setup and re-enabling point
	 * touch.
	 */
	public boolean repeatable = false;
}
