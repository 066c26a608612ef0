package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve;

/**
 * The kinds of segment a PathCustom records.
 */
public enum PathActionKind {
    MOVE_TO,
    LINE_TO,
    QUAD_TO,
    SET_LAST_POINT
}
