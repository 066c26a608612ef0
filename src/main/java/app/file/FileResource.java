/*
 * Resource holding a single file: get returns it, the size is fixed at 1 and recycle releases
 * nothing.
 */
package app.file;

import java.io.File;

import m3.j_2;

import s2.v_2;

public final class FileResource implements v_2 {
    public final Object file;

    public FileResource(File file) {
        j_2.b(file);
        this.file = file;
    }

    @Override
    public final Class<File> a() {
        // Returns the runtime class of the stored object, which the constructor only ever sets to
        // a File.
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
