package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import android.graphics.Point;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

/**
 * One action of a saved script. Types 0, 1, 2, 4 and 7 carry one Point; the two-ended types 3, 5
 * and 6 carry a PointParams. Type 7 also carries its curve in pathCustom.
 */
public class PathParamsAction {
    public int type;
    public int delay;
    public int holdTouchTime;
    public int cycle;
    public boolean a_d;
    public PathCustom pathCustom;
    public Object point;

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setPoint(PointParams pointParams) {
        this.point = pointParams;
    }

    public Point getPoint() {
        return (Point) this.point;
    }

    public PointParams getPointParams() {
        return (PointParams) this.point;
    }
}
