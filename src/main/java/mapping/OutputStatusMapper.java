package mapping;

/**
 * Helpers for the int-valued enums (values 1..n): the 0-based ordinal of a value, and the table of
 * all values of an n-valued enum.
 */
public final class OutputStatusMapper {

    /** 0-based ordinal of a 1-based enum value, e.g. 1 gives 0. */
    public static int toIndex(int value) {
        return value - 1;
    }

    public static int ordinal(int value) {
        return toIndex(value);
    }

    public static int ordinalOf(int value) {
        return toIndex(value);
    }

    public static int toOrdinal(int value) {
        return toIndex(value);
    }

    /** The values 1..count, indexed by ordinal. */
    public static int[] getValueTable(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
