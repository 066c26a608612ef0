/*
 * Click listener that takes no action: its only statement is a test with an empty body.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if ((MainFragment.DEFAULT_ZERO & MainFragment.DEFAULT_ZERO) != 0) {
            // No-op
        }
    }
}
