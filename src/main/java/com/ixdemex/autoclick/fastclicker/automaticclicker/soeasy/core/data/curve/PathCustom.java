package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A Path that also keeps the list of segments it was built from, so a recorded curve can be
 * written to a script and rebuilt from it.
 */
public class PathCustom extends Path {
    public final List<PathActionListener> actions = new ArrayList<>();

    public PathCustom() {
        super();
    }

    @Override
    public void moveTo(float x, float y) {
        this.actions.add(new ActionListenerMove(x, y));
        super.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        this.actions.add(new ActionListenerLine(x, y));
        super.lineTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        this.actions.add(new ActionListenerQuad(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void setLastPoint(float dx, float dy) {
        this.actions.add(new ActionListenerSetLastPoint(dx, dy));
        super.setLastPoint(dx, dy);
    }

    /** The recorded segments move with the path, so a saved curve matches the drawn one. */
    @Override
    public void offset(float dx, float dy) {
        for (PathActionListener action : this.actions) {
            action.offset(dx, dy);
        }
        super.offset(dx, dy);
    }

    /** A segment that ends at one point (x, y). */
    public abstract static class PointAction implements PathActionListener {
        private float x;
        private float y;

        PointAction(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }

        @Override
        public void offset(float dx, float dy) {
            this.x += dx;
            this.y += dy;
        }
    }

    public static final class ActionListenerMove extends PointAction {
        public ActionListenerMove(float x, float y) {
            super(x, y);
        }

        @Override
        public PathActionKind getType() {
            return PathActionKind.MOVE_TO;
        }
    }

    public static final class ActionListenerLine extends PointAction {
        public ActionListenerLine(float x, float y) {
            super(x, y);
        }

        @Override
        public PathActionKind getType() {
            return PathActionKind.LINE_TO;
        }
    }

    public static final class ActionListenerSetLastPoint extends PointAction {
        public ActionListenerSetLastPoint(float x, float y) {
            super(x, y);
        }

        @Override
        public PathActionKind getType() {
            return PathActionKind.SET_LAST_POINT;
        }
    }

    /** Control point (a, b) and end point (c, d). */
    public static final class ActionListenerQuad implements PathActionListener {
        private float a;
        private float b;
        private float c;
        private float d;

        public ActionListenerQuad(float a, float b, float c, float d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }

        public float getA() {
            return this.a;
        }

        public float getB() {
            return this.b;
        }

        public float getC() {
            return this.c;
        }

        public float getD() {
            return this.d;
        }

        @Override
        public PathActionKind getType() {
            return PathActionKind.QUAD_TO;
        }

        @Override
        public void offset(float dx, float dy) {
            this.a += dx;
            this.b += dy;
            this.c += dx;
            this.d += dy;
        }
    }
}
