/*
 * Supplies per-view screen bounds and visits a ViewGroup's direct children for the exposure walk,
 * either in index order or grouped by ascending z. Each child goes to the visitor with this
 * traverser as its source.
 */
package exposure.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import json.JsonFactory;

import walking.ScheduledTicker;

import org.json.JSONObject;

public final class ViewTreeTraverser implements ViewTreeSource {

    /**
     * Reused for every getLocationOnScreen call instead of allocating per view; it is read right
     * after it is filled.
     */
    public final int[] locationBuffer = new int[2];

    @Override
    public JSONObject getViewState(View view) {
        // A null view yields zero bounds instead of failing.
        if (view == null) {
            return JsonFactory.createBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(locationBuffer);
        return JsonFactory.createBounds(locationBuffer[0], locationBuffer[1], width, height);
    }

    @Override
    public void traverseChildren(View view, JSONObject rootInfo, ViewTreeSource.ViewVisitor visitor,
                                 boolean sortByZOrder, boolean stopWhenXHalfVisible) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;

        if (sortByZOrder) {
            // Float keys group children with exactly equal z. Children at z 1, 0, 1 are visited as
            // the z-0 child first, then both z-1 children in index order.
            HashMap<Float, ArrayList<View>> groupedByZ = new HashMap<>();

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                ArrayList<View> zGroup = groupedByZ.get(child.getZ());
                if (zGroup == null) {
                    zGroup = new ArrayList<>();
                    groupedByZ.put(child.getZ(), zGroup);
                }
                zGroup.add(child);
            }

            ArrayList<Float> zValues = new ArrayList<>(groupedByZ.keySet());
            // Natural Float order visits lower z first; ties keep child index order within their
            // list.
            Collections.sort(zValues);

            for (Float z : zValues) {
                ArrayList<View> viewsAtZ = groupedByZ.get(z);
                for (View childView : viewsAtZ) {
                    ((ScheduledTicker) visitor).visit(childView, this, rootInfo, stopWhenXHalfVisible);
                }
            }
        } else {
            // Without sorting, children are visited in plain index order.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                ((ScheduledTicker) visitor).visit(childView, this, rootInfo, stopWhenXHalfVisible);
            }
        }
    }
}
