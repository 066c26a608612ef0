/*
 * Spinner listener that records the selected position in slot 0 of a caller-supplied array, so the
 * choice can be read later by whoever holds that array.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    public final int[] selection;

    public SpinnerSelectionListener(int[] selection)
    {
        this.selection = selection;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        selection[0] = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }
}
