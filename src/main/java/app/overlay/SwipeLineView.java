/*
 * Draws the path of a swipe as one straight line between the centers of two point windows, inside
 * its own full-screen overlay window that ignores touches. The constructor builds that window's
 * params and hooks layout listeners onto both point windows, so that moving either one redraws the
 * line. It also stays hidden until its first pre-draw. That pass runs only once: it measures where
 * the window sits and calls updateInsets. updateInsets sets the offsets that onDraw subtracts from
 * the point centers. The alpha and size setters pass one slider value on to the line and to the
 * badge in each point window.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util2.AppUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class SwipeLineView extends View implements ViewTreeObserver.OnPreDrawListener
{
  /**
   * Uses the system's landscape status bar height when that dimen exists, otherwise the default
   * height, and 0 when neither exists.
   */
  public final int statusBarHeight;
  public final int minAlpha;
  public final int minSize;

  /**
   * Filled by setSafeSpaceRec; only its top edge is read, and a non-zero top means a top inset
   * exists.
   */
  public final Rect safeSpace = new Rect();

  public final WindowManager.LayoutParams mParams;
  /**
   * Base stroke width; size changes scale this value rather than the current paint width, so
   * repeated slider moves do not build on each other.
   */
  public final float mStrokeWidth;
  public final Rect visibleFrame;


  /**
   * Screen offset of this window's origin, subtracted from both centers in onDraw so the line
   * lines up with the point windows.
   */
  public int insetX, insetY;

  public final Paint paint = new Paint();

  public final WindowHolder startPinch;

  public Point getStartPinchViewInitAtCenter() {

    Point point = startPinch.getCenter();
    return point;
  }

  public final WindowHolder endPinch;

  public Point getEndPinchViewInitAtCenter() {

    Point point = endPinch.getCenter();
    return point;
  }

  /**
   * Returns the raw window x and y of the start point, not its center as
   * getStartPinchViewInitAtCenter does.
   */
  public Point getStartPoint() {

    WindowManager.LayoutParams sp = this.startPinch.windowParams;
    Point point = new Point(sp.x, sp.y);
    return point;
  }

  public Point getEndPoint() {

    WindowManager.LayoutParams endPoint = this.endPinch.windowParams;
    Point point = new Point(endPoint.x, endPoint.y);
    return point;
  }

  public WindowHolder getStartPinchView() {

    return this.startPinch;
  }

  public WindowHolder getEndPinchView() {

    return this.endPinch;
  }

  public WindowManager.LayoutParams getlayoutParams() {

    return this.mParams;
  }

  public SwipeLineView(Context context, WindowHolder sp, WindowHolder ep) {

    super(context);
    this.startPinch = sp;
    this.endPinch = ep;
    mStrokeWidth = getResources().getDimension(R.dimen.cliping_stroke_width);
    paint.setStrokeWidth(getResources().getDimension(R.dimen.cliping_stroke_width));
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(getResources().getColor(R.color.swipe_path));
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = AutoClickerApplication.getInstance().getWindowManager(context);
    Point realSize = new Point();
    windowManager.getDefaultDisplay().getRealSize(realSize);
    windowManager.getDefaultDisplay().getMetrics(dm);
    Math.max(realSize.x, realSize.y);

    mParams = new WindowManager.LayoutParams();
    // -1 is MATCH_PARENT in both directions, so the overlay spans the whole screen.
    mParams.width = -1;
    mParams.height = -1;
    mParams.type = AutoClickerApplication.layoutParamType;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      com.bytedance.sdk.component.adexpress.Bq.a_2.d(mParams);
    }
    // Not focusable and not touchable, so taps pass through the line to the point windows and to
    // whatever lies below.
    mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //no touch
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    mParams.format = PixelFormat.TRANSLUCENT;
    mParams.gravity = Gravity.LEFT | Gravity.TOP;
    mParams.x = 0;
    mParams.y = 0;
    // Either point window finishing a layout pass, for example after being dragged, invalidates
    // this view so the line follows it.
    ViewTreeObserver startVto = sp.getViewTreeObserver();
    startVto.addOnGlobalLayoutListener(new InvalidateOnLayoutListener(this));
    ViewTreeObserver endVto = ep.getViewTreeObserver();
    endVto.addOnGlobalLayoutListener(new InvalidateOnLayoutListener(this));
    Resources resources = context.getResources();
    boolean isLargeScreen = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    int statusBarLandscapeId = resources.getIdentifier("status_bar_height_landscape", "dimen", "android");
    int statusBarDefault = getSystemDimen(resources, "status_bar_height");
    if (statusBarLandscapeId > 0) {
      statusBarHeight = getSystemDimen(resources, "status_bar_height_landscape");
    }
    else {
      statusBarHeight = statusBarDefault;
    }
    DisplayMetrics actDisplayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getRealMetrics(actDisplayMetrics);
    if (actDisplayMetrics.heightPixels > dm.heightPixels || actDisplayMetrics.widthPixels > dm.widthPixels) {
      getSystemDimen(resources, "navigation_bar_height");
      if (isLargeScreen) {
        getSystemDimen(resources, "navigation_bar_height_landscape");
      }
      else {
        getSystemDimen(resources, "navigation_bar_width");
      }
    }

    visibleFrame = new Rect();
    // Kept invisible until onPreDraw has set the insets, so no frame is drawn with wrong offsets.
    setVisibility(View.INVISIBLE);
    getViewTreeObserver().addOnPreDrawListener(this);
    this.minAlpha = getResources().getInteger(R.integer.num_custom_ui_points_min_alpha);
    this.minSize = getResources().getInteger(R.integer.num_custom_ui_points_min_size);
  }

  /**
   * Looks up a dimen in the android package by name and returns 0 when the system does not define
   * it.
   */
  public static int getSystemDimen(Resources resources, String name) {

    int resourceId = resources.getIdentifier(name, "dimen", "android");
    if (resourceId > 0) {
      return resources.getDimensionPixelSize(resourceId);
    }
    else {
      return 0;
    }
  }

  /**
   * insetY is 0 when fullscreen. Otherwise it is statusBarHeight only when safeSpace has a top
   * inset and the screen is in portrait, and 0 in every other case. For example, portrait, a frame
   * top of 63 and a safe space top of 63 give insetY = statusBarHeight.
   */
  public final void updateInsets(boolean fullscreen, boolean portrait, Rect windowFrame) {

    int windowLeft = windowFrame.left;
    int windowTop = safeSpace.top;
    boolean topInset = windowTop != 0;
    if (!portrait && topInset && windowLeft == windowTop) {
      this.insetX = windowLeft;
    }
    else {
      this.insetX = 0;
    }
    // The insetX that takes effect is windowLeft clamped at zero: a left of 80 gives 80, and a
    // left of -5 gives 0.
    this.insetX = windowLeft > 0 ? windowLeft : 0;
    if (fullscreen) {
      this.insetY = 0;
    }
    else {
      if (topInset) {
        if (portrait) {
          this.insetY = statusBarHeight;
        }
        else {
          this.insetY = 0;
        }
        invalidate();
      }
      else {
        invalidate();
        this.insetY = 0;
      }
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {

    super.onDraw(canvas);
    // Both centers come from the point windows on every draw, so any redraw picks up their current
    // positions.
    Point startPoint = startPinch.getCenter();
    Point endPoint = endPinch.getCenter();
    canvas.drawLine(startPoint.x - this.insetX, startPoint.y - this.insetY, endPoint.x - this.insetX, endPoint.y - this.insetY, paint);
  }

  @Override
  public final boolean onPreDraw() {

    // Unregisters at once, so the measuring below runs only before the first draw.
    getViewTreeObserver().removeOnPreDrawListener(this);

    Rect actFrame = visibleFrame;
    getWindowVisibleDisplayFrame(actFrame);
    final int[] locationViewOnScreen = new int[2];
    getLocationOnScreen(locationViewOnScreen);
    boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // Keeps the right and bottom of the visible display frame but swaps in this view's on-screen
    // location as the left and top.
    actFrame.set(locationViewOnScreen[0], locationViewOnScreen[1], actFrame.right, actFrame.bottom);
    // A window that starts at y 0 is treated as fullscreen, which drops the vertical inset.
    boolean isFullscreen = actFrame.top == 0;
    updateInsets(isFullscreen, isPortrait, actFrame);
    this.setVisibility(VISIBLE);
    return true;
  }

  public void setSwipePathColorSelected(boolean selected) {

    int color = selected ? R.color.running_color_selected : R.color.swipe_path;
    paint.setColor(this.getResources().getColor(color));
    invalidate();
  }

  /**
   * Copies the rect. A non-zero top sets insetY right away, while a zero top leaves insetY as it
   * was; nothing is redrawn here.
   */
  public void setSafeSpaceRec(Rect rec) {

    this.safeSpace.set(rec);
    if (this.safeSpace.top != 0) {
      this.insetY = statusBarHeight;
    }
  }

  /**
   * Each badge uses its own minAlpha and the line uses this view's minAlpha, all with the same
   * progress value. A point window whose first child is not a CountBadgeView is left unchanged.
   */
  public void setAlphaView(int alphaProgressValue) {

    if (this.startPinch.getChildAt(0) instanceof CountBadgeView) {
      CountBadgeView pointView = (CountBadgeView) this.startPinch.getChildAt(0);
      float op = AppUtils.calculateOpacity(pointView.minAlpha, alphaProgressValue);
      pointView.setAlpha(op);
    }
    if (this.endPinch.getChildAt(0) instanceof CountBadgeView) {
      CountBadgeView pointView = (CountBadgeView) this.endPinch.getChildAt(0);
      float op = AppUtils.calculateOpacity(pointView.minAlpha, alphaProgressValue);
      pointView.setAlpha(op);
    }

    float op = AppUtils.calculateOpacity(minAlpha, alphaProgressValue);
    this.setAlpha(op);
  }

  public void setPointViewSizeAndPaintSize(int sizeProgressValue) {

    float r = AppUtils.calculateOpacity(minSize, sizeProgressValue);
    // The stroke becomes the scale factor times the base width, truncated: a factor of 0.5 on a 6
    // px base gives 3 px.
    this.paint.setStrokeWidth((int) (r * mStrokeWidth));

    if (this.startPinch.getChildAt(0) instanceof CountBadgeView) {
      CountBadgeView v = (CountBadgeView) this.startPinch.getChildAt(0);
      // The margin returned by applyScale tells the point window how much to resize around the
      // scaled icon.
      int margin = v.applyScale(sizeProgressValue, true);
      this.startPinch.setViewSize(margin);
    }

    if (this.endPinch.getChildAt(0) instanceof CountBadgeView) {
      CountBadgeView v = (CountBadgeView) this.endPinch.getChildAt(0);
      int margin = v.applyScale(sizeProgressValue, true);
      this.endPinch.setViewSize(margin);
    }

    // postInvalidate queues a redraw of the line with the new stroke width.
    this.postInvalidate();
  }
}
