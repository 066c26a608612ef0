package app.util3;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类，主要用于对象判空
 */
public final class ObjectUtils {

    // 判断元素是否为空：为空就是为 0 或 null
    /**
     * 判断对象是否为空：
     * <ul>
     * <li>{@link CharSequence}</li>
     * <li>{@link Collection}</li>
     * <li>{@link Map}</li>
     * <li>{@link Object} 数组</li>
     * </ul>
     * 以及：
     * <ul>
     * <li>{@link SimpleArrayMap}</li>
     * <li>{@link SparseArray}</li>
     * <li>{@link SparseBooleanArray}</li>
     * <li>{@link SparseIntArray}</li>
     * <li>{@link SparseLongArray}</li>
     * <li>{@link LongSparseArray}</li>
     * <li>{@link android.util.LongSparseArray}</li>
     * </ul>
     * <pre>
     *      ObjectUtils.isEmpty2("")          =   true
     *      ObjectUtils.isEmpty2(null)        =   true
     *      ObjectUtils.isEmpty2(new Object[]{})  =   true
     *      ObjectUtils.isEmpty2(new Object[]{1}) =   false
     *      ObjectUtils.isEmpty2(Collections.emptyList())  =   true
     *      ObjectUtils.isEmpty2(Collections.singletonList(1)) =   false
     * </pre>
     */
    public static boolean isEmpty2(final Object obj) {
        if (obj == null) return true;
        // 判断数组是否为空
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }

        // CharSequence
        if ((obj instanceof CharSequence) && obj.toString().length() == 0) return true;

        // Collection
        if ((obj instanceof Collection) && ((Collection) obj).isEmpty()) return true;

        // Map
        if ((obj instanceof Map) && ((Map) obj).isEmpty()) return true;

        // SimpleArrayMap
        if ((obj instanceof SimpleArrayMap) && ((SimpleArrayMap) obj).isEmpty()) return true;

        // SparseArray
        if ((obj instanceof SparseArray) && ((SparseArray) obj).size() == 0) return true;

        // SparseBooleanArray
        if ((obj instanceof SparseBooleanArray) && ((SparseBooleanArray) obj).size() == 0)
            return true;

        // SparseIntArray
        if ((obj instanceof SparseIntArray) && ((SparseIntArray) obj).size() == 0) return true;

        // SparseLongArray
        if ((obj instanceof SparseLongArray) && ((SparseLongArray) obj).size() == 0) return true;

        // LongSparseArray
        if ((obj instanceof LongSparseArray) && ((LongSparseArray) obj).size() == 0) return true;

        // android.util.LongSparseArray
        return (obj instanceof android.util.LongSparseArray)
                && ((android.util.LongSparseArray) obj).size() == 0;
    }
}
