package q2;

import java.io.IOException;

import s2.v_2;

/** Decodes a model object into a resource. */
public interface i_2 {

    /** Decodes {@code source} into a resource of the given size. */
    v_2 a(Object source, int width, int height, g_2 options) throws IOException;

    /** Whether this decoder can decode {@code source}. */
    boolean b(Object source, g_2 options) throws IOException;
}
