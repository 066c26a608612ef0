package k6;

import w6.d_2;

/**
 * Rollout assignment encoding: a is the encoder of an assignment.
 */
public final class j_2 {
    public static final d_2 a = new d_2() {
    };
}
