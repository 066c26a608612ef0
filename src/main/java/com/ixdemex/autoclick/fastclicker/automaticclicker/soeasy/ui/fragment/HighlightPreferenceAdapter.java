/*
 * Preference adapter that plays a single pressed-state flash on one row. A caller sets
 * highlightedPosition; when that row is next bound, its ripple origin is centered, its pressed
 * state is switched on and off, and the index is reset to -1, so the effect fires once.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;

@SuppressLint("RestrictedApi")
public final class HighlightPreferenceAdapter extends PreferenceGroupAdapter {
    /**
     * -1 means no row is highlighted; any other value is compared with the adapter position in
     * onBindViewHolder.
     */
    public int highlightedPosition = -1;

    public HighlightPreferenceAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder, int position) {
        Preference preference = getItem(position);
        preference.onBindViewHolder(holder);

        // Flash the pressed state once on the highlighted row
        if (position == highlightedPosition) {
            View itemView = holder.itemView;

            if (itemView.getBackground() != null) {
                // Centers the ripple origin; a 600x120 row gets its hotspot at (300, 60).
                itemView.getBackground().setHotspot(itemView.getWidth() / 2, itemView.getHeight() / 2);
            }

            itemView.setPressed(true);
            itemView.setPressed(false);

            highlightedPosition = -1;
        }
    }
}
