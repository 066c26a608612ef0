/*
 * Groups unrelated callbacks and helpers in one class: joining a string, an int, a string and an
 * int; stamping a Bundle key with the current millisecond time from zzu's clock; an interpolator
 * that delegates to Transition.g; a function that converts a tl ad response; and a JSON adapter
 * that builds a FrameData. The JSON adapter reads one object, picks out name, importance and
 * frames, and fails if any of the three is absent.
 */
package androidx.compose.runtime;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.impl.tl;
import com.google.android.gms.ads.internal.zzu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import frame.FrameData;

import framesource.FrameSource;

import transform.FrameJsonAdapters;

public final class b implements Interpolator, Function, FrameJsonAdapters.JsonAdapterFactory {
    public static String a(String a, int b, String c, int d) {
        StringBuilder s = new StringBuilder(a);
        s.append(b);
        s.append(c);
        s.append(d);
		return s.toString();
    }

    public static void c(Bundle bundle, String key) {
        bundle.putLong(key, zzu.zzB().currentTimeMillis());
    }

    @Override
    public float getInterpolation(float t) {
        return Transition.g(t);
    }

    @Override
    public Object apply(Object adResponse) {
        return com.applovin.impl.sdk.ad.b.N((tl) adResponse);
    }

    @Override
    public Object readJson(final JsonReader jsonReader) throws IOException {
        final FrameSource frameSource = FrameJsonAdapters.frameSource;
        String name = null;
        Integer importance = null;
        List frames = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            // Throws on a null key before the string switch runs.
            nextName.getClass();
            switch (nextName) {
                case "frames": {
                    final ArrayList list = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // Each array element is parsed by FrameJsonAdapters.readFrame, so the list
                        // holds whatever that method returns.
                        list.add(FrameJsonAdapters.readFrame(jsonReader));
                    }
                    jsonReader.endArray();
                    frames = Collections.unmodifiableList((List<?>)list);
                    if (frames == null) {
                        throw new NullPointerException("Null frames");
                    }
                    break;
                }
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "importance":
                    // The int is boxed, so null here means the key never appeared.
                    importance = jsonReader.nextInt();
                    break;
                default:
                    // Unknown keys are skipped, so extra fields in the JSON do not break parsing.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Builds a space-separated list of missing keys; for example, if only importance is
        // absent, str ends up as " importance".
        String str = "";
        if (name == null) {
            str = " name";
        }
        String string = str;
        if (importance == null) {
            string = str.concat(" importance");
        }
        str = string;
        if (frames == null) {
            str = androidx.concurrent.futures.a_2.c(string, " frames");
        }
        // This branch runs only when all three values were read, so unboxing importance cannot hit
        // null.
        if (str.isEmpty()) {
            return new FrameData(name, importance.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }
}
