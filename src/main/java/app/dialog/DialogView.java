/*
 * Dialog actions that BaseDialogActivity implements for loading, toasts and the start-service
 * notice.
 */
package app.dialog;

import android.view.View;

public interface DialogView {
    void hideLoading();

    void showLoading();

    void showMessage(int i);

    void showStartServiceDialog(View.OnClickListener onClickListener);
}
