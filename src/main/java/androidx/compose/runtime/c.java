/*
 * Static helpers plus three adapter methods. The helpers apply a function to one character, build
 * a prefix-number-suffix StringBuilder, iterate an int range, fill a map with four pairs, and log
 * through pc_2. The instance methods interpolate through Transition.e, read a Long from a cursor,
 * and hand JSON straight to FrameJsonAdapters.readFrame.
 */
package androidx.compose.runtime;

import android.database.Cursor;
import android.util.JsonReader;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import encoding.CursorValueMapper;

import com.applovin.impl.pc_2;

import java.util.HashMap;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import persistence.CursorHolder;

import transform.FrameJsonAdapters;

public final class c implements Interpolator, CursorHolder.CursorMapper, FrameJsonAdapters.JsonAdapterFactory {
    public static Object a(CharSequence s, int index, Function1 f) {
        return f.invoke(s.charAt(index));
    }

    public static StringBuilder c(String prefix, int number, String suffix) {
        StringBuilder s = new StringBuilder(prefix);
        s.append(number);
        s.append(suffix);
        return s;
    }

    /**
     * The range includes both ends, so d(1, 3) yields 1, 2 and 3, and it is empty when first is
     * greater than last.
     */
    public static IntIterator d(int first, int last) {
        return new IntRange(first, last).iterator();
    }

    /**
     * Each value pairs with the key that follows it (k1 with v1, and so on), and a repeated key
     * keeps the later value.
     */
    public static void e(int v1, HashMap map, String k1, int v2, String k2, int v3,
            String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static void f(String tag, String message, String level) {
        pc_2.d(level, new StringBuilder(tag).append(message).toString());
    }

    @Override
    public float getInterpolation(float t) {
        return Transition.e(t);
    }

    @Override
    public Object apply(final Object inputObject) {
        final Cursor cursor = (Cursor) inputObject;
        CursorValueMapper mapper = CursorHolder.mapper;
        // Each call advances the cursor one row and reads column 0 as a Long, returning null once
        // no rows remain.
        return (!cursor.moveToNext()) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public Object readJson(JsonReader jsonReader) {
        return FrameJsonAdapters.readFrame(jsonReader);
    }
}
