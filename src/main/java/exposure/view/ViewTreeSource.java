package exposure.view;

import android.view.View;

import org.json.JSONObject;

/**
 * Describes views for the exposure measurement and walks their children.
 */
public interface ViewTreeSource {
    JSONObject getViewState(View view);

    void traverseChildren(View view, JSONObject rootInfo, ViewVisitor visitor, boolean sortByZOrder,
                          boolean stopWhenXHalfVisible);

    interface ViewVisitor {
        void visit(View view, ViewTreeSource source, JSONObject rootInfo, boolean stopWhenXHalfVisible);
    }
}
