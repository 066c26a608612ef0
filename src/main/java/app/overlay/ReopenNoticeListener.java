/*
 * Shows a reopen notice toast on the start dialog when the button becomes checked and the listener
 * was built enabled. The dialog's previous toast is cancelled first, so repeated checks replace
 * the message instead of queuing toasts.
 */
package app.overlay;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogStartView;

public final class ReopenNoticeListener implements CompoundButton.OnCheckedChangeListener {
   public final DialogStartView dialog;
   public final boolean enabled;

   public ReopenNoticeListener(DialogStartView dialog, boolean enabled) {
      this.dialog = dialog;
      this.enabled = enabled;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if (isChecked && this.enabled) {
         DialogStartView startView = this.dialog;
         Toast toast = startView.toast;
         if (toast != null) {
            toast.cancel();
         }

         // 0 is Toast.LENGTH_SHORT. The toast is stored on the dialog so the next check can cancel
         // it.
         startView.toast = Toast.makeText(startView.getContext(), R.string.str_toast_customization_reopen_notice, 0);
         startView.toast.show();
      }

   }
}
