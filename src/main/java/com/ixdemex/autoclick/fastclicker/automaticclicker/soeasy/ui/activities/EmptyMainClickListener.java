/*
 * Click handler that does nothing, for views that need a listener but no action.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

public class EmptyMainClickListener implements View.OnClickListener {
    public EmptyMainClickListener() {
    }

    public void onClick(View v) {
    }
}
