/*
 * Sends a mode switch toggle to ModeListAdapter.handleModeSwitch with a preference key chosen from
 * the row's type index. The new checked state and whether the mode is a VIP feature are passed
 * along.
 */
package app.ui.list;

import android.widget.CompoundButton;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewMode;

public final class ModeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Integer type;
    public final ModeListAdapter callback;
    public final ItemNewMode mode;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // type is an Integer that is unboxed here, so a null value throws NullPointerException.
        // Values outside 0 to 3 ignore the change.
        switch (type) {
            // For example, type 2 with the box checked calls handleModeSwitch with the key
            // "minimise_1" and true.
            case 0:
                callback.handleModeSwitch(compoundButton, "mode_game_mode", isChecked, mode.isVipFunc());
                break;
            case 1:
                callback.handleModeSwitch(compoundButton, "mode_hide_running_panel", isChecked, mode.isVipFunc());
                break;
            case 2:
                callback.handleModeSwitch(compoundButton, "minimise_1", isChecked, mode.isVipFunc());
                break;
            case 3:
                callback.handleModeSwitch(compoundButton, "minimise_2", isChecked, mode.isVipFunc());
                break;
        }
    }

    public ModeCheckedChangeListener(ModeListAdapter modeListAdapter, Integer num, ItemNewMode itemNewMode) {
        this.callback = modeListAdapter;
        this.type = num;
        this.mode = itemNewMode;
    }
}
