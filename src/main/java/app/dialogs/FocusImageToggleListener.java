/*
 * Focus listener that swaps on/off setting icons to show which group has focus. The view maps to
 * index 0 or 1. When that differs from the index in the caller-supplied one-element array, the new
 * icon is switched on, the recorded icon is switched off and the array is updated.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class FocusImageToggleListener implements View.OnFocusChangeListener
{
    public final EditText inputField;
    public final int[] focusState;
    public final ImageView iconZero, iconOne, iconTwo;
    public int selectedIndex;

    public FocusImageToggleListener(EditText inputField, int[] focusState, ImageView iconZero, ImageView iconOne, ImageView iconTwo)
    {
        this.inputField = inputField;
        this.focusState = focusState;
        this.iconZero = iconZero;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        selectedIndex = -1;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only inputField maps to 0. Every other view, whether gaining or losing focus, maps to 1,
        // so the index is never left at -1.
        if (view.equals(inputField))
            selectedIndex = 0;
        else
            selectedIndex = 1;

        if (selectedIndex != focusState[0])
        {
            ImageView oneIcon = iconOne;
            ImageView zeroIcon = iconZero;

            if (selectedIndex == 0)
                zeroIcon.setImageResource(R.drawable.ic_new_setting_on);
            else if (selectedIndex == 1)
                oneIcon.setImageResource(R.drawable.ic_new_setting_on);

            // A stored -1 means no icon is lit yet, so only the new icon changes. iconTwo is only
            // ever switched off here.
            if (focusState[0] >= 0)
            {
                if (focusState[0] == 0)
                    zeroIcon.setImageResource(R.drawable.ic_new_setting_off);
                else if (focusState[0] == 1)
                    oneIcon.setImageResource(R.drawable.ic_new_setting_off);
                else if (focusState[0] == 2)
                    iconTwo.setImageResource(R.drawable.ic_new_setting_off);
            }

            focusState[0] = selectedIndex;
        }
    }
}
