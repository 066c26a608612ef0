package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve;

/**
 * One recorded segment of a PathCustom.
 */
public interface PathActionListener {
    PathActionKind getType();

    /** Moves the segment's points by dx, dy. */
    void offset(float dx, float dy);
}
