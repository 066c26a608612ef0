/*
 * Runnable posted to a web view's handler so that OmidBridge.evaluateScript runs on that view's
 * looper thread; run uses only the view and script.
 */
package adsession;

import android.webkit.WebView;

public final class EvaluateScriptTask implements Runnable {

    public final OmidBridge bridge;
    public final WebView webView;
    public final String script;

    public EvaluateScriptTask(OmidBridge bridge, WebView webView, String script) {
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        OmidBridge.evaluateScript(webView, script);
    }
}
