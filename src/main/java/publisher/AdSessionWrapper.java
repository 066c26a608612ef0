package publisher;

import android.webkit.WebView;

import java.util.Date;

import app.ui.ref.ViewRef;
import app.ui.ref.WebViewRef;

/**
 * A measurement session: the ad view, the web view that runs its measurement script, and its id.
 */
public final class AdSessionWrapper {
    public final ViewRef viewRef;
    public final WebViewRef webViewRef;
    public final String sessionId;
    public Date lastStateChange;

    public AdSessionWrapper(ViewRef viewRef, WebViewRef webViewRef, String sessionId) {
        this.viewRef = viewRef;
        this.webViewRef = webViewRef;
        this.sessionId = sessionId;
    }

    public WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    public void setLastStateChange(Date date) {
        this.lastStateChange = date;
    }
}
