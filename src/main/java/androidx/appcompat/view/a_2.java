package androidx.appcompat.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** String and collection helpers (R8 outlines of the project's code). */
public final class a_2 {

    public static StringBuilder d(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static Map e() {
        return Collections.synchronizedMap(new HashMap());
    }
}
