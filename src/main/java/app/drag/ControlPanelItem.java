/*
 * Describes one entry of a control panel list: its app.overlay.ControlPanelItem type, an icon
 * drawable, a title string and a mutable enabled flag. Both resources come from switches on the
 * type's ordinal, so they depend on the enum's declaration order. Reordering or inserting
 * constants would pair entries with different icons and titles without any error.
 */
package app.drag;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.overlay.ControlPanelView;

public final class ControlPanelItem {

    public final app.overlay.ControlPanelItem type;
    public final int iconRes;
    public final int titleRes;
    /**
     * The only field that can change after construction.
     */
    public boolean enabled;

    public ControlPanelItem(app.overlay.ControlPanelItem type, boolean enabled) {
        this.type = type;
        app.overlay.ControlPanelItem[] items = ControlPanelView.swipeOnlyItems;

        app.overlay.ControlPanelItem current = type;
        // -1 stays when the ordinal has no case. For example, ordinal 20 leaves iconRes at -1.
        int icon = -1;
        switch (current.ordinal()) {
            case 0:
                icon = R.drawable.icon_start_blue;
                break;
            case 1:
                icon = R.drawable.icon_record_blue;
                break;
            case 2:
                icon = R.drawable.icon_add_blue;
                break;
            case 3:
                icon = R.drawable.icon_remove_blue;
                break;
            case 4:
                icon = R.drawable.icon_curve_blue;
                break;
            case 5:
                icon = R.drawable.icon_pinch_blue;
                break;
            case 6:
                icon = R.drawable.icon_pinch_out_blue;
                break;
            case 7:
                icon = R.drawable.icon_save_blue;
                break;
            case 8:
                icon = R.drawable.icon_visible_blue;
                break;
            case 9:
                icon = R.drawable.icon_invisible_blue;
                break;
            case 10:
                icon = R.drawable.icon_close_blue;
                break;
            case 11:
                icon = R.drawable.icon_expand_blue;
                break;
            case 12:
                icon = R.drawable.icon_collapse_blue;
                break;
            case 13:
                icon = R.drawable.icon_swipe_blue;
                break;
            case 14:
                icon = R.drawable.icon_home_blue;
                break;
            case 15:
                icon = R.drawable.icon_back_blue;
                break;
            case 16:
                icon = R.drawable.icon_notify_blue;
                break;
            case 17:
                icon = R.drawable.ic_minimise;
                break;
            case 18:
                icon = R.drawable.ic_game;
                break;
            case 19:
                icon = R.drawable.ic_new_setting;
                break;
        }

        this.iconRes = icon;
        current = type;
        // The same variable is reused for the title lookup. Ordinals 17 to 19 have icons but no
        // title case, so their titleRes is -1.
        icon = -1;
        switch (current.ordinal()) {
            case 0:
                icon = R.string.str_control_panel_item_play;
                break;
            case 1:
                icon = R.string.str_control_panel_item_recording;
                break;
            case 2:
                icon = R.string.str_control_panel_item_add;
                break;
            case 3:
                icon = R.string.str_control_panel_item_delete;
                break;
            case 4:
                icon = R.string.str_control_panel_item_curve;
                break;
            case 5:
                icon = R.string.str_control_panel_item_pinch;
                break;
            case 6:
                icon = R.string.str_control_panel_item_pinch_out;
                break;
            case 7:
                icon = R.string.str_control_panel_item_save;
                break;
            // Ordinals 8 and 9 share one title, and so do 11 and 12, although each has its own
            // icon. For example, ordinal 9 gets icon_invisible_blue with the visible title.
            case 8:
            case 9:
                icon = R.string.str_control_panel_item_visible;
                break;
            case 10:
                icon = R.string.str_control_panel_item_close;
                break;
            case 11:
            case 12:
                icon = R.string.str_control_panel_item_collapse;
                break;
            case 13:
                icon = R.string.str_control_panel_item_line;
                break;
            case 14:
                icon = R.string.str_control_panel_item_home;
                break;
            case 15:
                icon = R.string.str_control_panel_item_back;
                break;
            case 16:
                icon = R.string.str_control_panel_item_notify;
                break;
        }

        this.titleRes = icon;
        this.enabled = enabled;
    }
}
