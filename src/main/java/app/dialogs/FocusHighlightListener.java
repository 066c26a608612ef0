/*
 * Focus listener that moves a white border between the setting rows of a dialog. Each focus event
 * maps the view to a row index. When that index differs from the one in the caller-supplied
 * one-element array, the new row is bordered, the previous row gets its default background back
 * and the new index is stored.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener
{
    public final EditText inputOne, inputTwo, inputThree, inputZero;
    public final int[] focusState;
    public final RelativeLayout layoutZero, layoutOne, layoutTwo;
    public int focusIndex;

    public FocusHighlightListener(EditText inputOne, EditText inputTwo, EditText inputThree, EditText inputZero, int[] focusState,
                           RelativeLayout layoutZero, RelativeLayout layoutOne, RelativeLayout layoutTwo)
    {
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputZero = inputZero;
        this.focusState = focusState;
        this.layoutZero = layoutZero;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.focusIndex = -1;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // The three inputs map to row 1 and inputZero to row 0. hasFocus is not read, so a field
        // losing focus counts too, and any other view keeps the previous focusIndex.
        if (view.equals(inputOne) || view.equals(inputTwo) || view.equals(inputThree))
            focusIndex = 1;
        else if (view.equals(inputZero))
            focusIndex = 0;

        if (focusIndex != focusState[0])
        {
            RelativeLayout zeroRow = layoutZero;
            RelativeLayout oneRow = layoutOne;

            if (focusIndex == 0)
                zeroRow.setBackgroundResource(R.drawable.background_shape_border_white);
            else if (focusIndex == 1)
                oneRow.setBackgroundResource(R.drawable.background_shape_border_white);

            // Example: with state 0 and inputTwo focused, row 1 is bordered, row 0 is reset and 1
            // is stored. Row 2 can only be reset here, never bordered.
            if (focusState[0] >= 0)
            {
                if (focusState[0] == 0)
                    zeroRow.setBackgroundResource(R.drawable.background_item_dialog_setting);
                else if (focusState[0] == 1)
                    oneRow.setBackgroundResource(R.drawable.background_item_dialog_setting);
                else if (focusState[0] == 2)
                    layoutTwo.setBackgroundResource(R.drawable.background_item_dialog_setting);
            }

            focusState[0] = focusIndex;
        }
    }
}
