package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;

import app.control.RunningPointManager;

/**
 * A floating overlay window holding one point icon, one pinch handle or one control panel. It
 * can be dragged, flung and snapped back inside the screen; a tap on a point opens its settings.
 */
public class WindowHolder extends FrameLayout {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    /** The same LayoutParams object as layoutParams. */
    public final WindowManager.LayoutParams params;
    /** The same LayoutParams object as layoutParams. */
    public final WindowManager.LayoutParams windowParams;
    public final DisplayMetrics displayMetrics;
    /** Allowed range of the window's x and y. */
    public final Rect limits = new Rect();
    public Rect safeSpace = new Rect();
    /**
     * Requested position. Negative values ask for a default place: Integer.MIN_VALUE is the left
     * edge, -1 the centre, -2 the first and -3 the third quarter of the screen; any other negative
     * x is that many pixels left of the centre.
     */
    public int positionX = -1;
    public int positionY = -1;
    public int type;
    public RunningPointManager controlPanelHandlerMgr;
    public PointSettingParam pointParam;
    public ScaledAlertDialog settingDialog;
    /** When set, positionX and positionY give the window's centre instead of its corner. */
    public boolean recordSwipeShort;
    public boolean touchEnable = true;
    public boolean enableFling;
    public boolean enableFlingAnimationMove;
    public int widthBonusPixel;
    public int viewSize;
    public boolean positioned;
    /** Finger offset inside the window while a drag is in progress, null otherwise. */
    public PointF dragState;
    public boolean moved;
    public float downRawX;
    public float downRawY;
    public final float touchSlop;
    public VelocityTracker velocityTracker;
    /** The running x fling, null when none runs. */
    public FlingAnimation flingAnimation;
    public FlingAnimation flingAnimationY;
    /** The running re-position animator, null when none runs. */
    public ValueAnimator animator;
    public ValueAnimator animatorY;
    public boolean animating;
    public boolean forceStop;
    public boolean stopWhenFinished = true;
    public final OverlayAnimationHandler animationHandler;

