package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.overlay.SeekBarListener;

/**
 * Seek bar preference of the customisation screen: every move goes to the listener for the live
 * preview, and the value is saved and reported again when the finger lifts.
 */
public class PersonalizationSeekBarPreference extends SeekBarPreference implements SeekBar.OnSeekBarChangeListener {
    public SeekBarListener listener;
    public SeekBar seekBar;

    public PersonalizationSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalizationSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this);
        }
    }

    /** Shows the stored value again, for example after the values were reset. */
    public void syncSeekBar() {
        setValue(getPersistedInt(getValue()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.listener != null) {
            this.listener.handleProgresschanged(this, progress + getMin());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = seekBar.getProgress() + getMin();
        if (value != getValue() && callChangeListener(value)) {
            setValue(value);
        }
        if (this.listener != null) {
            this.listener.handleStopTrackingTouch(this, getValue());
        }
    }
}
