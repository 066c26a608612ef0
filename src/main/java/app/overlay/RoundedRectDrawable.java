/*
 * Draws a rounded rectangle with the scroll view's paint. It spans horizontally between the two
 * values from CustomScrollView.computeRange and vertically over the middle three quarters of the
 * view's height. Alpha and color filter calls are ignored.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

public final class RoundedRectDrawable extends Drawable
{
	public final CustomScrollView scrollView;
	public final int radius;

	public RoundedRectDrawable(CustomScrollView scrollView, int radius) {
		this.scrollView = scrollView;
		this.radius = radius;
	}

	@Override
	public void draw(final Canvas canvas)
	{
			float left = CustomScrollView.computeRange(this.scrollView)[0];
			// Uses integer division: a height of 100 gives top 12 and bottom 87.
			float top = (float) (this.scrollView.height / 8);
			float right = CustomScrollView.computeRange(this.scrollView)[1];
			float bottom = (float) ((this.scrollView.height * 7) / 8);
			float conerRadius = (float) radius;


		float rx = conerRadius;
		float ry = conerRadius;
			// Each axis keeps the radius between 0 and half the width or height; width 100, height
			// 40 and radius 30 give rx 30 and ry 20.
			rx = rx < 0.0f ? 0.0f : rx;
			ry = ry < 0.0f ? 0.0f : ry;

			float width = right - left;
			float height = bottom - top;
			rx = (float) rx > width / 2.0f ? width / 2.0f : rx;
			float ry2 = ry > height / 2.0f ? height / 2.0f : ry;

			float widthMinusCorners = width - (2.0f * rx);
			float heightMinusCorners = height - (2.0f * ry2);


			Path path = new Path();
			// The outline starts on the right edge below the top corner and runs counter-clockwise
			// with relative quadratic corners.
			path.moveTo(right, top + ry2);
			path.rQuadTo(0.0f, -ry2, -rx, -ry2);
			path.rLineTo(-widthMinusCorners, 0.0f);
			path.rQuadTo(-rx, 0.0f, -rx, ry2);
			path.rLineTo(0.0f, heightMinusCorners);
			path.rQuadTo(0.0f, ry2, rx, ry2);
			path.rLineTo(widthMinusCorners, 0.0f);
			path.rQuadTo(rx, 0.0f, rx, -ry2);
			path.rLineTo(0.0f, -heightMinusCorners);
			path.close();
			Paint paint = this.scrollView.paint;
			canvas.drawPath(path, paint);

	}

	@Override
	public void setAlpha(final int alpha)
	{
	}

	@Override
	public void setColorFilter(final ColorFilter filter)
	{
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}


}
