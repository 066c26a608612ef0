/*
 * Callback contract for SeekBarPreference events, receiving the preference and its integer value.
 */
package app.overlay;

import androidx.preference.SeekBarPreference;

public interface SeekBarListener {
    void handleStopTrackingTouch(SeekBarPreference seekBarPreference, int value);

    void handleProgresschanged(SeekBarPreference seekBarPreference, int value);
}