    public WindowHolder(Context context) {
        super(context);
        this.windowManager = AutoClickerApplication.getInstance().getWindowManager(context);
        this.displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getRealMetrics(this.displayMetrics);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.layoutParams = new WindowManager.LayoutParams();
        this.params = this.layoutParams;
        this.windowParams = this.layoutParams;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.type = AutoClickerApplication.layoutParamType;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.animationHandler = new OverlayAnimationHandler(this);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSafeSpaceRec(Rect rect) {
        this.safeSpace = rect;
    }

    public void setControlPanelHandlerMgr(RunningPointManager manager) {
        this.controlPanelHandlerMgr = manager;
    }

    public void setPointSettingParams(PointSettingParam param) {
        this.pointParam = param;
    }

    public void setRecordSwipeShort(boolean recordSwipeShort) {
        this.recordSwipeShort = recordSwipeShort;
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    public void setEnableFlingAnimationMove(boolean enable) {
        this.enableFlingAnimationMove = enable;
    }

    public void setWidthBonusPixel(int pixels) {
        this.widthBonusPixel = pixels;
    }

    /** Takes the icon margin a point view returned from applyScale and relays the window out. */
    public void setViewSize(int size) {
        this.viewSize = size;
        requestLayout();
        updateLayout();
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnable = enable;
        if (enable) {
            this.layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        updateLayout();
    }

    /**
     * The params to add this window with. On the first call the requested position is turned into
     * screen coordinates.
     */
    public WindowManager.LayoutParams getWindowManagerLayoutParams() {
        if (!this.positioned) {
            this.positioned = true;
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int screenWidth = this.displayMetrics.widthPixels;
            int screenHeight = this.displayMetrics.heightPixels;
            int x;
            if (this.positionX == Integer.MIN_VALUE) {
                x = this.safeSpace.left;
            } else if (this.positionX == -1) {
                x = (screenWidth - width) / 2;
            } else if (this.positionX == -2) {
                x = screenWidth / 4 - width / 2;
            } else if (this.positionX == -3) {
                x = screenWidth * 3 / 4 - width / 2;
            } else if (this.positionX < 0) {
                x = (screenWidth - width) / 2 + this.positionX;
            } else {
                x = this.recordSwipeShort ? this.positionX - width / 2 : this.positionX;
            }
            int y;
            if (this.positionY == -1) {
                y = (screenHeight - height) / 2;
            } else if (this.positionY == -2) {
                y = screenHeight / 4 - height / 2;
            } else if (this.positionY == -3) {
                y = screenHeight * 3 / 4 - height / 2;
            } else if (this.positionY < 0) {
                y = (screenHeight - height) / 2 + this.positionY;
            } else {
                y = this.recordSwipeShort ? this.positionY - height / 2 : this.positionY;
            }
            this.layoutParams.x = x;
            this.layoutParams.y = y;
        }
        return this.layoutParams;
    }

    /** Centre of the window in screen coordinates. */
    public Point getCenter() {
        return new Point(this.layoutParams.x + getWidth() / 2, this.layoutParams.y + getHeight() / 2);
    }

    /** Where a tap for this point lands: the centre of its icon. */
    public Point getTouchPoint() {
        return getCenter();
    }

    public void updateLayout() {
        if (isAttachedToWindow()) {
            this.windowManager.updateViewLayout(this, this.layoutParams);
        }
    }

    public void applyLayout() {
        updateLayout();
    }

    public void updateWindowLayout() {
        updateLayout();
    }

    public void updateWindowPosition() {
        updateLayout();
    }

    /** Recomputes limits from the given frame, or from the screen and safe space when null. */
    public void updateLimits(Rect frame) {
        int width = getWidth();
        int height = getHeight();
        if (frame != null) {
            this.limits.set(frame.left - this.widthBonusPixel, frame.top, frame.right - width + this.widthBonusPixel, frame.bottom - height);
        } else {
            this.limits.set(this.safeSpace.left - this.widthBonusPixel, this.safeSpace.top,
                    this.displayMetrics.widthPixels - this.safeSpace.right - width + this.widthBonusPixel,
                    this.displayMetrics.heightPixels - this.safeSpace.bottom - height);
        }
        if (this.limits.right < this.limits.left) {
            this.limits.right = this.limits.left;
        }
        if (this.limits.bottom < this.limits.top) {
            this.limits.bottom = this.limits.top;
        }
    }

    /** Called on rotation or system UI change: keeps the window inside the new frame. */
    public void adjustToScreen(boolean fullScreen, boolean portrait, Rect frame) {
        this.windowManager.getDefaultDisplay().getRealMetrics(this.displayMetrics);
        updateLimits(frame);
        int targetX = Math.min(Math.max(this.limits.left, this.layoutParams.x), this.limits.right);
        int targetY = Math.min(Math.max(this.limits.top, this.layoutParams.y), this.limits.bottom);
        if (targetX != this.layoutParams.x || targetY != this.layoutParams.y) {
            moveAnimated(targetX, targetY);
        }
    }

    /** Animates the window to (x, y) with the X/Y position listeners. */
    public void moveAnimated(int x, int y) {
        stopAnimations();
        this.forceStop = false;
        this.stopWhenFinished = true;
        this.animating = true;
        this.animator = ValueAnimator.ofInt(this.layoutParams.x, x);
        this.animator.setDuration(250L);
        this.animator.addUpdateListener(new XPositionListener(this));
        this.animatorY = ValueAnimator.ofInt(this.layoutParams.y, y);
        this.animatorY.setDuration(250L);
        this.animatorY.addUpdateListener(new YPositionListener(this));
        this.animator.start();
        this.animatorY.start();
    }

    /** Ends a move: settles the window inside its limits. */
    public void finishMove() {
        updateLimits(null);
        OverlayAnimationHandler handler = this.animationHandler;
        handler.removeMessages(1);
        handler.mode = 0;
        handler.targetX = this.layoutParams.x;
        handler.targetY = this.layoutParams.y;
        handler.restart = true;
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 1;
        handler.sendMessage(message);
        // The handler repeats every 10 ms; it is stopped once its 300 ms have run.
        handler.postDelayed(() -> handler.removeMessages(1), 320L);
    }

    public void stopAnimations() {
        this.forceStop = true;
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (this.animatorY != null) {
            this.animatorY.cancel();
            this.animatorY = null;
        }
        if (this.flingAnimation != null) {
            this.flingAnimation.cancel();
            this.flingAnimation = null;
        }
        if (this.flingAnimationY != null) {
            this.flingAnimationY.cancel();
            this.flingAnimationY = null;
        }
        this.animationHandler.removeMessages(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.touchEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag that passes the slop is taken from the child views.
                return this.dragState != null
                        && (Math.abs(event.getRawX() - this.downRawX) >= this.touchSlop
                        || Math.abs(event.getRawY() - this.downRawY) >= this.touchSlop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.touchEnable) {
            return false;
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.dragState == null) {
                    startDrag(event);
                }
                if (!this.moved && Math.abs(event.getRawX() - this.downRawX) < this.touchSlop
                        && Math.abs(event.getRawY() - this.downRawY) < this.touchSlop) {
                    return true;
                }
                this.moved = true;
                this.layoutParams.x = Math.min(Math.max(this.limits.left, (int) (event.getRawX() - this.dragState.x)), this.limits.right);
                this.layoutParams.y = Math.min(Math.max(this.limits.top, (int) (event.getRawY() - this.dragState.y)), this.limits.bottom);
                updateLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.dragState = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !this.moved) {
                    if (this.pointParam != null) {
                        new PointSettingClickListener(this).onClick(this);
                    }
                } else if (this.moved) {
                    endDrag();
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                return true;
            default:
                return true;
        }
    }

    public void startDrag(MotionEvent event) {
        stopAnimations();
        updateLimits(null);
        this.moved = false;
        this.downRawX = event.getRawX();
        this.downRawY = event.getRawY();
        this.dragState = new PointF(this.downRawX - this.layoutParams.x, this.downRawY - this.layoutParams.y);
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    /** After a drag: fling when enabled, then snap to the nearer side when enabled. */
    public void endDrag() {
        float velocityX = 0f;
        float velocityY = 0f;
        if (this.velocityTracker != null) {
            this.velocityTracker.computeCurrentVelocity(1000);
            velocityX = this.velocityTracker.getXVelocity();
            velocityY = this.velocityTracker.getYVelocity();
        }
        if (this.enableFling && (velocityX != 0f || velocityY != 0f)) {
            this.flingAnimation = new FlingAnimation(new FloatValueHolder(this.layoutParams.x));
            this.flingAnimation.setStartVelocity(velocityX)
                    .setMinValue(this.limits.left)
                    .setMaxValue(this.limits.right)
                    .setFriction(1.5f);
            this.flingAnimation.addUpdateListener(new PinchXListener(this));
            this.flingAnimation.addEndListener((animation, canceled, value, velocity) -> {
                this.flingAnimation = null;
                if (!canceled && this.enableFlingAnimationMove) {
                    snapToSide();
                }
            });
            this.flingAnimationY = new FlingAnimation(new FloatValueHolder(this.layoutParams.y));
            this.flingAnimationY.setStartVelocity(velocityY)
                    .setMinValue(this.limits.top)
                    .setMaxValue(this.limits.bottom)
                    .setFriction(1.5f);
            this.flingAnimationY.addUpdateListener(new PinchYListener(this));
            this.flingAnimationY.addEndListener((animation, canceled, value, velocity) -> this.flingAnimationY = null);
            this.flingAnimation.start();
            this.flingAnimationY.start();
        } else if (this.enableFlingAnimationMove) {
            snapToSide();
        }
    }

    /** Springs the window to the nearer side of its limits and back inside them vertically. */
    public void snapToSide() {
        int centerX = (this.limits.left + this.limits.right) / 2;
        float targetX = this.layoutParams.x < centerX ? this.limits.left : this.limits.right;
        float targetY = Math.min(Math.max(this.limits.top, this.layoutParams.y), this.limits.bottom);
        SpringAnimation springX = new SpringAnimation(new FloatValueHolder(this.layoutParams.x));
        springX.setSpring(new SpringForce(targetX).setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW));
        springX.addUpdateListener(new WindowPositionListener(this));
        SpringAnimation springY = new SpringAnimation(new FloatValueHolder(this.layoutParams.y));
        springY.setSpring(new SpringForce(targetY).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW));
        springY.addUpdateListener(new OverlayYUpdateListener(this));
        springX.start();
        springY.start();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLimits(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
        if (this.settingDialog != null && this.settingDialog.isShowing()) {
            this.settingDialog.dismiss();
        }
    }
}
