/*
 * Records one touch gesture on an overlay and hands it off as either a tap or a curve.
 * onTouchEvent builds a PathCustom from down, move and up events, keeps view and screen
 * coordinates and timing, and redraws through dispatchDraw. On release it computes the path
 * bounds, posts message 1 to its RecordHandler, and locks itself so later touches are ignored. The
 * handler runs on the same lock and reads the fields set here, so they must be final before the
 * message is posted. Stroke width, navigation bar height and notch state are fixed in the
 * constructor.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

import app.util2.AppUtils;

public final class CurveRecorderView extends BaseCurveView {
    /**
     * Used as the clear color; a color int of 0 is fully transparent.
     */
    public static final int zero = 0;
    /**
     * Guards touch-state updates and is also held by RecordHandler while it reads that state.
     */
    public final Object lock;
    public final Context context;
    public final Display display;
    public final Paint paint;
    public final Drawable indicator;
    public final int indicatorSize;
    public boolean hasNotch;
    public int navBarHeight;
    /**
     * Created on ACTION_DOWN; ACTION_MOVE calls lineTo on it, so a move without a preceding down
     * has no path.
     */
    public PathCustom path;
    /**
     * Holds construction time until ACTION_DOWN, then the delay in ms from construction to the
     * first touch.
     */
    public long duration;
    /**
     * Holds the down time until ACTION_UP, then the press length in ms.
     */
    public long startTime;
    /**
     * Filled from the path on ACTION_UP; its area decides tap versus curve in RecordHandler.
     */
    public final RectF bounds;
    /**
     * Set after the first release, so only one gesture is recorded per view.
     */
    public boolean locked;
    public boolean done;

    /**
     * Screen coordinates of the down event; touchX and touchY are the same point in view
     * coordinates.
     */
    public int rawY;
    public int rawX;
    public int touchY;
    public int touchX;
    public final RecordHandler handler;

    public CurveRecorderView(Context context) {
        super(context);
        boolean notch = false;
        this.lock = new Object();
        this.hasNotch = false;
        this.navBarHeight=0;
        this.duration = 0L;
        this.startTime = 0L;
        this.bounds = new RectF();
        this.locked = false;
        this.done = false;
        this.rawY = 0;
        this.rawX = 0;
        this.touchY = 0;
        this.touchX = 0;
        this.handler = new RecordHandler(this);

        this.context = context;
        int pointSize = this.getResources().getInteger(R.integer.num_custom_ui_points_min_size);

        Resources resources = context.getResources();


        DisplayMetrics displayMetrics = new DisplayMetrics();


        AutoClickerApplication app = AutoClickerApplication.getInstance();
        this.display = app.getWindowManager(context).getDefaultDisplay();


        display.getRealMetrics(displayMetrics);


        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        // Scales the clipping stroke width by a factor derived from the minimum point size and the
        // app's current point size.
        float opacityFactor = AppUtils.calculateOpacity(pointSize, AutoClickerApplication.pointSize);
        int  dimen =(int)(this.getResources().getDimension(R.dimen.cliping_stroke_width)*opacityFactor);

        this.paint.setStrokeWidth(dimen);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(context.getColor(R.color.curve_path));
        this.indicator = context.getDrawable(R.drawable.ic_drag_handle_black_24dp);
        this.indicatorSize = (int)resources.getDimension(R.dimen.crop_indicator_size);

        // Without this a View subclass skips its drawing pass and the path would never appear.
        this.setWillNotDraw(false);
        // Start reference for the delay computed on ACTION_DOWN.
        this.duration = System.currentTimeMillis();

        // Looks up the platform's navigation bar height resource; navBarHeight stays 0 when the
        // lookup returns 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen",
                "android");

        if(resourceId > 0){
            this.navBarHeight=context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        // Huawei devices report a display notch through a vendor utility class
        try {
            // Any failure to load or call the utility leaves notch as false.
            Class<?> notchUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            notch = (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
        } catch (Exception e) {}
        this.hasNotch=notch;

    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int indicatorSize;
        // After release the overlay is wiped to transparent instead of showing the path.
        if (done) {
            canvas.drawColor(zero, PorterDuff.Mode.CLEAR);
        } else if (this.path != null) {
            canvas.drawPath(this.path, this.paint);
            indicatorSize = this.indicatorSize;
            // Centers the drag indicator on the down point; for a size of 48 and touch (100, 200)
            // its bounds are (76, 176, 124, 224).
            int left = this.touchX - indicatorSize / 2;
            int top = this.touchY - indicatorSize / 2;
            this.indicator.setBounds(left, top, left + indicatorSize, top + indicatorSize);
            this.indicator.draw(canvas);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Once locked, every event is consumed without changing the recording.
        if (this.locked) {
            return true;
        } else {
            synchronized (this.lock) {
                int action1 = event.getAction();
                float x = event.getX();
                float y = event.getY();
                if (action1 == MotionEvent.ACTION_DOWN) {
                    this.startTime = System.currentTimeMillis();
                    this.path = new PathCustom();
                    this.path.moveTo(x, y);
                    this.touchX = (int)x;
                    this.touchY = (int)y;
                    this.rawX = (int)event.getRawX();
                    this.rawY = (int)event.getRawY();
                    // Example: created at 1000, touched at 1750, duration becomes 750.
                    this.duration = (this.startTime - this.duration);
                } else if (action1 == MotionEvent.ACTION_UP) {
                    this.done = true;
                    // Example: down at 1750, up at 2050, startTime becomes 300.
                    this.startTime = System.currentTimeMillis() - this.startTime;
                } else if (action1 == MotionEvent.ACTION_MOVE) {
                    this.path.lineTo(x, y);
                }

                this.invalidate();
            }

            if (action == MotionEvent.ACTION_UP) {
                this.done = true;
                // false means control points are included, matching the shape as drawn.
                this.path.computeBounds(this.bounds, false);
                PointF location = new PointF(this.bounds.left, this.bounds.top);
                int displayWidth = this.display.getWidth();
                int displayHeight = this.display.getHeight();
                RectF rect = this.bounds;
                PointF center = new PointF(((float)displayWidth - rect.width()) / 2.0F, ((float)displayHeight - this.bounds.height()) / 2.0F);

                Handler handler = this.handler;
                // Message 1 is the only one RecordHandler turns into a tap or a curve.
                handler.sendMessage(handler.obtainMessage(1));
                this.locked = true;
            }

            return true;
        }
    }
}
