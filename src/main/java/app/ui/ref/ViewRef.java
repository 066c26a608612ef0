/*
 * Weak reference to a View, so holding it does not keep the View reachable.
 */
package app.ui.ref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 对 View 的弱引用，使用前需判空。
 */
public final class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) { super(referent); }
}
