/*
 * Handles the answer to the export confirmation for one config row. On yes, and only while
 * external storage is mounted, it passes the row's record and a new AttributionListener to a
 * ConfigNameSaver, then clears the adapter selection. On either answer it closes the loadListener
 * dialog if it is showing.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.os.Environment;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import app.config.AttributionListener;
import app.autoclick.panel.ConfigNameSaver;
import app.autoclick.panel.ConfigManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ExportConfirmCallback implements OverlayDialogAlt.BooleanCallbackAlt {

    public final SaveScriptBaseLayout layout;
    public final int position;

    public ExportConfirmCallback(SaveScriptBaseLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }


    /**
     * resultCode is unboxed, so null would throw, and position must index an existing adapter
     * item.
     */
    public final void onResult(Boolean resultCode) {
        if (resultCode) {
            if (layout.adapter != null) {
                if (layout.adapter.getItemCount() != 0) {
                    // hand the selected config to the presenter when storage is mounted, then clear the selection
                    ConfigManager presenter = layout.presenter;
                    PathRecordParamAction item = (PathRecordParamAction) layout.adapter.getItem(position);
                    presenter.context.getApplicationContext();
                    AttributionListener itemCallback = new AttributionListener(presenter);
                    // "mounted" is the value of Environment.MEDIA_MOUNTED. In any other storage
                    // state nothing is handed over, but the selection is still cleared and the
                    // dialog closed.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        // The single emission is produced on the io scheduler and delivered to
                        // ConfigNameSaver on the main thread.
                        Observable.just(Boolean.TRUE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ConfigNameSaver(presenter, item, itemCallback));
                    }
                    if(layout.adapter.selectedIndex != -1) {
                        layout.adapter.checkedItems.set(layout.adapter.selectedIndex, false);
                        layout.adapter.selectedIndex = -1;
                    }
                }
            }
        }

        if (layout.getContext() != null) {
            if (layout.loadListener.isShowing()) {
                layout.loadListener.dismiss();
            }
        }
    }
}
