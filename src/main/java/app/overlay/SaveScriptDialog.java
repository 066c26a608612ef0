/*
 * Shows the save-script screen as a centred overlay dialog. The constructor inflates
 * dialog_save_script_v2 and puts a new SaveScriptBaseLayout into its container, giving it an
 * AdStateHolder for this dialog and a fresh ArgChecks. onCreate sets the content, sizes the window
 * to 80 % of the screen width and makes it focusable with the soft keyboard shown. It then applies
 * the overlay window type and a 0.2 dim and allows closing by an outside touch.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class SaveScriptDialog extends AlertDialog {
   /**
    * For example, a 1080 px wide display gives a width of 864.
    */
   public final Double widthRatio = 0.8;
   /**
    * At 1.0 the window keeps the height it already has.
    */
   public final Double heightRatio = 1.0;
   public final View contentView;
   public final Context context;
   /**
    * Static, so every instance reads the value passed to the latest constructor.
    */
   public static boolean isFullscreen = false;

   public SaveScriptDialog(Context context, boolean isFullscreen) {
      super(context, R.style.lib_v7_alert_dialog_theme);

      this.context = context;
      this.contentView = LayoutInflater.from(context)
              .inflate(R.layout.dialog_save_script_v2, null);
      SaveScriptDialog.isFullscreen = isFullscreen;

      SaveScriptBaseLayout saveScriptBaseLayout = new SaveScriptBaseLayout(context);
      saveScriptBaseLayout.setControlPanelSaveDialogHolder(new AdStateHolder(this));
      saveScriptBaseLayout.configStore = new ArgChecks();
      FrameLayout containerView = contentView.findViewById(R.id.containerView);
      containerView.addView(saveScriptBaseLayout);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.contentView != null)
         setContentView(this.contentView);
      if (getWindow() != null) {
         final Window window = getWindow();
         WindowManager.LayoutParams layoutParams = window.getAttributes();
         layoutParams.gravity = Gravity.CENTER;
         WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         Point size = new Point();
         display.getSize(size);
         layoutParams.width = (int) (size.x * this.widthRatio);
         // The comparison unboxes the Double; only a ratio other than 1.0 sets the height.
         if (this.heightRatio != 1.0) {
            wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            size = new Point();
            display.getSize(size);
            layoutParams.height = (int) (size.y * this.heightRatio);
         }
         window.setBackgroundDrawable(new ColorDrawable(
                 android.graphics.Color.TRANSPARENT));
         // Clearing these flags lets the window take focus and the input method.
         window.clearFlags(
                 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                         WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
         window.setSoftInputMode(
                 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
         window.setAttributes(layoutParams);
      }
      // Set after the attributes are applied; the background and dim set below replace those set
      // above.
      this.getWindow().setType(AutoClickerApplication.layoutParamType);

      ColorDrawable colorDrawable = new ColorDrawable(0);
      this.getWindow().setBackgroundDrawable(colorDrawable);
      float amountInCode = 0.2f;
      this.getWindow().setDimAmount(amountInCode); // Dim amount (0 for no dim, 1 for completely black)
      this.setCanceledOnTouchOutside(true);
   }

   /**
    * Both branches call super.show(), so isFullscreen does not change how the dialog shows.
    */
   @Override
   public void show() {
      if (SaveScriptDialog.isFullscreen) {
         super.show();
      } else {
         super.show();
      }
   }


}
