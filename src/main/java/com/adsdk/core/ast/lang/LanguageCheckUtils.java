/*
 * Null-or-empty checks for strings, arrays, Java collections and Android sparse containers. The
 * Object overload tests each container kind in turn, and each isNotEmpty helper simply negates the
 * matching isEmpty overload.
 */
package com.adsdk.core.ast.lang;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.Keep;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

@Keep
public class LanguageCheckUtils {

    public static String gameId;

    /**
     * Overloads are chosen by static type, so a String held in an Object variable lands here and
     * still hits the CharSequence branch. Anything that matches no branch, such as an Integer 0,
     * is reported as not empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // java.lang.reflect.Array handles primitive arrays too; for example, new int[0] returns
        // true.
        if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }
        if (object instanceof CharSequence && object.toString().length() == 0) {
            return true;
        }
        if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        }
        if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        }
        if (object instanceof SimpleArrayMap && ((SimpleArrayMap) object).isEmpty()) {
            return true;
        }
        if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
            return true;
        }
        if (object instanceof LongSparseArray && ((LongSparseArray) object).size() == 0) {
            return true;
        }
        // Both the AndroidX and the platform LongSparseArray are checked because they are
        // unrelated classes.
        if (object instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) object).size() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isEmpty(CharSequence str) {
        // toString() lets any CharSequence, for example an empty StringBuilder, be judged by its
        // current length.
        return str == null || str.toString().length() == 0;
    }

    public static boolean isEmpty(Collection a) {
        return a == null || a.isEmpty();
    }


    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(Collection a) {
        return !isEmpty(a);
    }
}
