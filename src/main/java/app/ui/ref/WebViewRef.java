/*
 * Holds a WebView weakly, so this reference alone does not keep it from being garbage collected.
 */
package app.ui.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 对 WebView 的弱引用，使用前需判空。
 */
public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView referent) { super(referent); }
}
