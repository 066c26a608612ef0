package app.ui.list;

import android.view.View;

import androidx.core.widget.PopupWindowCompat;

import app.util2.AppUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

/**
 * Opens the per-item menu popup anchored to the tapped view.
 */
public final class ActionMenuClickListener implements View.OnClickListener {
    public final SaveScriptAdapter adapter;
    public final PathRecordParamAction item;

    public ActionMenuClickListener(SaveScriptAdapter adapter, PathRecordParamAction item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PathRecordParamAction item = this.item;
        SaveScriptAdapter adapter = this.adapter;
        // The tapped item is remembered in selectedAction before the popup opens.
        adapter.selectedAction = item;
        m2.d_2 popup = adapter.popup;

        // Horizontal gravity is flipped for right-to-left layouts.
        int xGravity = AppUtils.isRtl() ? 3 : 4;
        int yGravity = 1;

        if (!popup.p) {
            popup.p = true;
        }
        if (popup.a == null) {
            popup.a();
        }

        popup.j = view;
        popup.m = 0;
        popup.n = 0;
        popup.k = yGravity;
        popup.l = xGravity;

        int x = m2.d_2.b(xGravity, popup.f, 0, view);
        int y = m2.d_2.c(yGravity, popup.g, popup.n, view);

        if (popup.o) {
            popup.d().getViewTreeObserver().addOnGlobalLayoutListener(
                    new m2.c(popup));
        }
        // The computed offsets place the popup relative to the tapped view.
        PopupWindowCompat.showAsDropDown(popup.a, view, x, y, 0);
    }
}
