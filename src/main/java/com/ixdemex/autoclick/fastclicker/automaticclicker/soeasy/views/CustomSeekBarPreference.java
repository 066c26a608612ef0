/*
 * Seek-bar preference that shows its value as a number followed by " px". Binding the row looks up
 * the label and bar and fills both from shared preferences under the preference key, defaulting to
 * 0. Dragging updates only the label. Releasing the thumb writes the progress back.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class CustomSeekBarPreference extends SeekBarPreference implements SeekBar.OnSeekBarChangeListener {
    public TextView valueText;
    public SeekBar seekBar;

    public CustomSeekBarPreference(Context context) {
        super(context);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void updateViews() {
        // Reads the value from shared preferences directly, so it reflects the last write made on
        // release.
        int res = getSharedPreferences().getInt(getKey(), 0);
        if (valueText != null) {
            valueText.setText(res + " px");
        }
        if (null != seekBar) {
            // Registering the listener before setting progress lets that progress change refresh
            // the label too.
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setProgress(res);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        valueText = (TextView) holder.findViewById(R.id.seekbar_value);
        seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        updateViews();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueText != null) {
            // The label follows the thumb even though nothing is saved until release.
            valueText.setText(seekBar.getProgress() + " px");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The value is written once per release rather than on every step; apply() commits
        // asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(getKey(), seekBar.getProgress());
        editor.apply();
    }
}
