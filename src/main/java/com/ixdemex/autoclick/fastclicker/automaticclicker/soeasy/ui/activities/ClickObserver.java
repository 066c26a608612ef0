package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.io.File;
import java.io.FileOutputStream;

import app.util2.AppUtils;
import io.reactivex.functions.Consumer;

/**
 * Shares the captured usage report: the picture is saved as a PNG in the cache folder and offered
 * to other apps through the app's FileProvider.
 */
public final class ClickObserver implements Consumer<Bitmap> {
    public final NewUsageReportActivity activity;

    public ClickObserver(NewUsageReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) throws Exception {
        File file = new File(activity.getCacheDir(), "usage_report.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        Uri uri = FileProvider.getUriForFile(activity,
                String.format("%s.fileprovider", "com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy"), file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppUtils.startActivitySafely(activity,
                Intent.createChooser(intent, activity.getString(R.string.str_share_mail_chooser_share_with)));
    }
}
