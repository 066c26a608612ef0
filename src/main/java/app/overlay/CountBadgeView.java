/*
 * Builds the badge shown for one tap or swipe point. The constructor inflates a layout chosen by
 * the point type into this view, gives plain and swipe points the selected skin icon, and reads a
 * base pixel size and two integer limits from resources. setPointAlpha and applyScale turn slider
 * progress values into view opacity and icon scale through AppUtils.calculateOpacity. applyScale
 * can also return the margin that a holding window needs after scaling.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialogs.PrefsManager;
import app.util2.AppUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class CountBadgeView extends FrameLayout
{
  public final ImageView pointIcon;
  /**
   * Unscaled icon size in pixels, read once from resources; applyScale measures the scaled size
   * against it.
   */
  public final int pointSizePx;
  /**
   * Passed with progress values to AppUtils.calculateOpacity; SwipeLineView also reads this field
   * directly from the badge.
   */
  public final int minAlpha;
  public final int minSize;

  public CountBadgeView(Context context, int pointType) {

    super(context);
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    int layoutResId;

    // Pick the layout for the point type: swipe start, swipe end, home, back, notification or plain point
    switch (pointType)
    {
      case 1:
        layoutResId = R.layout.widget_swipe_point_start;
        break;
      case 2:
        layoutResId = R.layout.widget_swipe_point;
        break;
      case 3:
        layoutResId = R.layout.widget_home_point;
        break;
      case 4:
        layoutResId = R.layout.widget_back_point;
        break;
      case 5:
        layoutResId = R.layout.widget_notify_point;
        break;
      default:
        layoutResId = R.layout.widget_point;
        break;
    }
    layoutInflater.inflate(layoutResId, this, true);

    this.pointIcon = findViewById(R.id.point_icon);
    TextView countText = findViewById(R.id.count_num);
    // Home, back and notification points keep the icon their own layout supplies; every other type
    // shows the selected skin icon.
    if (pointType != 3 && pointType != 4 && pointType != 5)
    {
      this.pointIcon.setImageResource(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt.getSelectedSkinIcon());
    }

    int selectedSkinId = PrefsManager.getInstance2().preferences.getInt("selected_skin_id", 0);
    // Only skin id 0 switches the count text to black, and 0 is also the value used when nothing
    // is stored under the key.
    if (selectedSkinId == 0)
    {
      countText.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    this.pointSizePx = getResources().getDimensionPixelSize(R.dimen._45sdp);
    this.minAlpha = getResources().getInteger(R.integer.num_custom_ui_points_min_alpha);
    this.minSize = getResources().getInteger(R.integer.num_custom_ui_points_min_size);
  }

  public ImageView getPointIcon() {
    return pointIcon;
  }

  public void setPointAlpha(int alpha) {
    this.setAlpha(AppUtils.calculateOpacity(minAlpha, alpha));
  }

  /**
   * With scaledown, each margin becomes half the change in size, truncated toward zero:
   * pointSizePx 100 and modifier 0.6 give (60 - 100) / 2 = -20, and a modifier of 1.5 gives 25.
   * The icon's layout params must be RelativeLayout params, or the cast fails. Without scaledown,
   * only the scale changes and 0 is returned.
   */
  public final int applyScale(int size, boolean scaledown) {

    ImageView pointIcon = findViewById(R.id.point_icon);
    float modifier = AppUtils.calculateOpacity(minSize, size);
    pointIcon.setScaleX(modifier);
    pointIcon.setScaleY(modifier);

    if(scaledown) {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)pointIcon.getLayoutParams();
      float difference = (pointSizePx * modifier) - pointSizePx;
      int margin = (int) (difference / 2.0F);
      lp.setMargins(margin, margin, margin, margin);
      pointIcon.setLayoutParams(lp);
      return margin;
    }
    else {
      return 0;
    }
  }
}
