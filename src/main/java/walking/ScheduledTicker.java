package walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import exposure.view.ViewTreeSource;

/**
 * Walks the view trees of the measured ads while the app is in the foreground and records each view's state.
 */
public final class ScheduledTicker implements ViewTreeSource.ViewVisitor {
    public static final ScheduledTicker INSTANCE = new ScheduledTicker();
    public static Handler handler;
    public static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(this, 200L);
            }
        }
    };

    public static void startTicker() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(tickRunnable);
        }
    }

    @Override
    public void visit(View view, ViewTreeSource source, JSONObject rootInfo, boolean stopWhenXHalfVisible) {
        JSONObject state = source.getViewState(view);
        try {
            JSONArray children = rootInfo.optJSONArray("childViews");
            if (children == null) {
                children = new JSONArray();
                rootInfo.put("childViews", children);
            }
            children.put(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        source.traverseChildren(view, state, this, true, stopWhenXHalfVisible);
    }
}
