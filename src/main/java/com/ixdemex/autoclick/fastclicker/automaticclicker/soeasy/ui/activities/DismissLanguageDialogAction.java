/*
 * Kotlin no-argument callback that closes the language dialog and clears any highlighted choice.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.LanguagePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DismissLanguageDialogAction implements Function0<Unit> {
    private final LanguageDialogInvoker languageHelper1;

    public DismissLanguageDialogAction(LanguageDialogInvoker languageHelper) {
        this.languageHelper1 = languageHelper;
    }

    @Override
    public final Unit invoke() {
        this.languageHelper1.activity.languageHelper.dismiss();
        LanguagePopup languageListener = this.languageHelper1.languageListener;
        // When a popup is present, index -1 selects no row and the adapter redraws so that no item
        // stays marked. Unit is returned because Function0 requires a value.
        if (languageListener != null) {
            languageListener.setSelectedIndex(-1);
            languageListener.getAdapter().notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
