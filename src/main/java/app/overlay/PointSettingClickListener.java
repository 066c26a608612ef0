/*
 * Opens the settings dialog for the point held by the WindowHolder. onClick picks a title from the
 * point type and inflates point_setting_dialog_v2. It fills the delay, cycle, duration,
 * anti-detection and pinch-minimum fields from the PointSettingParam. Delete, cancel and OK are
 * wired to separate listeners, and the OK listener receives the edit fields and the point. The
 * dialog is stored in windowHolder.settingDialog before it is shown with the shared overlay window
 * type.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ActivityClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ShareClickListener;
import app.dialogs.ActionSelectListener;
import app.dialogs.SaveSettingClickListener;
import app.game.ui.MultiClickListener;
import app.autoopen.ClickHandler;

public final class PointSettingClickListener implements View.OnClickListener {
   public final WindowHolder owner;

   public PointSettingClickListener(WindowHolder m) {
      this.owner = m;
   }

   @Override
   public void onClick(final View v) {
      WindowHolder windowHolder = this.owner;
      PointSettingParam point = windowHolder.pointParam;
      // Callback handed to the delete action, created with this listener and code 6.
      final ActivityClickListener variableCurveDialogCallback = new ActivityClickListener(this, 6);
      AutoClickerApplication app = AutoClickerApplication.getInstance();
      Context context = app.getContext();
      // Type 4 takes the tap title, 3 and 7 the swipe title, 1 home, 0 back, 2 notify, and any
      // other value the pinch title.
      String title = context.getString(
              point.getType() == 4
                      ? R.string.str_settings_tap_title
                      : point.getType() == 3 || point.getType() == 7
                      ? R.string.str_settings_swipe_title
                      : point.getType() == 1
                      ? R.string.str_settings_home_title
                      : point.getType() == 0 ? R.string.str_settings_back_title
                              : point.getType() == 2
                              ? R.string.str_settings_notify_title
                              : R.string.str_settings_pinch_title);
      View content = LayoutInflater.from(context).inflate(R.layout.point_setting_dialog_v2, null);
      final TextView btnOk = (TextView) content.findViewById(R.id.btnOk);
      FrameLayout rowCurveView = content.findViewById(R.id.rootView);
      final TextView txtTitle = (TextView) content.findViewById(R.id.txtTitle);
      final TextView btnCancel = (TextView) content.findViewById(R.id.btnCancel);
      final TextView deleteBtn = (TextView) content.findViewById(R.id.btnDelete);
      final EditText movesEdt = (EditText) content.findViewById(R.id.edit_delay);
      final EditText iterEdt = (EditText) content.findViewById(R.id.edit_cycle_time);
      TextView pinchLimitedTxt = (TextView) content.findViewById(R.id.pinch_limited);
      Switch antiDetectSwitch = (Switch) content.findViewById(R.id.anti_detection_switch);
      TextView txtAntiDetection = (TextView) content.findViewById(R.id.anti_detection_text);
      final TextView tapDurationTitle = (TextView) content.findViewById(R.id.duration_title);
      final EditText tapDurationEdt = (EditText) content.findViewById(R.id.edit_duration);
      RelativeLayout layoutDuration = (RelativeLayout) content.findViewById(R.id.duration_layout);
      // Appends the position id to the title, for example " #3".
      String positionId = " #" + point.positionId;
      StringBuilder sb = new StringBuilder(title);
      sb.append(positionId);
      txtTitle.setText(sb.toString());
      rowCurveView.setOnClickListener(new MultiClickListener(context, 4));
      // ScaledAlertDialog installs this content in onCreate and sizes the window to 80 % of the
      // screen width.
      final ScaledAlertDialog saveScriptDialog = new ScaledAlertDialog(
              context, (View) content);
      deleteBtn.setOnClickListener(new ActionSelectListener(0, saveScriptDialog, variableCurveDialogCallback));
      btnCancel.setOnClickListener(new ShareClickListener(saveScriptDialog, 1));
      SaveSettingClickListener onClickListener =
              new SaveSettingClickListener(saveScriptDialog, movesEdt, iterEdt, tapDurationEdt, point, context, antiDetectSwitch);
      btnOk.setOnClickListener(onClickListener);
      // Tap points relabel the duration row; other types keep the layout's own label.
      if (point.getType() == 4) {
         tapDurationTitle.setText(context.getString(R.string.str_preference_tap_duration));
      }

      // Types 0, 1 and 2 get the duration row's visibility changed and leave its field empty;
      // every other type shows its holdTouchTime there.
      if (point.getType() == 0 || point.getType() == 1 || point.getType() == 2) {
         layoutDuration.setVisibility(8);
      } else {
         tapDurationEdt.setText(String.valueOf(point.holdTouchTime));
      }

      movesEdt.setText(String.valueOf(point.delayTime));
      iterEdt.setText(String.valueOf(point.cycleTime));
      antiDetectSwitch.setChecked(point.isAntiDetection);
      // Only type 7 shows the minimum-value note, built from point.minValue.
      if (point.getType() == 7) {
         pinchLimitedTxt.setVisibility(0);
         pinchLimitedTxt.setText(context.getString(R.string.str_min_value, point.minValue + ""));
      }
      txtAntiDetection.setOnClickListener(new ClickHandler(antiDetectSwitch, 4));
      // The holder keeps the dialog. It is cancelable and takes
      // AutoClickerApplication.layoutParamType, the window type the other overlays here use, which
      // is set before show().
      windowHolder.settingDialog = saveScriptDialog;
      windowHolder.settingDialog.setCancelable(true);
      windowHolder.settingDialog.getWindow().setType(AutoClickerApplication.layoutParamType);
      windowHolder.settingDialog.show();
   }
}
