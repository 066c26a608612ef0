/*
 * Base class for settings screens. Every subclass loads the same setting_preferences XML and then
 * runs its own initPreferences. The app locale is applied before the list view is created, and the
 * dividers between rows are hidden.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import app.clicker.provider.ContextClickerProvider;
import app.util2.LocaleUtils;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Never assigned in this class; only a subclass can set it.
     */
    public ContextClickerProvider presenter;
    public abstract void initPreferences();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied before super builds the preference list, so the locale is in place first.
        LocaleUtils.applyLocale(getContext());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Runs after the XML screen is set, so preferences from that file can be found here.
        setPreferencesFromResource(R.xml.setting_preferences, rootKey);
        initPreferences();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent divider of height 0 removes the row separators. Because this method is
        // final, subclasses cannot skip this step.
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setDividerHeight(0);
    }
}
