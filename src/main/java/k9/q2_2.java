package k9;

import app.coroutines.a0_2;

/** Something waiting in a slot of a segment; told where it waits so it can be removed on cancel. */
public interface q2_2 {
    void a(a0_2<?> segment, int index);
}
