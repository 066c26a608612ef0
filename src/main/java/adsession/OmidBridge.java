/*
 * Builds a JavaScript call to window.omidBridge and runs it in a web view on the view's own looper
 * thread. callBridge formats the arguments and either evaluates the script at once or posts an
 * EvaluateScriptTask. evaluateScript is the shared executor for both paths.
 */
package adsession;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import app.state.DebugFlags;

public final class OmidBridge {
    public static final OmidBridge INSTANCE = new OmidBridge();

    @VisibleForTesting
    public final void callBridge(WebView webView, String methodName, Object... args) {
        if (webView != null) {
            StringBuilder script = new StringBuilder(128);
            // The undefined check makes the call a no-op in pages without omidBridge.
            script.append("if(window.omidBridge!==undefined){")
                    .append("omidBridge.").append(methodName).append("(");

            // Each argument is written as follows: null as null, strings quoted unless they start
            // with "{", and anything else via toString. For example, callBridge(v, "setState",
            // "foregrounded", 7) yields
            // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded",7)}.
            if (args.length > 0) {
                for (Object arg : args) {
                    String nextArg;
                    if (arg == null) {
                        nextArg = "null";
                        script.append(nextArg);
                    } else if (arg instanceof String) {
                        String argString = arg.toString();
                        // JSON objects are passed unquoted
                        if (!argString.startsWith("{")) {
                            nextArg = '"' + argString + '"';
                            script.append(nextArg);
                        } else {
                            script.append(argString);
                        }
                    } else {
                        nextArg = arg.toString();
                        script.append(nextArg);
                    }
                    script.append(",");
                }
                // Remove extra ","
                script.setLength(script.length() - 1);
            }

            script.append(")}");

            String jsSnippet = script.toString();
            Handler handler = webView.getHandler();
            // With no handler (view not attached) or when already on the view's looper, the script
            // runs immediately; otherwise it is posted.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new EvaluateScriptTask(this, webView, jsSnippet));
            } else {
                evaluateScript(webView, jsSnippet);
            }
        } else {
            // A null web view means no script is built or run.
            String msg = "The WebView is null for ".concat(methodName);
            if (DebugFlags.enabled) {
                TextUtils.isEmpty(msg);
            }
        }
    }

    public static void evaluateScript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                // If evaluateJavascript throws IllegalStateException, the same script is loaded as
                // a javascript: URL; a null view or empty script does nothing.
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException ise) {
                webView.loadUrl("javascript: " + script);
            }
        }
    }
}
