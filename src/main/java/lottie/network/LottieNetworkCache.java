/*
 * Stores downloaded animation files in a lottie_network_cache folder under the app cache
 * directory, naming each file after its URL. writeToCache saves under a temporary name.
 * findCachedFile only looks for non-temporary JSON, ZIP and GZIP names, so it does not return a
 * file under the name writeToCache used. Both methods resolve the folder through getCacheDir,
 * which recreates it when needed.
 */
package lottie.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.velmetro.FunctionAdapter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LottieNetworkCache {

    private static final int MAX_FILE_NAME_LENGTH = 242;

    @NonNull
    public final FunctionAdapter contextHolder;

    public LottieNetworkCache(@NonNull FunctionAdapter contextRef) {
        this.contextHolder = contextRef;
    }

    /**
     * Checks JSON, then ZIP, then GZIP, and returns the first file that exists, or null when none
     * does.
     */
    @Nullable
    public final File findCachedFile(@NonNull String url) throws FileNotFoundException {
        @Nullable
        File file = new File(getCacheDir(), buildFileName(url, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        file = new File(getCacheDir(), buildFileName(url, FileExtension.ZIP, false));
        if (file.exists()) {
            return file;
        }
        file = new File(getCacheDir(), buildFileName(url, FileExtension.GZIP, false));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public final File getCacheDir() {
        // captured must hold a Context, or the cast throws ClassCastException.
        Context context = (Context) contextHolder.captured;
        File cacheDir = new File(context.getCacheDir(), "lottie_network_cache");
        // A plain file with the folder's name is deleted so that mkdirs can create the directory.
        if (cacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    @NonNull
    public final File writeToCache(@NonNull String url, @NonNull InputStream is, @NonNull FileExtension extension) throws IOException {
        String fileName = buildFileName(url, extension, true);
        File file = new File(getCacheDir(), fileName);
        // The outer finally closes the input stream even when the output file cannot be opened.
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            is.close();
        }

        return file;
    }

    public static String buildFileName(@NonNull String url, @NonNull FileExtension extension, boolean isTemp) {
        String extensionString = extension.extension;
        if (isTemp) extensionString = ".temp" + extensionString;
        // Drops every run of non-word characters, so a.b/c becomes abc.
        String escapedUrl = url.replaceAll("\\W+", "");
        // The URL part gets what is left of 242 after the extension. With a five-character
        // extension made temporary, that is 242 - 10 = 232 characters.
        int length = MAX_FILE_NAME_LENGTH - extensionString.length();
        if (escapedUrl.length() > length) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] messageDigest = md.digest(escapedUrl.getBytes());

                // Create Hex String
                final StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < messageDigest.length; i++) {
                    stringBuilder.append(String.format("%02x", messageDigest[i]));
                }
                // A URL too long for that space is replaced by its 32-character hex MD5 digest. If
                // MD5 is unavailable, the URL is cut to the allowed length instead.
                escapedUrl = stringBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                escapedUrl = escapedUrl.substring(0, length);
            }
        }

        return "lottie_cache_" + escapedUrl + extensionString;
    }
}
