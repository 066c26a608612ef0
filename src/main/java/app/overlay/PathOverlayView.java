/*
 * Shows a recorded swipe path as an overlay made of a line view plus numbered badges at the path's
 * start and end. The constructor copies the path and shifts both the copy and the original so
 * their bounding box starts one stroke width from the origin. It then centers each badge on its
 * endpoint using the icon bitmap sizes, mirroring x for right-to-left layouts. Opacity and size
 * levels are mapped through AppUtils.calculateOpacity with minimums from resources.
 * setScaleAndStroke scales both badge icons and the line width together.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

import app.util2.AppUtils;

public final class PathOverlayView extends FrameLayout {
    /**
     * Set through setIsCanDraw; starts true.
     */
    public boolean canDraw;
    /**
     * Path bounds, shifted along with the path so that left and top equal strokeWidth.
     */
    public final RectF bounds;
    public final CountBadgeView endPointView;
    public final Path path;
    /**
     * Lower limits from integer resources, passed to calculateOpacity for the alpha and size
     * levels.
     */
    public final int minAlpha;
    public final int minSize;
    public final float strokeWidth;
    public final int cornerStrokeWidth;
    public final int cornerStrokeLength;
    public final CountBadgeView startPointView;
    public final SwipePathView swipeLineView;

    public PathOverlayView(Context context, PathCustom pathCustom, int number, int alphaLevel, int sizeLevel) {
        super(context);
        this.canDraw = true;
        this.bounds = new RectF();
        float[] startPos = {0.0f, 0.0f};
        float[] endPos = {0.0f, 0.0f};
        Path path = new Path();
        this.path = path;
        // Copies pathCustom into the view's own Path.
        path.set(pathCustom);
        Resources resources = getResources();
        this.minAlpha = getResources().getInteger(R.integer.num_custom_ui_points_min_alpha);
        this.minSize = getResources().getInteger(R.integer.num_custom_ui_points_min_size);
        this.strokeWidth = getResources().getDimension(R.dimen.cliping_stroke_width);
        // The bitmaps are decoded only to read their sizes and are recycled once the offsets are
        // computed.
        Bitmap startBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_path_start);
        Bitmap endBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_path_end);
        this.cornerStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.corner_line_stroke_width);
        this.cornerStrokeLength = getResources().getDimensionPixelOffset(R.dimen.corner_line_stroke_length);
        // Move the path so that its bounds start at the stroke width
        path.computeBounds(this.bounds, false);
        // The same shift moves the copy, the caller's pathCustom and the bounds. For example,
        // bounds left 120, top 40 and stroke 4 give an offset of (-116, -36). The int cast applies
        // only to the negated bound, so a fractional left keeps its fraction.
        path.offset((int) -this.bounds.left + this.strokeWidth, (int) -this.bounds.top + this.strokeWidth);
        pathCustom.offset((int) -this.bounds.left + this.strokeWidth, (int) -this.bounds.top + this.strokeWidth);
        this.bounds.offset((int) -this.bounds.left + this.strokeWidth, (int) -this.bounds.top + this.strokeWidth);
        // The start point is read at distance 1 along the path, the end at its full length.
        PathMeasure pathMeasure = new PathMeasure(this.path, false);
        float length = pathMeasure.getLength();
        pathMeasure.getPosTan(1.0f, startPos, null);
        pathMeasure.getPosTan(length, endPos, null);
        // Subtracts half of each icon's size so the badge center sits on the point; for example, a
        // 48-pixel-wide icon moves it 24 pixels left.
        startPos[0] = startPos[0] - (startBitmap.getWidth() / 2);
        startPos[1] = startPos[1] - (startBitmap.getHeight() / 2);
        endPos[0] = endPos[0] - (endBitmap.getWidth() / 2);
        endPos[1] = endPos[1] - (endBitmap.getHeight() / 2);
        startBitmap.recycle();
        endBitmap.recycle();
        // Margins count from the right edge in right-to-left layouts, so x is mirrored within the
        // bounds width.
        if (AppUtils.isRtl()) {
            startPos[0] = this.bounds.width() - startPos[0];
            endPos[0] = this.bounds.width() - endPos[0];
        }
        this.swipeLineView = new SwipePathView(this, context);
        // -1 is MATCH_PARENT, so the line view fills the overlay.
        addView(this.swipeLineView, new FrameLayout.LayoutParams(-1, -1));
        this.startPointView = addPointView(startPos[0], startPos[1], number, 1);
        this.endPointView = addPointView(endPos[0], endPos[1], number, 2);
        setAlpha(AppUtils.calculateOpacity(this.minAlpha, alphaLevel));
        setScaleAndStroke(sizeLevel);
    }

    /**
     * Creates a badge of the given type (1 for start, 2 for end as called here), shows the number
     * and places it by start and top margins. -2 is WRAP_CONTENT.
     */
    public final CountBadgeView addPointView(float marginStart, float marginTop, int number, int type) {
        CountBadgeView pointView = new CountBadgeView(getContext(), type);
        ((TextView) pointView.findViewById(R.id.count_num)).setText(String.valueOf(number));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, (int) marginTop, 0, 0);
        layoutParams.setMarginStart((int) marginStart);
        addView(pointView, layoutParams);
        return pointView;
    }

    public CountBadgeView getEndPointView() {
        return this.endPointView;
    }

    public CountBadgeView getStartPointView() {
        return this.startPointView;
    }

    public SwipePathView getSwipeLineView() {
        return this.swipeLineView;
    }

    /**
     * Reapplies an opacity level with the same mapping the constructor uses.
     */
    public void setAlphaAreaView(int i) {
        setAlpha(AppUtils.calculateOpacity(this.minAlpha, i));
    }

    public void setIsCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    /**
     * The scale factor comes from calculateOpacity with minSize. The stroke width is truncated to
     * int; for example, stroke 6 at scale 0.5 gives 3.
     */
    public void setScaleAndStroke(int i) {
        float scale = AppUtils.calculateOpacity(this.minSize, i);
        this.startPointView.findViewById(R.id.point_icon).setScaleX(scale);
        this.startPointView.findViewById(R.id.point_icon).setScaleY(scale);
        this.endPointView.findViewById(R.id.point_icon).setScaleX(scale);
        this.endPointView.findViewById(R.id.point_icon).setScaleY(scale);
        this.swipeLineView.setSwipeStrokeWidth((int) (this.strokeWidth * scale));
    }
}
