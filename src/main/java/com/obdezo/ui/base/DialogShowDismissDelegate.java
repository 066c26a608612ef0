/*
 * Shows one DialogFragment on behalf of a fragment or an activity. When the owner is a
 * LazyFragment or a BaseActivity, the request goes through that owner's dialogDelegate. It first
 * dismisses any dialog that already uses the same tag, or any queued show for that tag, and then
 * shows this one, so each tag has only one dialog. For any other owner, the dialog is shown
 * directly on that owner's own fragment manager.
 */
package com.obdezo.ui.base;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdezo.ui.BaseActivity;
import com.obdezo.ui.LazyFragment;
import com.belreza.core2.base.utils.LoggerUtils;

@Keep
public final class DialogShowDismissDelegate {

    public final DialogFragment mDialogFragment;

    /**
     * Set only on the delegated path. A direct show leaves it unchanged.
     */
    public String shownTag;

    public DialogShowDismissDelegate(final DialogFragment dialogFragment) {
        this.mDialogFragment = dialogFragment;
    }


    /**
     * On the direct path this uses the child fragment manager, so the dialog belongs to this
     * fragment rather than to its activity.
     */
    public void hasShownOrWillShowWhenOnResume(final Fragment lifecycleOwner, final String tag) {
        if (lifecycleOwner instanceof LazyFragment) {
            final LazyFragment lazyFragment = (LazyFragment) lifecycleOwner;
            //已存在同tag的弹框（或在等待显示）时，先dismiss
            if (lazyFragment.dialogDelegate.isEqualTag(tag)) {
                LoggerUtils.d("--> hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                lazyFragment.dialogDelegate.dismissDialogFragmentSafely(tag);
            }
            lazyFragment.dialogDelegate.showDialogFragmentSafely(mDialogFragment, tag);
            this.shownTag = tag;
        } else {
            mDialogFragment.show(lifecycleOwner.getChildFragmentManager(), tag);
        }
    }

    /**
     * A null activity is ignored. On the direct path the dialog goes to the activity's support
     * fragment manager.
     */
    public void hasShownOrWillShowWhenOnResume(final FragmentActivity lifecycleOwner, final String tag) {
        if (lifecycleOwner == null) {
            return;
        }
        if (lifecycleOwner instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) lifecycleOwner;
            //已存在同tag的弹框（或在等待显示）时，先dismiss
            if (baseActivity.dialogDelegate.isEqualTag(tag)) {
                LoggerUtils.d("--> hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                baseActivity.dialogDelegate.dismissDialogFragmentSafely(tag);
            }
            baseActivity.dialogDelegate.showDialogFragmentSafely(mDialogFragment, tag);
            this.shownTag = tag;
        } else {
            mDialogFragment.show(lifecycleOwner.getSupportFragmentManager(), tag);
        }
    }

}
