package encoding;

/** Reads a value from the current row of a cursor. */
public final class CursorValueMapper {
}
