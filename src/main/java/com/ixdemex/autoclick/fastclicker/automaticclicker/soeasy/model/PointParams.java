/*
 * Holds the start and end points of a two-point action: setStartPoint and setEndPoint fill point1
 * and point2, which the getters return.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import android.graphics.Point;

public class PointParams {
    public Point point1;
    public Point point2;

    public Point getPoint1() {
        return this.point1;
    }

    public Point getPoint2() {
        return this.point2;
    }

    public void setEndPoint(Point point) {
        this.point2 = point;
    }

    public void setStartPoint(Point point) {
        this.point1 = point;
    }
}
