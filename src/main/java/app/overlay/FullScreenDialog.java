/*
 * Shows a BaseDialog over a transparent, lightly dimmed background that closes on an outside
 * touch, optionally with the overlay window type, and lets the shared start view dismiss it
 * through a ModelBinder.
 */
package app.overlay;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogStartView;

import app.base.BaseDialog;
import app.dialogs.DialogFactory;

public final class FullScreenDialog extends BaseDialog {
   public static final int DEFAULT_FLAG = 0;
   public final boolean showNormally;

   public FullScreenDialog(
           BaseDialog.DialogBuilder dialogBuilder, boolean showNormally, boolean checkAskedPermission) {
      super(dialogBuilder);
      this.showNormally = showNormally;
      // The overlay window type is applied only when checkAskedPermission is false.
      if (!checkAskedPermission) {
         getWindow().setType(AutoClickerApplication.layoutParamType);
      }
      ColorDrawable colorDrawable = new ColorDrawable(0);
      getWindow().setBackgroundDrawable(colorDrawable);
      getWindow().setDimAmount(0.2f);

      DialogFactory.applyDialogLayout(this, getContext());
      setCanceledOnTouchOutside(true);
      // startView is static and shared; when it is set, it must be a DialogStartView.
      View view_ = StartViewHolder.startView;
      if (view_ != null) {
         ((DialogStartView) view_).setDismissListener(
                 new ModelBinder(this));
      }
   }

   @Override
   public void show() {
      if (showNormally) {
         super.show();
      } else {
         getWindow().setFlags(8, 8);
         getWindow().getDecorView().setSystemUiVisibility(2562);
         super.show();
         getWindow().clearFlags(8);
      }
   }

}
