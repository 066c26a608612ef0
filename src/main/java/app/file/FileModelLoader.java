/*
 * Wraps a File into a FileResource, ignoring the requested width, height and options; b accepts
 * every input.
 */
package app.file;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import q2.g_2;
import q2.i_2;

import s2.v_2;

public final class FileModelLoader implements i_2 {
    @Override
    public final v_2 a(@NonNull Object obj, int width, int height, @NonNull g_2 options) throws IOException {
        // The cast throws ClassCastException when the object is not a File.
        return new FileResource((File) obj);
    }

    @Override
    public final boolean b(@NonNull Object obj, @NonNull g_2 options) throws IOException {
        return true;
    }
}
