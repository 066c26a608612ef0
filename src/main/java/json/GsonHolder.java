package json;

import com.google.gson.Gson;

/**
 * The Gson instance shared by the subscription code, made on first use.
 */
public final class GsonHolder {
    public static Gson gson;
}
