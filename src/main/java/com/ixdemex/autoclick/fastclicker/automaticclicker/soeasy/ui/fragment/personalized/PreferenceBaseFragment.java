package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * A page of the customisation screen. notifyDataList makes the page show the current values
 * again; pages without preferences build their own view and keep the empty onCreatePreferences.
 */
public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat {
    public abstract void notifyDataList();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
