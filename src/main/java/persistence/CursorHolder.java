package persistence;

import encoding.CursorValueMapper;

/** Cursor helpers shared by the database readers. */
public final class CursorHolder {

    public static final CursorValueMapper mapper = new CursorValueMapper();

    /** Maps a cursor to a value. */
    public interface CursorMapper {
        Object apply(Object cursor);
    }
}
