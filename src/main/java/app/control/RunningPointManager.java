/*
 * Creates and tracks the floating overlay windows of a click session: tap, hold and pinch-start
 * badges, swipe paths, fixed points and two-handle pinch lines. Each is added to the WindowManager
 * and recorded as one PointSettingParam in pointParams, whose 1-based order gives both the badge
 * numbers and positionId. initCollapsedPanel must run before a pinch line is added or
 * updateForSystemUi is called, since those use mainLayout and touchedLayout, and
 * setPanelVisibility also needs initRunningPanel. Both panel holders send their touches to
 * onTouch, which turns taps into panel actions. The bulk updates for touch, visibility, size,
 * alpha, insets and removal choose their views by each entry's integer type.
 */
package app.control;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.BaseDialogView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;
import com.belreza.core2.base.utils.SPHelper;

import app.callback.RunningViewCallback;
import app.dialogs.PrefsManager;
import app.overlay.ActionDelegate;
import app.overlay.ControlPanelItem;
import app.overlay.ControlPanelView;
import app.overlay.CurveDragView;
import app.overlay.CurveRecorderView;
import app.overlay.GlobalLayoutWatcher;
import app.overlay.PathOverlayView;
import app.overlay.WindowHolder;
import app.overlay.CountBadgeView;
import app.overlay.PositionAnimHandler;
import app.overlay.RunningViewServiceListener;
import app.overlay.SwipeLineView;
import app.base.BaseDialog;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class RunningPointManager implements View.OnTouchListener {
   public final Context context;
   public final WindowManager windowManager;
   /**
    * Ordered list of all placed targets; index i holds the entry numbered i + 1. Every add method
    * appends to it, and removePoint and removeAllPoints are the paths that shrink it.
    */
   public final ArrayList<PointSettingParam> pointParams;
   /**
    * Holder of the collapsed panel, set once by initCollapsedPanel; the pinch-line adders throw
    * while it is still null.
    */
   public WindowHolder mainLayout;
   /**
    * Holder of the running control panel, set by initRunningPanel and re-fitted in
    * updateForSystemUi.
    */
   public WindowHolder panelLayout;
   public final Resources resources;
   /**
    * Set to false by updateForSystemUi when the visible frame fills the display or the
    * hide-navigation flag is present.
    */
   public boolean notFullScreen = true;
   public RunningControlPanel controlPanel;
   public ControlPanelView collapsedPanel;
   /**
    * Counts the badges made by addPoint, addHoldPoint and addPinchStartPoint; removePoint
    * decrements it only for types 0, 1 and 2. It also spreads out points placed with the x marker
    * -10.
    */
   public int pointCounter = 0;
   /**
    * While true, setPanelVisibility never shows mainLayout again, though it can still hide it.
    */
   public boolean hidden = false;
   public final RunningViewCallback runningView;
   /**
    * Holder that took the last ACTION_DOWN, starting as the collapsed panel holder. Its type
    * decides whether updateForSystemUi re-fits anything and whether the next lift calls
    * finishMove.
    */
   public WindowHolder touchedLayout;
   /**
    * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is false, onTouch ignores
    * every event except a new down.
    */
   public boolean touchActive;
   /**
    * Set once the finger has travelled touchSlop or more on either axis since the down, so a lift
    * after that counts as a drag rather than a tap.
    */
   public boolean moved;
   /**
    * Screen coordinates of the down event, compared with rawX and rawY to detect movement.
    */
   public float downX;
   public float downY;
   public float rawX;
   public float rawY;
   /**
    * A single Rect given to every holder and pinch line created here; setSafeSpaceRect changes its
    * contents in place and never replaces the object.
    */
   public final Rect safeSpaceRect;
   /**
    * Platform touch slop in pixels for this device's density.
    */
   public final float touchSlop;
   public CurveDragView recordView;
   public PermissionSettingsHelper statusListener;
   public final GlobalLayoutWatcher layoutListener;
   /**
    * Reusable buffer that updateForSystemUi fills with the display's real size.
    */
   public final DisplayMetrics displayMetrics;
   /** Set for a start that shows neither the start-delay dialog nor its countdown toast. */
   public boolean silentStart = false;

   /**
    * The application context is cast to AutoClickerApplication, so any other Application class
    * fails here. The empty point list is handed to the application before any point exists.
    */
   public RunningPointManager(Context applicationContext, RunningViewCallback runningViewCallback) {
      this.context = applicationContext;
      this.resources = applicationContext.getResources();
      this.windowManager = AutoClickerApplication.getInstance().getWindowManager(applicationContext);
      this.displayMetrics = new DisplayMetrics();
      this.runningView = runningViewCallback;
      new Rect();
      this.touchActive = false;
      this.moved = false;
      this.safeSpaceRect = new Rect();
      ViewConfiguration viewConfiguration = ViewConfiguration.get(applicationContext);
      this.touchSlop = viewConfiguration.getScaledTouchSlop();
      this.pointParams = new ArrayList<>();
      AutoClickerApplication autoClickerApplication = (AutoClickerApplication) applicationContext.getApplicationContext();
      autoClickerApplication.setLastPointSettingParamsList(pointParams);
      // The watcher gets this manager; initCollapsedPanel later attaches it as a separate window.
      this.layoutListener = new GlobalLayoutWatcher(applicationContext, this);
   }

   /**
    * Adds a numbered tap point in its own overlay window and returns its entry, of type 0. An x of
    * -10 is a marker: the real x becomes pointCounter * -10 - 10, so with two counted points
    * already placed it is -30, and with none it is -10.
    */
   public final PointSettingParam addPoint(int currentX, int currentY) {
      CountBadgeView pointView = new CountBadgeView(this.context, 4);
      pointView.applyScale(AutoClickerApplication.pointSize, true);
      pointView.setPointAlpha(AutoClickerApplication.pointAlpha);
      TextView numberText = pointView.findViewById(R.id.count_num);
      // The label uses size + 1 before the append below, so it matches the positionId assigned
      // after that append.
      int pointCount = this.pointParams.size() + 1;
      numberText.setText(String.valueOf(pointCount));
      WindowHolder pointLayout = new WindowHolder(this.context);
      int positionX = currentX == -10 ? this.pointCounter * currentX - 10 : currentX;
      pointLayout.positionX = positionX;
      pointLayout.positionY = currentY;
      pointLayout.setType(8);
      pointLayout.setSafeSpaceRec(this.safeSpaceRect);
      pointLayout.addView(pointView);
      pointLayout.setControlPanelHandlerMgr(this);
      PointSettingParam params = new PointSettingParam(0);
      params.setWidgetPointView(pointView);
      params.setHolderViewLayout(pointLayout);
      pointLayout.setPointSettingParams(params);
      this.pointParams.add(params);
      // Chained assignment: the entry's positionId and the application's runningControlSize both
      // get the new list size, for example 3 for the third entry.
      AutoClickerApplication.runningControlSize = params.positionId = this.pointParams.size();
      WindowManager.LayoutParams layoutParams = pointLayout.getWindowManagerLayoutParams();
      this.windowManager.addView(pointLayout, layoutParams);
      // Counted here so that the next -10 placement lands 10 further into the negative.
      this.pointCounter += 1;
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         // Called after each add, and in removeAllPoints, whenever the running panel exists.
         panel.startPlaying();
      }

      return params;
   }

   /**
    * Adds a swipe target drawn from pathCustom, with an entry of type 7. Unlike the tap adders it
    * leaves pointCounter alone, applies no -10 marker, uses holder type 3 and passes
    * recordSwipeShort on to the holder.
    */
   public final PointSettingParam addSwipePoint(int currentX, int currentY, PathCustom pathCustom, boolean recordSwipeShort) {
      PathOverlayView pathLayout = new PathOverlayView(this.context, pathCustom, this.pointParams.size() + 1, AutoClickerApplication.pointAlpha, AutoClickerApplication.pointSize);
      WindowHolder swipeLayout = new WindowHolder(this.context);
      swipeLayout.positionX = currentX;
      swipeLayout.positionY = currentY;
      swipeLayout.setType(3);
      swipeLayout.setSafeSpaceRec(this.safeSpaceRect);
      swipeLayout.addView(pathLayout);
      swipeLayout.setControlPanelHandlerMgr(this);
      swipeLayout.setRecordSwipeShort(recordSwipeShort);
      PointSettingParam swipeParams = new PointSettingParam(7);
      // Both path ends go into the badge list, so the renumbering in removePoint relabels both of
      // them.
      swipeParams.setWidgetPointView(pathLayout.getStartPointView());
      swipeParams.setWidgetPointView(pathLayout.getEndPointView());
      swipeParams.setSwipeAreaPointView(pathLayout);
      this.pointParams.add(swipeParams);
      swipeParams.setHolderViewLayout(swipeLayout);
      AutoClickerApplication.runningControlSize = swipeParams.positionId = this.pointParams.size();
      swipeParams.setCustomPath(pathCustom);
      swipeLayout.setPointSettingParams(swipeParams);
      WindowManager.LayoutParams layoutParams = swipeLayout.getWindowManagerLayoutParams();
      this.windowManager.addView(swipeLayout, layoutParams);
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return swipeParams;
   }

   /**
    * Follows the same steps as addPoint, including the -10 x marker and the pointCounter
    * increment, but uses badge kind 3 and an entry of type 1.
    */
   public final PointSettingParam addHoldPoint(int currentX, int currentY) {
      CountBadgeView pointView =  new CountBadgeView(this.context, 3);
      pointView.applyScale(AutoClickerApplication.pointSize, true);
      pointView.setPointAlpha( AutoClickerApplication.pointAlpha);
      TextView textView = (TextView) pointView.findViewById(R.id.count_num);
      int pointCount = this.pointParams.size() + 1;
      textView.setText(String.valueOf(pointCount));
      WindowHolder holderLayout =  new WindowHolder(this.context);
      holderLayout.positionX = currentX == -10 ? this.pointCounter * currentX - 10 : currentX;
      holderLayout.positionY = currentY;
      holderLayout.setType(8);
      holderLayout.setSafeSpaceRec(this.safeSpaceRect);
      holderLayout.addView(pointView);
      holderLayout.setControlPanelHandlerMgr(this);
      PointSettingParam settingParams = new PointSettingParam(1);
      settingParams.setWidgetPointView(pointView);
      settingParams.setHolderViewLayout(holderLayout);
      holderLayout.setPointSettingParams(settingParams);
      this.pointParams.add(settingParams);
      AutoClickerApplication.runningControlSize = settingParams.positionId = this.pointParams.size();
      WindowManager.LayoutParams layoutParams = holderLayout.getWindowManagerLayoutParams();
      this.windowManager.addView(holderLayout, layoutParams);
      this.pointCounter += 1;
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return settingParams;
   }

   /**
    * Adds a type-4 point through createPointHolder, so its holder has type 3, honours
    * recordSwipeShort and gets no -10 x marker; pointCounter is not incremented.
    */
   public final PointSettingParam addFixedPoint(int currentX, int currentY, boolean recordSwipeShort) {
      CountBadgeView pointView = new CountBadgeView(this.context, 0);
      pointView.applyScale(AutoClickerApplication.pointSize, true);
      pointView.setPointAlpha(AutoClickerApplication.pointAlpha);
      WindowHolder pointLayout = createPointHolder(pointView, currentX, currentY, recordSwipeShort);
      PointSettingParam settingParams = new PointSettingParam(4);
      settingParams.setWidgetPointView(pointView);
      settingParams.setHolderViewLayout(pointLayout);
      pointLayout.setPointSettingParams(settingParams);
      this.pointParams.add(settingParams);
       AutoClickerApplication.runningControlSize = settingParams.positionId = this.pointParams.size();
      WindowManager.LayoutParams layoutParams = pointLayout.getWindowManagerLayoutParams();
      this.windowManager.addView(pointLayout, layoutParams);
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return settingParams;
   }

   /**
    * Follows the same steps as addPoint with badge kind 5 and an entry of type 2, and is counted
    * in pointCounter.
    */
   public final PointSettingParam addPinchStartPoint(int currentX, int currentY) {
      CountBadgeView pointView = new CountBadgeView(this.context, 5);
      pointView.applyScale(AutoClickerApplication.pointSize, true);
      pointView.setPointAlpha(AutoClickerApplication.pointAlpha);
      TextView numText = (TextView) pointView.findViewById(R.id.count_num);
      int pointCount = this.pointParams.size() + 1;
      numText.setText(String.valueOf(pointCount));
      WindowHolder pointLayout = new WindowHolder(this.context);
      pointLayout.positionX = currentX == -10 ? this.pointCounter * currentX - 10 : currentX;
      pointLayout.positionY = currentY;
      pointLayout.setType(8);
      pointLayout.setSafeSpaceRec(this.safeSpaceRect);
      pointLayout.addView(pointView);
      pointLayout.setControlPanelHandlerMgr(this);
      PointSettingParam settingParams = new PointSettingParam(2);
      settingParams.setWidgetPointView(pointView);
      settingParams.setHolderViewLayout(pointLayout);
      pointLayout.setPointSettingParams(settingParams);
      this.pointParams.add(settingParams);
       AutoClickerApplication.runningControlSize = settingParams.positionId = this.pointParams.size();
      WindowManager.LayoutParams layoutParams = pointLayout.getWindowManagerLayoutParams();
      this.windowManager.addView(pointLayout, layoutParams);
      this.pointCounter += 1;
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return settingParams;
   }

   /**
    * Adds a type-6 pinch line: two draggable handle windows with the same badge kind 2, joined by
    * a SwipeLineView, all sharing one entry. Neither handle changes pointCounter.
    */
   public final PointSettingParam addPinchOutLine(int currentLinePoint1X, int currentLinePoint1Y, int currentLinePoint2X, int currentLinePoint2Y) {
      CountBadgeView pointView1 = new CountBadgeView(this.context, 2);
      CountBadgeView pointView2 = new CountBadgeView(this.context, 2);
      pointView1.applyScale(AutoClickerApplication.pointSize, true);
      pointView1.setPointAlpha(AutoClickerApplication.pointAlpha);
      pointView2.applyScale(AutoClickerApplication.pointSize, true);
      pointView2.setPointAlpha(AutoClickerApplication.pointAlpha);
      WindowHolder pinchHandle1 = createPointHolder(pointView1, currentLinePoint1X, currentLinePoint1Y, false);
      WindowHolder pinchHandle2 = createPointHolder(pointView2, currentLinePoint2X, currentLinePoint2Y, false);
      WindowHolder main = this.mainLayout;
      // Throws NullPointerException if initCollapsedPanel has not run yet.
      Objects.requireNonNull(main);
      SwipeLineView swipeLineView =  new SwipeLineView(this.context, pinchHandle1, pinchHandle2);
      swipeLineView.setSafeSpaceRec(this.safeSpaceRect);
      swipeLineView.setPointViewSizeAndPaintSize(AutoClickerApplication.pointSize);
      swipeLineView.setAlphaView(AutoClickerApplication.pointAlpha);
      PointSettingParam pinchParams = new PointSettingParam(6);
      pinchParams.setPinchLineView(swipeLineView);
      pinchParams.setWidgetPointView(pointView1);
      pinchParams.setWidgetPointView(pointView2);
      // Both handles hold the same entry, so either one leads back to this single target.
      pinchHandle1.setPointSettingParams(pinchParams);
      pinchHandle2.setPointSettingParams(pinchParams);
      this.pointParams.add(pinchParams);
       AutoClickerApplication.runningControlSize = pinchParams.positionId = this.pointParams.size();
      // Three windows are attached, the line first and then the two handles; removePoint later
      // takes down all three.
      WindowManager.LayoutParams layoutParams = swipeLineView.getlayoutParams();
      this.windowManager.addView(swipeLineView, layoutParams);
      this.windowManager.addView(pinchHandle1, pinchHandle1.getWindowManagerLayoutParams());
      this.windowManager.addView(pinchHandle2, pinchHandle2.getWindowManagerLayoutParams());
      // Schedules a redraw of the line now that both handles are attached.
      swipeLineView.postInvalidate();
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return pinchParams;
   }

   /**
    * Same as addPinchOutLine but with handle badge kind 1 and an entry of type 5.
    */
   public final PointSettingParam addPinchInLine(int currentLinePoint1X, int currentLinePoint1Y, int currentLinePoint2X, int currentLinePoint2Y) {
      CountBadgeView pointView1 = new CountBadgeView(this.context, 1);
      CountBadgeView pointView2 = new CountBadgeView(this.context, 1);
      pointView1.applyScale(AutoClickerApplication.pointSize, true);
      pointView1.setPointAlpha(AutoClickerApplication.pointAlpha);
      pointView2.applyScale(AutoClickerApplication.pointSize, true);
      pointView2.setPointAlpha(AutoClickerApplication.pointAlpha);
      WindowHolder pinchHandle1 = createPointHolder(pointView1, currentLinePoint1X, currentLinePoint1Y, false);
      WindowHolder pinchHandle2 = createPointHolder(pointView2, currentLinePoint2X, currentLinePoint2Y, false);
      WindowHolder main = this.mainLayout;
      Objects.requireNonNull(main);
      SwipeLineView swipeLineView = new SwipeLineView(this.context, pinchHandle1, pinchHandle2);
      swipeLineView.setSafeSpaceRec(this.safeSpaceRect);
      swipeLineView.setPointViewSizeAndPaintSize(AutoClickerApplication.pointSize);
      swipeLineView.setAlphaView(AutoClickerApplication.pointAlpha);
      PointSettingParam pinchParams = new PointSettingParam(5);
      pinchParams.setWidgetPointView(pointView1);
      pinchParams.setWidgetPointView(pointView2);
      pinchParams.setPinchLineView(swipeLineView);
      pinchHandle1.setPointSettingParams(pinchParams);
      pinchHandle2.setPointSettingParams(pinchParams);
      this.pointParams.add(pinchParams);
       AutoClickerApplication.runningControlSize = pinchParams.positionId = this.pointParams.size();
      WindowManager.LayoutParams layoutParams = swipeLineView.getlayoutParams();
      this.windowManager.addView(swipeLineView, layoutParams);
      this.windowManager.addView(pinchHandle1, pinchHandle1.getWindowManagerLayoutParams());
      this.windowManager.addView(pinchHandle2, pinchHandle2.getWindowManagerLayoutParams());
      swipeLineView.postInvalidate();
      RunningControlPanel panel = this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return pinchParams;
   }

   /**
    * Turns off touch on every point window: both pinch handles for types 3, 5 and 6, the single
    * holder for 0, 1, 2, 4 and 7, and nothing for any other type. prepareCurveConfirm calls it so
    * that touches reach the record view.
    */
   public final void disablePointTouch() {
      int size = this.pointParams.size();

      for (int i = 0; i < size; i++) {
         PointSettingParam currentParam = this.pointParams.get(i);
         if (currentParam.getType() != 4 && currentParam.getType() != 7 && currentParam.getType() != 1 && currentParam.getType() != 0 && currentParam.getType() != 2) {
            if (currentParam.getType() != 3 && currentParam.getType() != 5 && currentParam.getType() != 6) {
               continue;
            }

            WindowHolder startPoint = currentParam.getPinchLineView().getStartPinchView();
            startPoint.setTouchEnable(false);
            WindowHolder endPoint = currentParam.getPinchLineView().getEndPinchView();
            endPoint.setTouchEnable(false);
         } else {
            WindowHolder pointLayout = currentParam.getHolderViewLayout();
            pointLayout.setTouchEnable(false);
         }
      }

   }

   /**
    * Mirror of disablePointTouch that turns the same windows back on; dismissCurveConfirm calls
    * it.
    */
   public final void enablePointTouch() {
      int size = this.pointParams.size();

      for (int i = 0; i < size; i++) {
         PointSettingParam currentParam = this.pointParams.get(i);
         if (currentParam.getType() != 4 && currentParam.getType() != 7 && currentParam.getType() != 1 && currentParam.getType() != 0 && currentParam.getType() != 2) {
            if (currentParam.getType() != 3 && currentParam.getType() != 5 && currentParam.getType() != 6) {
               continue;
            }

            WindowHolder startPoint = currentParam.getPinchLineView().getStartPinchView();
            startPoint.setTouchEnable(true);
            WindowHolder endPoint = currentParam.getPinchLineView().getEndPinchView();
            endPoint.setTouchEnable(true);
         } else {
            WindowHolder pointLayout = currentParam.getHolderViewLayout();
            pointLayout.setTouchEnable(true);
         }
      }

   }

   /**
    * Applies a View visibility constant to the collapsed panel holder, the running panel and all
    * points, so both panels must already exist.
    */
   public final void setPanelVisibility(int visibility) {
      // 0 is View.VISIBLE. While hidden is set, a request to show leaves mainLayout unchanged, but
      // any hiding value still passes through.
      if (visibility != 0 || !this.hidden) {
         this.mainLayout.setVisibility(visibility);
      }

      this.controlPanel.setVisibility(visibility);
      // With the mode_hide_running_panel preference on, the running panel ends up GONE whatever
      // visibility was requested.
      if (SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)) {
         this.controlPanel.setVisibility(View.GONE);
      }

      this.setPointsVisibility(visibility);

   }

   /**
    * Re-fits every overlay window to the visible frame rect after a system UI change.
    * systemUiVisibility is either -1, meaning decide from the display size, or a set of
    * SYSTEM_UI_FLAG bits.
    */
   public final void updateForSystemUi(Rect rect, int systemUiVisibility) {
      boolean atTop;
      // From here on systemUiVisibility is 1 when the screen counts as full screen, else 0
      detectFullScreen:
      {
         // atTop is used only by the pinch lines' updateInsets below.
         if (rect.top == 0) {
            atTop = true;
         } else {
            atTop = false;
         }

         // Counts as full screen when the frame is as wide as the real display and reaches its
         // bottom: rect (0, 0, 1080, 2400) on a 1080 x 2400 display gives differences of 0 and 0,
         // while a rect ending at 2274 gives a height difference of -126 and so is not full
         // screen.
         if (systemUiVisibility == -1) {
            Display defaultDisplay = this.windowManager.getDefaultDisplay();
            defaultDisplay.getRealMetrics(displayMetrics);
            int widthDiff = rect.width() - displayMetrics.widthPixels;
            int heightDiff = rect.bottom - displayMetrics.heightPixels;
            if (widthDiff == 0 && heightDiff == 0) {
               systemUiVisibility = 1;
               break detectFullScreen;
            }
         } else if ((systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
            systemUiVisibility = 1;
            break detectFullScreen;
         }

         // Every case that did not break out above ends as not full screen.
         systemUiVisibility = 0;
      }

      boolean isPortrait = this.resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
      notFullScreen = systemUiVisibility == 0;
      // Ends any drag in progress, so onTouch ignores events until the next down.
      touchActive = false;
      // Nothing is re-fitted unless the last touched holder has type 0, which is the collapsed
      // panel holder's type when mode_hide_running_panel is off.
      if (touchedLayout.getType() == 0) {
         this.mainLayout.adjustToScreen(systemUiVisibility != 0, isPortrait, rect);
         WindowHolder panelHolder = this.panelLayout;
         boolean panelFullScreen = systemUiVisibility != 0;
         panelHolder.adjustToScreen(panelFullScreen, isPortrait, rect);
         CurveDragView curveView = this.recordView;
         if (curveView != null) {
            curveView.setRect(rect);
         }

         int size = this.pointParams.size();

         for (int i = 0; i < size; i++) {
            PointSettingParam currentParam = this.pointParams.get(i);
            // Entries outside types 0, 1, 2, 4 and 7 are handled as pinch lines: the line gets the
            // insets first, then each handle is fitted like any other holder.
            if (currentParam.getType() != 4 && currentParam.getType() != 7 && currentParam.getType() != 1 && currentParam.getType() != 0 && currentParam.getType() != 2) {
               currentParam.getPinchLineView().updateInsets(atTop, isPortrait, rect);
               WindowHolder pinchHandle = currentParam.getPinchLineView().getStartPinchView();
               boolean startFullScreen = systemUiVisibility != 0;
               pinchHandle.adjustToScreen(startFullScreen, isPortrait, rect);
               pinchHandle = currentParam.getPinchLineView().getEndPinchView();
               boolean endFullScreen = systemUiVisibility != 0;
               pinchHandle.adjustToScreen(endFullScreen, isPortrait, rect);
            } else {
               WindowHolder pointLayout = currentParam.getHolderViewLayout();
               boolean pointFullScreen = systemUiVisibility != 0;
               pointLayout.adjustToScreen(pointFullScreen, isPortrait, rect);
            }
         }
      }
   }

   /**
    * Shows or hides every point window after first switching the collapsed panel's visibility icon
    * to match.
    */
   public final void setPointsVisibility(int visibility) {
      int size = this.pointParams.size();
      updateCollapseIcon(visibility);

      for (int i = 0; i < size; i++) {
         PointSettingParam pointParams = this.pointParams.get(i);
         if (pointParams.getType() != 4 && pointParams.getType() != 7 && pointParams.getType() != 1 && pointParams.getType() != 0 && pointParams.getType() != 2) {
            // A pinch entry shows or hides both handles and the line; types outside both groups
            // are left as they are.
            if (pointParams.getType() == 3 || pointParams.getType() == 5 || pointParams.getType() == 6) {
               WindowHolder startPoint = pointParams.getPinchLineView().getStartPinchView();
               startPoint.setVisibility(visibility);
               WindowHolder endPoint = pointParams.getPinchLineView().getEndPinchView();
               endPoint.setVisibility(visibility);
               SwipeLineView pinchLineView = pointParams.getPinchLineView();
               pinchLineView.setVisibility(visibility);
            }
         } else {
            WindowHolder pointLayout = pointParams.getHolderViewLayout();
            pointLayout.setVisibility(visibility);
         }
      }

   }

   /**
    * Creates the collapsed panel window once; later calls do nothing. It also attaches the layout
    * watcher and makes this holder both mainLayout and the first touchedLayout, which
    * updateForSystemUi, onTouch and the pinch-line adders rely on.
    */
   public final void initCollapsedPanel() {
      if (this.collapsedPanel == null) {
         this.collapsedPanel = new ControlPanelView(this.context, false);
         // Panel gestures go to an ActionDispatcher for this manager; onTouch reaches the same
         // dispatcher through gestureListener for the START item.
         this.collapsedPanel.setControlPanelGestureActionListener(new ActionDispatcher(this));
         WindowHolder handlerLayout = new WindowHolder(this.context);
         handlerLayout.positionX = Integer.MIN_VALUE;
         handlerLayout.positionY = -1;
         handlerLayout.setOnTouchListener(this);
         handlerLayout.setWidthBonusPixel(0);
         // With mode_hide_running_panel on, the holder gets type 3 instead of 0, so
         // updateForSystemUi skips its re-fit while it is the touched holder, and fling animation
         // moves are turned off.
         handlerLayout.setType(SPHelper.getInstance().getBoolean("mode_hide_running_panel", false) ? 3 : 0);
         handlerLayout.setEnableFlingAnimationMove(!SPHelper.getInstance().getBoolean("mode_hide_running_panel", false));
         handlerLayout.setEnableFling(true);
         handlerLayout.setSafeSpaceRec(this.safeSpaceRect);
         // -2 is WRAP_CONTENT on both axes, so the panel sets the size of the holder.
         FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(-2, -2);
         this.collapsedPanel.setLayoutParams(layoutParams);
         handlerLayout.addView(this.collapsedPanel);
         this.collapsedPanel.setHolderViewLayout(handlerLayout);
         WindowManager.LayoutParams windowLayoutParams = handlerLayout.getWindowManagerLayoutParams();
         this.windowManager.addView(handlerLayout, windowLayoutParams);
         // The layout watcher is added as its own window, with its own params, after the panel
         // window.
         this.windowManager.addView(this.layoutListener, this.layoutListener.getViewLayoutParams());
         this.mainLayout = this.touchedLayout = handlerLayout;
      }

   }

   /**
    * Builds a type-3 holder around a badge labelled with the next position number but does not
    * attach it; the caller adds the entry and the window. Unlike addPoint it applies no -10 x
    * marker.
    */
   public final WindowHolder createPointHolder(CountBadgeView pointView, int currentX, int currentY, boolean recordSwipeShort) {
      TextView view = pointView.findViewById(R.id.count_num);
      view.setText(String.valueOf(this.pointParams.size() + 1));
      WindowHolder pointLayout = new WindowHolder(this.context);
      pointLayout.positionX = currentX;
      pointLayout.positionY = currentY;
      pointLayout.setType(3);
      pointLayout.setSafeSpaceRec(this.safeSpaceRect);
      pointLayout.addView(pointView);
      pointLayout.setControlPanelHandlerMgr(this);
      pointLayout.setRecordSwipeShort(recordSwipeShort);
      return pointLayout;
   }

   /**
    * Prepares the record view for a new curve and does nothing until showRecordView has created
    * it. showConfirm selects the done text, done icon and red background, otherwise the cancel
    * ones, and is stored in repeatable, which isCurveShowing reads.
    */
   public final void showCurveConfirm(boolean showConfirm, boolean isDarkMode) {
      if (this.recordView != null) {
         this.recordView.setVisibility(View.VISIBLE);
         System.currentTimeMillis();
         int textId;
         if (showConfirm) {
            textId = R.string.str_action_done;
         } else {
            textId = R.string.str_action_cancel;
         }

         this.recordView.cancelText.setText(textId);
         int iconId;
         if (showConfirm) {
            iconId = R.drawable.icon_curve_done;
         } else {
            iconId = R.drawable.icon_curve_cancel;
         }

         this.recordView.cancelIcon.setImageResource(iconId);
         int backgroundId;
         if (showConfirm) {
            backgroundId = R.drawable.background_curve_red;
         } else {
            backgroundId = R.drawable.background_curve;
         }

         this.recordView.curveLayout.setBackgroundResource(backgroundId);
         BaseDialogView baseDialogView = this.recordView.clipView;
         // Any earlier recorder is removed, so each call leaves exactly one fresh
         // CurveRecorderView that fills the clip view (-1 is MATCH_PARENT) and sends its touches
         // to the clip view.
         if (baseDialogView.recorderView != null) {
            baseDialogView.removeAllViews();
         }
         FrameLayout.LayoutParams recordLayoutParams = new FrameLayout.LayoutParams(-1, -1);
         (baseDialogView.recorderView = new CurveRecorderView(baseDialogView.context)).setOnTouchListener(baseDialogView);
         baseDialogView.addView(baseDialogView.recorderView, recordLayoutParams);
          baseDialogView.setRecordPointLayoutListener(this.recordView);
          baseDialogView.setIView2( new ActionDelegate(this.recordView));
          this.recordView.repeatable = showConfirm;
         Rect rect = this.recordView.bounds;
         View cancelButton = this.recordView.cancelButton;
         // With isDarkMode true the cancel button's x is the frame width minus the padding
         // dimension, for example 1080 - 200 = 880; otherwise x is the top-padding offset from the
         // left edge.
         if (isDarkMode) {
            cancelButton.setX(rect.width() - this.recordView.getResources().getDimensionPixelSize(R.dimen.curve_done_button_padding));
         } else {
            cancelButton.setX(this.recordView.getResources().getDimensionPixelSize(R.dimen.curve_done_button_padding_top));
         }

         cancelButton.setY(this.recordView.getResources().getDimensionPixelSize(R.dimen.curve_done_button_padding_top));
         cancelButton.setVisibility(View.VISIBLE);
         PositionAnimHandler positionAnimHandler = this.recordView.positionAnimHandler;
         LinearLayout layout = ((LinearLayout) positionAnimHandler.layoutRef.get());
         Rect bounds = positionAnimHandler.bounds;
         // Bounds for the animation handler. When its layout is present, the frame shrinks by the
         // layout's measured size so the layout stays inside: a 1080 x 2400 frame and a 200 x 100
         // layout give (0, 0, 880, 2300). Otherwise the whole frame is used.
         if (layout != null) {
            int layoutWidth = layout.getMeasuredWidth();
            int layoutHeight = layout.getMeasuredHeight();
            bounds.set(0, 0, rect.width() - layoutWidth, rect.height() - layoutHeight);
         } else {
            bounds.set(rect);
         }
      }

   }

   /**
    * Touch handler for both panel holders. It always returns false, so the holder view still
    * receives every event through its own touch handling, and it uses touchSlop to tell taps from
    * drags.
    */
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      // After the first event, events are handled only while a gesture that started here is still
      // active.
      if (action == MotionEvent.ACTION_DOWN || this.touchActive) {
         // type comes from the previously touched holder, read before touchedLayout is switched to
         // this view; the lift branch uses it.
         int type = this.touchedLayout.getType();
         this.touchedLayout = (WindowHolder) view;
         this.rawX = event.getRawX();
         this.rawY = event.getRawY();
         if (action == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            moved = false;
            downX = rawX;
            downY = rawY;
            // With both the is_Collapse_Function_GAme_mode_Control_Panel and
            // mode_hide_running_panel preferences off, a press on a running panel item clicks it
            // at once. Otherwise a press on a collapsed panel start item clicks the collapsed
            // panel.
            if (!PrefsManager.getInstance2().preferences.getBoolean("is_Collapse_Function_GAme_mode_Control_Panel", false)) {
                if (!SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)) {
                    View startItem = this.controlPanel.findViewAt(event.getRawX(), event.getRawY());
                    if (this.controlPanel != null && view == this.controlPanel.getHolderLayout() && startItem != null) {
                        startItem.performClick();
                    }
                    return false;
                }
            }
            LinearLayout startItem = this.collapsedPanel.findStartItemAt(event.getRawX(), event.getRawY());
            if (this.collapsedPanel != null && view == this.collapsedPanel.getHolderLayout() && startItem != null) {
                this.collapsedPanel.performClick();
            }
            return false;
         }

         // Movement within touchSlop on both axes still counts as a tap. With a slop of 24, dx 10
         // and dy 30 marks the gesture as moved, and it stays moved until the next down.
         if (action == MotionEvent.ACTION_MOVE) {
            if (!moved) {
               float dx = Math.abs(rawX - downX);
               float dy = Math.abs(rawY - downY);
               if (dx < touchSlop && dy < touchSlop) {
                  return false;
               }
            }
            moved = true;
            return false;
         }

         if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // finishMove runs only when the holder touched before this gesture had type 1.
            if (type == 1) {
                this.touchedLayout.finishMove();
            }

            touchActive = false;
            if (this.runningView != null) {
                this.touchedLayout.getType();
                ServiceRunningView handlerWrapper = (ServiceRunningView) this.runningView;
            }

            // In normal panel mode, a lift without movement on an item acts on it: the pause
            // button calls toggleResume when the player mode is 3, and the timer panel opens the
            // help dialog in modes 0, 2 and 3.
            if (!PrefsManager.getInstance2().preferences.getBoolean("is_Collapse_Function_GAme_mode_Control_Panel", false)) {
                if (!SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)) {
                    if (this.controlPanel != null && view == this.controlPanel.getHolderLayout()) {
                        View itemView = this.controlPanel.findViewAt(event.getRawX(), event.getRawY());
                        if (itemView != null && !moved) {
                            RunningControlPanel panel = this.controlPanel;

                            ImageView pauseButton = panel.pauseButton;

                            View timerPanel = panel.timerPanel;

                            int currentMode = panel.playerHandler.mode;
                            if (itemView == pauseButton && currentMode == 3) {
                                ((ResumeController) panel.playerStateRunningInterface).toggleResume();
                            } else if (itemView == timerPanel) {
                                if (currentMode != 0 && currentMode != 2 && currentMode != 3) return false;

                                // The dialog is built on the application context, and its window
                                // type is set to the app's layoutParamType before it is shown.
                                Context ctx = AutoClickerApplication.getInstance().getContext();
                                 BaseDialog.DialogBuilder builder =  new BaseDialog.DialogBuilder(ctx);
                                 builder.title = ctx.getText(R.string.str_running_control_bar_title);
                                 View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_running_help, null);
                                 builder.setCustomView(dialogView, true);
                                 builder.positiveText = ctx.getText(R.string.str_action_close);
                                 BaseDialog dialog =  new BaseDialog(builder);
                                 dialog.positiveButton.setTextColor(ctx.getColor(R.color.colorPrimary));
                                dialog.getWindow().setType(AutoClickerApplication.layoutParamType);
                                 dialog.setCanceledOnTouchOutside(true);
                                 dialog.show();
                            }
                        }
                        return false;
                    }

                    return false;
                }
            }

            // In collapsed mode, a tap on the start item sends START to the ActionDispatcher, but
            // only while the collapsed panel is not clickable.
            if (this.collapsedPanel != null && view == this.collapsedPanel.getHolderLayout()) {
                LinearLayout startItem = this.collapsedPanel.findStartItemAt(event.getRawX(), event.getRawY());
                if (startItem != null && !moved) {
                    ControlPanelView collapsedPanel = this.collapsedPanel;
                    if (!collapsedPanel.clickable && startItem == collapsedPanel.startItem) {
                        ((ActionDispatcher) collapsedPanel.gestureListener).handleAction(ControlPanelItem.START);
                    }
                }
                return false;
            }

            return false;
         }

         return false;
      }

      return false;
   }

   /**
    * Creates the running control panel window once, with a ResumeController for player-state
    * callbacks and this manager as the holder's touch listener, and keeps the holder in
    * panelLayout. With mode_hide_running_panel on, the panel becomes INVISIBLE straight away.
    */
   public final void initRunningPanel() {
      if (this.controlPanel == null) {
         this.controlPanel =  new RunningControlPanel(this.context, null);
         this.controlPanel.setIPlayerStateRunning(new ResumeController(this));
         WindowHolder v = new WindowHolder(this.context);
         v.positionX = -1;
         v.positionY = -2;
         v.addView(this.controlPanel);
         v.setEnableFling(true);
         v.setType(3);
         v.setOnTouchListener(this);
         this.controlPanel.setControlPanelHandlerMgr(this);
         this.controlPanel.setHolderViewLayout(v);
         this.windowManager.addView(v, v.getWindowManagerLayoutParams());
         this.panelLayout = v;
         if (SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)) {
            this.controlPanel.setVisibility(View.INVISIBLE);
         }

      }
   }

   /**
    * Adds a type-3 pinch line whose two handles use different badge kinds, 1 and 2. Otherwise it
    * follows the same steps as the in and out variants, including the need for mainLayout to be
    * set.
    */
   public final PointSettingParam addPinchLine(int currentLinePoint1X, int currentLinePoint1Y, int currentLinePoint2X, int currentLinePoint2Y) {
      // Create start and end point views for the pinch line
      CountBadgeView pointView1 = new CountBadgeView(this.context, 1);
      CountBadgeView pointView2 = new CountBadgeView(this.context, 2);

      pointView1.applyScale(AutoClickerApplication.pointSize, true);
      pointView1.setPointAlpha(AutoClickerApplication.pointAlpha);

      pointView2.applyScale(AutoClickerApplication.pointSize, true);
      pointView2.setPointAlpha(AutoClickerApplication.pointAlpha);

      // Create holder views for both points
      WindowHolder holder1 = createPointHolder(pointView1, currentLinePoint1X, currentLinePoint1Y, false);
      WindowHolder holder2 = createPointHolder(pointView2, currentLinePoint2X, currentLinePoint2Y, false);

      Objects.requireNonNull(mainLayout);

      // Create the pinch line between the two holders
      SwipeLineView pinchLine = new SwipeLineView(this.context, holder1, holder2);
      pinchLine.setSafeSpaceRec(this.safeSpaceRect);
      pinchLine.setPointViewSizeAndPaintSize(AutoClickerApplication.pointSize);
      pinchLine.setAlphaView(AutoClickerApplication.pointAlpha);

      // Prepare the parameters for the pinch line
      PointSettingParam pinchParams = new PointSettingParam(3);
      pinchParams.setWidgetPointView(pointView1);
      pinchParams.setWidgetPointView(pointView2);
      pinchParams.setPinchLineView(pinchLine);

      // Assign parameters to the holders
      holder1.setPointSettingParams(pinchParams);
      holder2.setPointSettingParams(pinchParams);

      // Add the parameters to the point list
      this.pointParams.add(pinchParams);
      AutoClickerApplication.runningControlSize = pinchParams.positionId = this.pointParams.size();

      // Add views to the window manager
      WindowManager.LayoutParams lineLayoutParams = pinchLine.getlayoutParams();
      this.windowManager.addView(pinchLine, lineLayoutParams);
      this.windowManager.addView(holder1, holder1.getWindowManagerLayoutParams());
      this.windowManager.addView(holder2, holder2.getWindowManagerLayoutParams());

      // Post the pinch line for rendering
      pinchLine.postInvalidate();

      RunningControlPanel panel =
              this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      return pinchParams; // Return the pinch line setting parameters
   }

   /**
    * True only while the record view exists, is VISIBLE, and was last prepared by
    * showCurveConfirm(true).
    */
   public final boolean isCurveShowing() {
      CurveDragView curveView = this.recordView;
      return curveView != null && curveView.getVisibility() == View.VISIBLE && curveView.repeatable;
   }

   /**
    * Removes every entry by repeatedly taking the head of the list without renumbering, since no
    * entry remains to be numbered. The count is read first because the list shrinks on each call.
    */
   public final void removeAllPoints() {
      int pointCount = this.pointParams.size();
      for (int i = 0; i < pointCount; i++) {
         this.removePoint(this.pointParams.get(0), false);
      }

      RunningControlPanel panel =
            this.controlPanel;
      if (panel != null) {
         panel.startPlaying();
      }

      this.pointParams.clear();
   }

   /**
    * Detaches the entry's windows, drops it from the list and optionally renumbers the rest. A
    * param that is not in the list is ignored.
    */
   public final void removePoint(PointSettingParam param, boolean renumber) {
      int index = this.pointParams.indexOf(param);
      if (index != -1) {
         int type = param.getType();
         removeViews:
         {
            View view;
            // Types 4 and 7 lose their single holder in the shared removal below. Types 3, 5 and 6
            // lose both handles here and then the line below. Types 0, 1 and 2 lose their holder
            // here, decrement pointCounter and then skip the shared removal. Any other type has no
            // window removed but is still dropped from the list.
            if (type != 4 && type != 7) {
               if (type != 3 && type != 5 && type != 6) {
                  if (type == 1 || type == 0 || type == 2) {
                     view = param.getHolderViewLayout();

                     // removeViewImmediate throws IllegalArgumentException for a view that is not
                     // attached; the exception is ignored so the entry is still dropped.
                     try {
                        this.windowManager.removeViewImmediate(view);
                     } catch (IllegalArgumentException ignored) {
                     }

                     --this.pointCounter;
                  }
                  break removeViews;
               } else {
                  view = param.getPinchLineView().getStartPinchView();

                  try {
                     this.windowManager.removeViewImmediate(view);
                  } catch (IllegalArgumentException ignored) {
                  }

                  view = param.getPinchLineView().getEndPinchView();

                  try {
                     this.windowManager.removeViewImmediate(view);
                  } catch (IllegalArgumentException ignored) {
                  }

                  view = param.getPinchLineView();
               }
            } else {
               view = param.getHolderViewLayout();
            }

            try {
               this.windowManager.removeViewImmediate(view);
            } catch (IllegalArgumentException ignored) {
            }
         }

         param.clearWidgetPointViewList();
         this.pointParams.remove(index);
         // runningControlSize follows the new list size even when no renumbering is done.
         AutoClickerApplication.runningControlSize = this.pointParams.size();
         // With renumber, positions and badge labels are rewritten from 1, so removing entry 2 of
         // 3 turns the old entry 3 into entry 2.
         if (renumber) {
            int size = this.pointParams.size();

            for (int i = 0; i < size; i++) {
               PointSettingParam parameters = this.pointParams.get(i);
               parameters.positionId = i + 1;
               Iterator iterator = parameters.getWidgetPointViewList().iterator();

               while (iterator.hasNext()) {
                  CountBadgeView pointView = (CountBadgeView) iterator.next();
                  TextView pointNumberText = pointView.findViewById(R.id.count_num);
                  pointNumberText.setText(String.valueOf(i + 1));
               }
            }
         }

      }
   }

   /**
    * Rescales every point: type 7 through its swipe area view, types 3, 5 and 6 through their
    * pinch line, and all other types badge by badge.
    */
   public final void setPointSize(int size) {
      int i;
      int count;
      WindowHolder pointLayout;
      for (i = 0; i < this.pointParams.size(); ++i) {
         PointSettingParam pointParams = this.pointParams.get(i);
         if (pointParams.getType() == 7) {
            pointParams.getSwipeAreaPointView().setScaleAndStroke(size);
         } else if (pointParams.getType() != 5 && pointParams.getType() != 6 && pointParams.getType() != 3) {
            count = 0;

            // The holder is sized from the value returned by the last badge's applyScale; an entry
            // with no badges gets 0.
            for (CountBadgeView pointView : pointParams.getWidgetPointViewList()) {
               count = pointView.applyScale(size, true);
            }

            pointLayout = pointParams.getHolderViewLayout();
            pointLayout.setViewSize(count);
         } else {
            pointParams.getPinchLineView().setPointViewSizeAndPaintSize(size);
         }
      }

   }

   /**
    * Applies alpha with the same three-way split as setPointSize; each single badge gets
    * AppUtils.calculateOpacity of its own minAlpha and the requested alpha.
    */
   public final void setPointAlpha(int alpha) {
      for (int i = 0; i < this.pointParams.size(); ++i) {
         PointSettingParam param = this.pointParams.get(i);
         if (param.getType() == 7) {
            param.getSwipeAreaPointView().setAlphaAreaView(alpha);
         } else if (param.getType() != 5 && param.getType() != 6 && param.getType() != 3) {
            Iterator iterator = param.getWidgetPointViewList().iterator();

            while (iterator.hasNext()) {
               CountBadgeView pointView = (CountBadgeView) iterator.next();
               pointView.setAlpha(AppUtils.calculateOpacity(pointView.minAlpha, alpha));
            }
         } else {
            param.getPinchLineView().setAlphaView(alpha);
         }
      }

   }

   /**
    * Stores delay on the entry just before param, not on param itself: for param at index 2, the
    * entry at index 1 gets it. Nothing happens for the first entry or for one that is not in the
    * list. The long is narrowed to int, so values beyond int range wrap.
    */
   public final void setDelayTime(PointSettingParam param, long delay) {
      if (this.pointParams != null) {
         int index = this.pointParams.indexOf(param);
         if (index >= 1) {
            int previousIndex = index - 1;
            PointSettingParam previous = this.pointParams.get(previousIndex);
            previous.delayTime = (int) delay;
         }
      }

   }

   /**
    * Creates and attaches the record view only on the first call; on later calls v is not applied.
    */
   public final void showRecordView(RunningViewServiceListener v) {
      if (this.recordView == null) {
         this.recordView =  new CurveDragView(AutoClickerApplication.getInstance().getContext());
         this.recordView.setRunningViewServiceV3Listener(v);
         CurveDragView recordView = this.recordView;
         WindowManager.LayoutParams recordLayoutParams = recordView.getRecordLayoutParams();
         this.windowManager.addView(recordView, recordLayoutParams);
      }
   }

   /**
    * Updates the shared safe-space rect in place, emptying it for null, then passes it to every
    * entry and reruns the layout watcher. With no points the watcher is not run.
    */
   public final void setSafeSpaceRect(Rect rect) {
      Rect spaceRect = this.safeSpaceRect;
      if (rect == null) {
         spaceRect.setEmpty();
      } else {
         spaceRect.set(rect);
      }
      ArrayList<PointSettingParam> params = this.pointParams;
      int size = params.size();
      if (size != 0) {
         for (int i = 0; i < size; ++i) {
            params.get(i).setSafeSpaceRecForPinchLineView(spaceRect);
         }

         this.layoutListener.onGlobalLayout();
      }
   }

   /**
    * Shows the full-screen record view (created on first use) and turns point touches off, so the
    * next touch is recorded instead of moving a point.
    */
   public final void prepareCurveConfirm() {
      // runningView is cast to RunningViewServiceListener, so the callback given to the
      // constructor must implement it.
      showRecordView((RunningViewServiceListener) this.runningView);
      disablePointTouch();
   }

   /** Hides the record view and gives the points their touches back. */
   public final void dismissCurveConfirm() {
      if (this.recordView != null) {
         this.recordView.setVisibility(View.GONE);
      }
      enablePointTouch();
   }

   /**
    * Switches the icon of the collapsed panel's VISIBLE item: icon_visible for View.VISIBLE,
    * icon_invisible for any other value. A missing panel, item or icon leaves everything
    * unchanged.
    */
   public final void updateCollapseIcon(int visibility) {
      if (this.collapsedPanel != null) {
         LinearLayout visibleItem = (LinearLayout) this.collapsedPanel.findViewWithTag(ControlPanelItem.VISIBLE);
         if (visibleItem != null) {
            ImageView visibilityIcon = (ImageView) visibleItem.getChildAt(0);
            if (visibilityIcon != null) {
               int resourceId = visibility == View.VISIBLE ? R.drawable.icon_visible : R.drawable.icon_invisible;
               visibilityIcon.setImageResource(resourceId);
            }
         }
      }
   }
}
