package transform;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import framesource.FrameSource;

/** JSON readers for frame data. */
public final class FrameJsonAdapters {

    public static final FrameSource frameSource = new FrameSource();

    /** Reads one JSON value with a reader of this kind. */
    public interface JsonAdapterFactory {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    /** Reads one frame object as a map of its fields (numbers and strings as text, booleans). */
    public static Object readFrame(JsonReader jsonReader) {
        Map<String, Object> frame = new LinkedHashMap<>();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                JsonToken token = jsonReader.peek();
                if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                    frame.put(name, jsonReader.nextString());
                } else if (token == JsonToken.BOOLEAN) {
                    frame.put(name, jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return frame;
    }
}
