/*
 * Builds an ordered list of 22 strings, each produced by DecodeUtils.decode, once when the class
 * is first loaded, and exposes it as the static entries list. The order of the add calls fixes
 * each value's index in entries, so inserting or removing a call shifts every later index.
 */
package constants;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.ArrayList;

public final class StringConstants {

    /**
     * Mutable ArrayList shared by every caller; it is complete only after the static block
     * finishes.
     */
    public static final ArrayList<String> entries;

    static {
        // Filled below but never published
        ArrayList extraEntries = new ArrayList();
        ArrayList values = new ArrayList();
        // entries points at the list before it is filled, so all 22 values land in the published
        // list in the order they are added.
        entries = values;
        String value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        value = DecodeUtils.decode("");
        values.add(value);
        extraEntries.add(DecodeUtils.decode(""));
        extraEntries.add(DecodeUtils.decode(""));
    }
}
