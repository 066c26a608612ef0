/*
 * Wraps an open HttpURLConnection so a caller can turn a failed response into a readable message.
 * The caller then releases the connection through close, which disconnects it.
 */
package lottie.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.belreza.core2.base.utils.LogUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HttpResponseReader implements Closeable {

    @NonNull
    public final HttpURLConnection connection;

    public HttpResponseReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for any 2xx status. For other statuses, or when the status cannot be read, it
     * returns the URL, the status code and each line of the error stream. Example: a 404 with a
     * two-line error body gives one header line plus both body lines, each ending in a newline.
     */
    @Nullable
    public final String readBodyOrError() {
        StringBuilder error = null;
        boolean isSuccess = false;

        try {
            int responseCode = connection.getResponseCode();
            isSuccess = (responseCode / 100) == 2;
        } catch (IOException e) { }

        if (!isSuccess) {
            BufferedReader reader = null;
            try {
                error = new StringBuilder("Unable to fetch ")
                        .append(connection.getURL())
                        .append(".")
                        .append(" Failed with ")
                        .append(connection.getResponseCode())
                        .append("\n");
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    reader = new BufferedReader(new InputStreamReader(errorStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        error.append(s).append('\n');
                    }
                }
            } catch (IOException ioException) {
                LogUtils.warning("get error failed ", ioException);
                // Reached when getResponseCode throws again here or when reading the error stream
                // fails. The exception message then replaces the text built so far.
                return ioException.getMessage();
            } finally {
                if (reader != null) try {
                    reader.close();
                } catch (Exception ignored) { }
            }
            return error.toString();
        }

        return null;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
