package files;

import java.io.File;

/**
 * A test on a file.
 */
public interface FileCheck {
    boolean check(File file);
}
