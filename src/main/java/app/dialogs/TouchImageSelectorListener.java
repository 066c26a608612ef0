/*
 * Touch listener that marks one of three setting rows as chosen by lighting its icon. On
 * ACTION_DOWN the touched row maps to index 0 to 2. When that differs from the index in the
 * caller-supplied one-element array, all icons are redrawn so only the matching one is on, and the
 * index is stored.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.util.Arrays;
import java.util.List;

public final class TouchImageSelectorListener implements View.OnTouchListener
{
    public final LinearLayout layoutZero;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final int[] selectionState;
    public final ImageView iconZero;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public int selectedIndex;

    public TouchImageSelectorListener(LinearLayout layoutZero, LinearLayout layoutOne, LinearLayout layoutTwo, int[] selectionState, ImageView iconZero, ImageView iconOne, ImageView iconTwo)
    {
        this.layoutZero = layoutZero;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.selectionState = selectionState;
        this.iconZero = iconZero;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        selectedIndex = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Touching a view that is none of the three rows leaves selectedIndex unchanged.
            if (view.equals(layoutZero))
                selectedIndex = 0;
            else if (view.equals(layoutOne))
                selectedIndex = 1;
            else if (view.equals(layoutTwo))
                selectedIndex = 2;

            if (selectedIndex != selectionState[0])
            {
                // Icons are redrawn whenever a row was identified, including the first touch while
                // the state is -1. For example, touching row 1 moves the state from -1 to 1 and
                // turns row 1's icon on.
                if (selectedIndex >= 0)
                {
                    // Rewriting all three icons means no separate step is needed to switch off the
                    // previous one. For index 2, icons 0 and 1 go off and icon 2 goes on.
                    List<ImageView> iconList = Arrays.asList(iconZero, iconOne, iconTwo);
                    for (int i = 0; i < iconList.size(); i++)
                    {
                        if (i == selectedIndex)
                            iconList.get(i).setImageResource(R.drawable.ic_new_setting_on);
                        else
                            iconList.get(i).setImageResource(R.drawable.ic_new_setting_off);
                    }
                }
                // If no row has been matched yet, selectedIndex is -1, so this stores -1 without
                // changing any icon.
                selectionState[0] = selectedIndex;
            }
        }

        // Returning false leaves the touch unconsumed, so the row's normal touch and click
        // handling continues.
        return false;
    }
}
