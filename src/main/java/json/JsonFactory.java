package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON states of the exposure measurement.
 */
public final class JsonFactory {
    private JsonFactory() {
    }

    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bounds;
    }
}
