/*
 * Shows and dismisses dialog fragments on one FragmentManager without failing after that manager
 * has saved its state. If a show is requested after state is saved, it is wrapped in a Runnable,
 * queued with its tag, and replayed by a lifecycle observer at the owner's next ON_START.
 * Dismissal covers both places: it removes a live dialog, allowing state loss, and drops any
 * queued shows for the same tag. isEqualTag also checks both places, so callers can dismiss first
 * and then show to keep one dialog per tag.
 */
package com.obdezo.ui.base;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belreza.core2.base.utils.LoggerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public final class DialogShowDismissHostDelegate {

    public final FragmentManager mFragmentManager;
    public final LifecycleOwner mLifecycleOwner;
    public final FragmentActivity mFragmentActivity;

    /**
     * Pending shows in request order. Only showDialogFragmentSafely adds to this list; the
     * ON_START observer empties it, and dismissDialogFragmentSafely prunes it.
     */
    public final ArrayList<DelayedShowParam> mDialogShowDismissParamArrayList = new ArrayList<>();

    public DialogShowDismissHostDelegate(final FragmentManager manager, final LifecycleOwner lifecycleOwner, final FragmentActivity fragmentActivity) {
        this.mFragmentManager = manager;
        this.mLifecycleOwner = lifecycleOwner;
        this.mFragmentActivity = fragmentActivity;
        // Registered once, in the constructor, so the owner's lifecycle must already be available
        // here. The shown code never removes this observer.
        mLifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    if (mDialogShowDismissParamArrayList.size() > 0) {
                        // Each queued show runs in insertion order, and then the whole list is
                        // cleared, so every entry is shown at most once.
                        for (DelayedShowParam p : mDialogShowDismissParamArrayList) {
                            OutlineUtil.appendString(new StringBuilder("--> onStart, delayRunnable run, tag: "), p.tag);
                            p.delayedShow.run();
                        }
                        mDialogShowDismissParamArrayList.clear();
                    }
                    LoggerUtils.d("onStart, StateSaved: " + mFragmentManager.isStateSaved() +
                            ", mDelayUntilResumeRunnableList size:" + mDialogShowDismissParamArrayList.size() +
                            ", Owner:" + mLifecycleOwner.getClass().getSimpleName() +
                            ", activity:" + mFragmentActivity.getClass().getSimpleName());
                }
            }
        });
    }

    public void dismissDialogFragmentSafely(final String tag) {
        final DialogFragment d = (DialogFragment) mFragmentManager.findFragmentByTag(tag);
        LoggerUtils.d("--> dismissDialogFragmentSafely, tag:" + tag + ", StateSaved: " + mFragmentManager.isStateSaved() +
                ", dialog exist:" + (d != null) +
                ", Owner:" + mLifecycleOwner.getClass().getSimpleName() +
                ", activity:" + mFragmentActivity.getClass().getSimpleName());
        if (d != null) {
            // dismissAllowingStateLoss does not throw after state is saved, whereas a plain
            // dismiss would.
            d.dismissAllowingStateLoss();
        }
        // Removes every queued entry with this tag, duplicates included, so a dialog dismissed
        // before ON_START is never shown later. A null tag skips this step.
        if (tag != null) {
            final Iterator<DelayedShowParam> iterator = mDialogShowDismissParamArrayList.iterator();
            while (iterator.hasNext()) {
                final DelayedShowParam delayedShowParam = iterator.next();
                if (tag.equals(delayedShowParam.tag)) {
                    LoggerUtils.d("--> dialog show delay runnable removed, tag: " + tag +
                            ", Owner:" + mLifecycleOwner.getClass().getSimpleName() +
                            ", activity:" + mFragmentActivity.getClass().getSimpleName());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * True when the tag is in use now or will be soon: either a fragment with this tag is in the
     * manager, or a queued show carries it. Queued entries with a null tag never match.
     */
    public boolean isEqualTag(final String tag) {
        final DialogFragment dialogFragment = (DialogFragment) mFragmentManager.findFragmentByTag(tag);
        //当前已经有它或者
        if (dialogFragment != null) {
            return true;
        }
        //已经加入等待行列
        for (final DelayedShowParam p : mDialogShowDismissParamArrayList) {
            if (p.tag != null && p.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public void showDialogFragmentSafely(final DialogFragment dialogFragment, final String tag) {
        LoggerUtils.d("--> showDialogFragmentSafely, tag:" + tag + ", StateSaved: " + mFragmentManager.isStateSaved() +
                ", Owner:" + mLifecycleOwner.getClass().getSimpleName() +
                ", activity:" + mFragmentActivity.getClass().getSimpleName());
        // DialogFragment.show commits a transaction, and a commit throws IllegalStateException
        // once state is saved. In that case the show is deferred instead of attempted.
        if (mFragmentManager.isStateSaved()) {
            //状态已保存，加入等待列表，等到ON_START时再显示
            LoggerUtils.d("--> Delay show dialog, tag:" + tag + ", state saved: true" +
                    ", Owner:" + mLifecycleOwner.getClass().getSimpleName() +
                    ", activity:" + mFragmentActivity.getClass().getSimpleName());
            final DelayedShowParam delayedShowParam = new DelayedShowParam();
            delayedShowParam.delayedShow = new Runnable() {
                @Override
                public final void run() {
                    dialogFragment.show(mFragmentManager, tag);
                    // executePendingTransactions runs the commit at once, so a later
                    // findFragmentByTag or isEqualTag sees the dialog immediately. This step is
                    // skipped once the activity is destroyed.
                    if (!mFragmentActivity.isDestroyed()) {
                        try {
                            mFragmentManager.executePendingTransactions();
                        } catch (IllegalStateException e) {
                            LoggerUtils.e(null, e);
                        }
                    }
                }
            };
            delayedShowParam.tag = tag;
            mDialogShowDismissParamArrayList.add(delayedShowParam);
        } else {
            dialogFragment.show(mFragmentManager, tag);
            if (!mFragmentActivity.isDestroyed()) {
                try {
                    mFragmentManager.executePendingTransactions();
                } catch (Exception e) {
                    LoggerUtils.d(null, e);
                }
            }
        }
    }

    /**
     * One queued show: the Runnable that performs it, and the tag used to find or cancel it.
     */
    public static final class DelayedShowParam {

        public Runnable delayedShow;
        public String tag;
    }
}
