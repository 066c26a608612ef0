/*
 * Gives dialog fragments a dismissDialog method that closes them through a
 * DialogShowDismissDelegate bound to this fragment.
 */
package dialog;

import androidx.fragment.app.FragmentActivity;

import com.obdezo.ui.BaseActivity;
import com.obdezo.ui.base.DialogShowDismissDelegate;

public class DismissableDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThemedDialogFragment {
    public final DialogShowDismissDelegate dismissDelegate = new DialogShowDismissDelegate(this);

    /**
     * A null activity dismisses nothing. For a BaseActivity host with a recorded shown tag, the
     * activity's dialog delegate dismisses by tag and the tag is cleared, so a repeat call skips
     * that step. The fragment is then dismissed allowing state loss, which does not throw after
     * the host has saved its state.
     */
    public final void dismissDialog(FragmentActivity hostActivity) {
        DialogShowDismissDelegate delegate = this.dismissDelegate;
        if (hostActivity != null) {
            if (hostActivity instanceof BaseActivity) {
                String dialogTag = delegate.shownTag;
                if (dialogTag != null) {
                    ((BaseActivity) hostActivity).dialogDelegate.dismissDialogFragmentSafely(dialogTag);
                    delegate.shownTag = null;
                }
            }
            delegate.mDialogFragment.dismissAllowingStateLoss();
        }
    }
}
