/*
 * Draws the owning PathOverlayView's path with a round-capped stroke and, when the owner's canDraw
 * is set, an L-shaped mark at each corner of the view. Path, bounds, stroke widths and the flag
 * are read from the owner on every measure and draw. The view therefore sizes itself to the
 * owner's bounds plus twice the stroke width plus 10 pixels.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * Draws a swipe path, with corner marks around its bounds when enabled.
 */

public final class SwipePathView extends View {
    public final Paint pathPaint;
    public final Paint borderPaint;
    public final PathOverlayView owner;

    public SwipePathView(PathOverlayView owner, Context context) {
        super(context);
        this.owner = owner;
        this.pathPaint = new Paint();
        this.borderPaint = new Paint();
        // Stroke widths and colours are read from the owner once here; later changes go through
        // the setters.
        this.pathPaint.setStrokeWidth(this.owner.strokeWidth);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint paint = this.pathPaint;
        Resources resources = this.getResources();
        paint.setColor(resources.getColor(R.color.swipe_path));
        this.borderPaint.setStrokeWidth(this.owner.cornerStrokeWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.getResources().getColor(R.color.corner_line));
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = this.owner.path;
        if (path != null) {
            canvas.drawPath(path, this.pathPaint);
            // Eight lines form the four corner marks, each leg cornerStrokeLength long, on a box
            // the same size as onMeasure's. For example, bounds of 100 by 50 with stroke 4 give a
            // box of 118 by 68.
            if (this.owner.canDraw) {
                int height = (int)(this.owner.bounds.height() + this.owner.strokeWidth * 2.0F + 10.0F);
                int width = (int)(this.owner.bounds.width() + this.owner.strokeWidth * 2.0F + 10.0F);
                float cornerLength = this.owner.cornerStrokeLength;
                Paint cornerPaint = this.borderPaint;
                canvas.drawLine(0.0F, 0.0F, 0.0F, cornerLength, cornerPaint);
                canvas.drawLine(0.0F, 0.0F, this.owner.cornerStrokeLength, 0.0F, cornerPaint);
                canvas.drawLine(0.0F, (float)height, 0.0F, (float)height - this.owner.cornerStrokeLength, cornerPaint);
                canvas.drawLine(0.0F, (float)height, this.owner.cornerStrokeLength, (float)height, cornerPaint);
                canvas.drawLine((float)width, 0.0F, (float)width - this.owner.cornerStrokeLength, 0.0F, cornerPaint);
                canvas.drawLine((float)width, 0.0F, (float)width, this.owner.cornerStrokeLength, cornerPaint);
                canvas.drawLine((float)width, (float)height, (float)width - this.owner.cornerStrokeLength, (float)height, cornerPaint);
                canvas.drawLine((float)width, (float)height, (float)width, (float)height - this.owner.cornerStrokeLength, cornerPaint);
            }
        }
    }

    public void setSwipePathColorSelected(boolean status) {
        Paint paint = this.pathPaint;
        Resources resources = this.getResources();
        // Switches between the selected colour and the normal path colour.
        paint.setColor(resources.getColor(status ? R.color.running_color_selected : R.color.swipe_path));
        this.invalidate();
    }

    /**
     * Changes only the paint, so the measured size still follows owner.strokeWidth. postInvalidate
     * lets this be called from a non-UI thread.
     */
    public void setSwipeStrokeWidth(int widthScale) {
        this.pathPaint.setStrokeWidth((float)widthScale);
        this.postInvalidate();
    }

    /**
     * 0x40000000 is MeasureSpec.EXACTLY, so the incoming specs are ignored and the view takes
     * exactly the size of the corner box drawn in onDraw.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // exact size: path bounds plus stroke and padding
        int widthSpec = (int)(this.owner.bounds.width() + this.owner.strokeWidth * 2.0F + 10.0F) | 0x40000000;
        int heightSpec = (int)(this.owner.bounds.height() + this.owner.strokeWidth * 2.0F + 10.0F) | 0x40000000;
        super.onMeasure(widthSpec, heightSpec);
    }
}
