package lottie.network;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;

/** Fetches a URL and hands back the open response. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NetworkFetcher {

    @NonNull
    HttpResponseReader fetchSync(@NonNull String url) throws IOException;
}
