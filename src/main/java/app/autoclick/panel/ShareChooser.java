/*
 * Opens the system share chooser for an exported config file; ConfigFileWriter posts it to a
 * main-looper Handler after the temp file is written. It turns the file into a content URI through
 * the app's FileProvider and attaches that URI together with the same text inline. The chooser is
 * launched from the ConfigManager held in callback.target.
 */
package app.autoclick.panel;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.io.File;

import app.common.CallbackHolder;
import app.config.SnackbarView;
import app.dialog.ClickDialogHelper;
import app.util2.AppUtils;

public final class ShareChooser implements Runnable
{
    public final ConfigMerger merger;
    public final File file;
    public final String subject;
    public final String text;
    public final CallbackHolder callback;

    @Override
    public final void run()
    {
        ClickDialogHelper presenter = merger.presenter;
        // The authority is the package name plus .fileprovider and has to match the FileProvider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(presenter.context, String.format("%s.fileprovider", "com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy"), file);
        // A VmPolicy built with no options has no detections, so this replaces any VM policy set
        // earlier with one that checks nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        uri.toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setFlags overwrites all intent flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TITLE, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooseIntent = Intent.createChooser(intent, presenter.context.getResources().getString(R.string.str_save_config_menu_action_export));
        Object target = callback.target;
        if (chooseIntent != null)
        {
            AppUtils.startActivitySafely(((ConfigManager) target).context, chooseIntent);
        }
        else
        {
            ((SnackbarView) ((ConfigManager) target).callback).showSnackbar(R.string.str_snackbar_auth_unknown_error);
        }
    }

    public ShareChooser(ConfigMerger merger, File file, String subject, String content, CallbackHolder callback)
    {
        this.merger = merger;
        this.file = file;
        this.subject = subject;
        this.text = content;
        this.callback = callback;
    }
}
