package app.board;

import android.os.Bundle;
import android.os.Message;

import androidx.preference.SeekBarPreference;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.PreferenceBaseFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.PersonalizationSeekBarPreference;

import app.overlay.SeekBarListener;

public class PointsPreferenceFragment extends PreferenceBaseFragment implements SeekBarListener {

    public PersonalizationSeekBarPreference sizePref;
    public PersonalizationSeekBarPreference alphaPref;
    public ModelSource host;

    @Override
    public final void notifyDataList() {
        if (this.sizePref != null) {
            this.sizePref.syncSeekBar();
        }
        if (this.alphaPref != null) {
            this.alphaPref.syncSeekBar();
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.personalization_points_preferences, rootKey);

        this.sizePref = (PersonalizationSeekBarPreference) findPreference("new_shared_prefs_custom_ui_points_size");
        this.alphaPref = (PersonalizationSeekBarPreference) findPreference("new_shared_prefs_custom_ui_points_alpha");
        this.sizePref.listener = this;
        this.alphaPref.listener = this;

        if (this.host != null) {
            int value = this.sizePref.getValue();
            ((CustomClickerActivity) this.host).mDemoDashboard.setScaleAndStroke(value);
            AutoClickerApplication.pointSize = value;

            int value2 = this.alphaPref.getValue();
            ((CustomClickerActivity) this.host).mDemoDashboard.setAlphaAreaView(value2);
            AutoClickerApplication.pointAlpha = value2;
        }
    }

    @Override
    public final void handleProgresschanged(SeekBarPreference seekBarPref, int value) {
        if (seekBarPref == this.sizePref) {
            if (this.host != null) {
                ((CustomClickerActivity) this.host).mDemoDashboard.setScaleAndStroke(value);
                AutoClickerApplication.pointSize = value;
            }
        } else if (seekBarPref == this.alphaPref && this.host != null) {
            ((CustomClickerActivity) this.host).mDemoDashboard.setAlphaAreaView(value);
            AutoClickerApplication.pointAlpha = value;
        }
    }

    @Override
    public final void handleStopTrackingTouch(SeekBarPreference seekBarPref, int value) {
        if (seekBarPref == this.sizePref) {
            if (this.host != null) {
                ((CustomClickerActivity) this.host).sendMessage(Message.obtain(null, 4, Integer.valueOf(value)));
            }
        } else if (seekBarPref == this.alphaPref && this.host != null) {
            ((CustomClickerActivity) this.host).sendMessage(Message.obtain(null, 5, Integer.valueOf(value)));
        }
    }
}
