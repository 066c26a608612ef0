/*
 * Touch listener that borders the pressed row among three setting rows. On ACTION_DOWN it maps the
 * touched view to index 0 to 2. If that differs from the index in the caller-supplied one-element
 * array, it borders the touched view, restores the previous row's background and stores the new
 * index.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class TouchHighlightListener implements View.OnTouchListener
{
    public final RelativeLayout layoutZero;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final int[] highlightState;
    public int selectedIndex;

    public TouchHighlightListener(RelativeLayout layoutZero, RelativeLayout layoutOne, RelativeLayout layoutTwo, int[] highlightState)
    {
        this.layoutZero = layoutZero;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.highlightState = highlightState;
        this.selectedIndex = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A view that matches no row keeps the last selectedIndex, which starts at -1.
            if (view.equals(layoutZero))
                selectedIndex = 0;
            else if (view.equals(layoutOne))
                selectedIndex = 1;
            else if (view.equals(layoutTwo))
                selectedIndex = 2;

            if (selectedIndex != highlightState[0])
            {
                view.setBackgroundResource(R.drawable.background_shape_border_white);

                if (highlightState[0] >= 0)
                {
                    // previous starts as the touched view, so an unmatched stored index resets the
                    // row just bordered. Example: with state 1, touching row 2 borders row 2,
                    // resets row 1 and stores 2.
                    View previous = view;
                    if (highlightState[0] == 0)
                        previous = layoutZero;
                    else if (highlightState[0] == 1)
                        previous = layoutOne;
                    else if (highlightState[0] == 2)
                        previous = layoutTwo;

                    previous.setBackgroundResource(R.drawable.background_item_dialog_setting);
                }
                highlightState[0] = selectedIndex;
            }
        }

        // Returning false leaves the event unconsumed, so the row's own touch and click handling
        // still runs.
        return false;
    }
}
