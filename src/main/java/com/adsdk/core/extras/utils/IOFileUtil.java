/*
 * File helpers that report failure through return values (null, false or a DecodeUtils.a default)
 * rather than by throwing. prepareFile is the core: an existing regular file is returned at once,
 * a directory at the path is deleted recursively through renameDirectory and renameFile, parent
 * directories are created by createDirs, and the file is optionally created empty. The renameFirst
 * flag passes down these calls so each deletion can first move the entry to a timestamped name.
 * Reads and writes use the platform default charset.
 */
package com.adsdk.core.extras.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Keep
public class IOFileUtil {
    /**
     * Null is ignored and close errors are printed, not thrown, so it can be used on every cleanup
     * path.
     */
    public static final void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void createDirs(File file, boolean renameFirst) {
        if (file != null) {
            // A regular file occupying the directory path is deleted first, since mkdirs cannot
            // create a directory over it.
            if (file.exists() && !file.isDirectory()) {
                if (LoggerConfigConstant.isLoggedMlog) {
                    com.adsdk.core.extras.utils.MLogingUtils.e(OutlineUtil.getString(DecodeUtils.a("")).append(file.getAbsolutePath()).toString());
                }
                renameFile(file, renameFirst);
            }
            file.mkdirs();
        }
    }

    public static void createFile(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Creates the parent directories and an empty file without the rename-before-delete
            // step.
            prepareFile(new File(str), true, false);
        }
    }

    /**
     * Any failure, including a missing file, returns the same DecodeUtils.a default as an error
     * marker, so callers cannot tell it from stored content of that value.
     */
    public static String getFileContent(File file) {
        FileInputStream fileInputStream;
        ByteArrayOutputStream byteArrayOutputStream;
        int read;
        try {
            fileInputStream = new FileInputStream(file);
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
            } catch (Throwable e) {
                closeCloseable(fileInputStream);
                closeCloseable(null);
                return DecodeUtils.a("");
            }
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                String content = byteArrayOutputStream.toString();
                closeCloseable(fileInputStream);
                closeCloseable(byteArrayOutputStream);
                return content;
            } catch (Throwable e) {
                closeCloseable(fileInputStream);
                closeCloseable(byteArrayOutputStream);
                return DecodeUtils.a("");
            }
        } catch (Throwable e) {
            fileInputStream = null;
            closeCloseable(fileInputStream);
            closeCloseable(null);
            return DecodeUtils.a("");
        }
    }

    public static long getFileLength(File file) {
        // Returns 0 for null or missing files, the same as for an empty file.
        return (file == null || !file.exists()) ? 0 : file.length();
    }

    public static boolean isFileExists(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return isFileExists(new File(str));
    }

    public static File prepareFile(File file) {
        return prepareFile(file, false, false);
    }

    public static boolean renameDirectory(File file, boolean renameFirst) {
        try {
            // Deletes depth-first, children before the directory itself; a null listFiles result
            // throws a NullPointerException that is caught and returns false.
            if (file.exists() && file.isDirectory()) {
                for (File child : file.listFiles()) {
                    if (child.isFile()) {
                        renameFile(child, renameFirst);
                    } else if (child.isDirectory()) {
                        renameDirectory(child, renameFirst);
                    }
                }
            }
            return renameFile(file, renameFirst);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file, optionally renaming it to a temporary name first.
     */
    public static boolean renameFile(File file, boolean renameFirst) {
        if (file != null && file.exists()) {
            if (renameFirst) {
                try {
                    // The temporary name is the absolute path plus a decoded suffix plus the
                    // current milliseconds; if the rename or the delete of the renamed file fails,
                    // the original is deleted directly.
                    File renamed = new File(file.getAbsolutePath() + DecodeUtils.a("") + System.currentTimeMillis());
                    if (file.renameTo(renamed) && renamed.delete()) {
                        return true;
                    }
                } catch (Throwable e) {
                }
            }
            return file.delete();
        }
        return false;
    }

    public static boolean startRenameFilePath(String str) {
        // An empty path counts as success, while a non-empty path to a missing file returns false.
        boolean result = true;
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            result = false;
            if (file.exists()) {
                return file.isDirectory() ? renameDirectory(file, false) : renameFile(file, false);
            }
        }
        return result;
    }

    public static boolean writeFile(String str, File file, boolean append) {
        FileOutputStream fileOutputStream;
        try {
            // Does not create parent directories; a null string or unwritable path makes it return
            // false.
            fileOutputStream = new FileOutputStream(file, append);
            try {
                fileOutputStream.write(str.getBytes());
                fileOutputStream.flush();
                closeCloseable(fileOutputStream);
                return true;
            } catch (Throwable e) {
                closeCloseable(fileOutputStream);
                return false;
            }
        } catch (Throwable e) {
            fileOutputStream = null;
            closeCloseable(fileOutputStream);
            return false;
        }
    }

    public static void writeToFile(File file, String str, boolean append) {
        if (file != null && !TextUtils.isEmpty(str)) {
            FileOutputStream fileOutputStream = null;
            try {
                // isFilePrepare creates the file and its parents before opening it, and null or
                // empty text writes nothing.
                if (isFilePrepare(file)) {
                    fileOutputStream = new FileOutputStream(file, append);
                    fileOutputStream.write(str.getBytes());
                    fileOutputStream.flush();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                closeCloseable(fileOutputStream);
            }
        }
    }

    public static File prepareFile(File file, boolean create, boolean renameFirst) {
        if (file != null) {
            try {
                // An existing regular file returns immediately, skipping parent creation and
                // createNewFile.
                if (file.exists()) {
                    if (file.isDirectory()) {
                        if (LoggerConfigConstant.isLoggedMlog) {
                            com.adsdk.core.extras.utils.MLogingUtils.e(OutlineUtil.getString(DecodeUtils.a("")).append(file.getAbsolutePath()).toString());
                        }
                        renameDirectory(file, renameFirst);
                    } else {
                        return file;
                    }
                }
                createDirs(file.getParentFile(), renameFirst);
                // When create is false, the returned File may not exist; an IOException from
                // createNewFile makes the result null.
                if (create) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    public static boolean isFileExists(File file) {
        if (file != null) {
            try {
                return file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void writeToFile(File file, String str) {
        if (file != null && !TextUtils.isEmpty(str)) {
            FileOutputStream fileOutputStream;
            try {
                if (prepareFile(file, true, false) != null) {
                    // Always opens in append mode, and write errors are silently ignored.
                    fileOutputStream = new FileOutputStream(file, true);
                    try {
                        fileOutputStream.write(str.getBytes());
                        fileOutputStream.flush();
                    } catch (Throwable e) {
                    }
                    closeCloseable(fileOutputStream);
                }
            } catch (Throwable e) {
            }
        }
    }

    public static boolean isFilePrepare(File file) {
        // Has a side effect: creates the file and parent directories when absent.
        return prepareFile(file, true, false) != null;
    }
}
