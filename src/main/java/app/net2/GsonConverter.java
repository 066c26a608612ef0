/*
 * Throws NullPointerException at construction when given a null Gson; the instance itself is not
 * kept.
 */
package app.net2;

import com.google.gson.Gson;

import app.provider.ExecutorProvider;

public final class GsonConverter<T> extends ExecutorProvider {

    public GsonConverter(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
    }
}
