/*
 * Defines the actions a control panel can show. Each action is tied to a fixed integer code that
 * is written to the saved panel order and read back from it, and fromValue turns a stored code
 * back into its constant.
 */
package app.overlay;

/**
 * Represents a control panel item.
 */

public enum ControlPanelItem {
    START(0),
    RECORDING(1),
    ADD(2),
    REMOVE(3),
    CURVE(4),
    PINCH(5),
    PINCH_OUT(6),
    SAVE(7),
    VISIBLE(8),
    INVISIBLE(9),
    CLOSE(10),
    EXPAND(11),
    COLLAPSE(12),
    SWIPE(13),
    HOME(14),
    BACK(15),
    NOTIFY(16),
    MINIMISE(17),
    GAME(18),
    SETTING(19);

    /**
     * Stored code. For each constant it equals its declaration position, 0 through 19, so it
     * matches ordinal() as long as the constants keep their order.
     */
    public final int value;

    ControlPanelItem(int value) {
        this.value = value;
    }

    /**
     * Maps a stored code back to its constant by an explicit switch rather than by ordinal, so the
     * codes stay fixed even if ordinal() and value ever differ.
     */
    public static ControlPanelItem fromValue(int value) {
        ControlPanelItem item;
        switch (value) {
            case 0:
                item = START;
                break;
            case 1:
                item = RECORDING;
                break;
            case 2:
                item = ADD;
                break;
            case 3:
                item = REMOVE;
                break;
            case 4:
                item = CURVE;
                break;
            case 5:
                item = PINCH;
                break;
            case 6:
                item = PINCH_OUT;
                break;
            case 7:
                item = SAVE;
                break;
            case 8:
                item = VISIBLE;
                break;
            case 9:
                item = INVISIBLE;
                break;
            case 10:
                item = CLOSE;
                break;
            case 11:
                item = EXPAND;
                break;
            case 12:
                item = COLLAPSE;
                break;
            case 13:
                item = SWIPE;
                break;
            case 14:
                item = HOME;
                break;
            case 15:
                item = BACK;
                break;
            case 16:
                item = NOTIFY;
                break;
            case 17:
                item = MINIMISE;
                break;
            case 18:
                item = GAME;
                break;
            case 19:
                item = SETTING;
                break;
            // Codes outside 0..19 land here, so callers get null rather than an exception and must
            // handle it themselves.
            default:
                item = null;
        }

        return item;
    }

}
