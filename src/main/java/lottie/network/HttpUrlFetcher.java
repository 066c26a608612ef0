/*
 * Opens a GET connection to a URL through Firebase Performance instrumentation and connects it. It
 * returns the connection wrapped in an HttpResponseReader, which the caller must close to
 * disconnect.
 */
package lottie.network;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HttpUrlFetcher implements NetworkFetcher {

    @NonNull
    @Override
    public final HttpResponseReader fetchSync(@NonNull String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                FirebasePerfUrlConnection.instrument(new URL(url).openConnection());

        connection.setRequestMethod("GET");
        // A failure to connect throws IOException to the caller.
        connection.connect();
        return new HttpResponseReader(connection);
    }
}
