package x7;

import g6.c;

/**
 * A component that takes handlers.
 */
public interface a_2 {
    void a(c handler);
}
