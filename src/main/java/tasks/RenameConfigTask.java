package tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import java.io.File;
import java.lang.ref.WeakReference;

import app.util2.FileUtils;
import presenter.RenameResultCallback;

/**
 * Renames a script file to newName in the script folder. It fails when the name is taken or the
 * file cannot be moved.
 */
public final class RenameConfigTask extends AsyncTask<Void, Void, Boolean> {
    public final WeakReference<Context> contextRef;
    public final RenameResultCallback callback;
    public final PathRecordParamAction script;
    public final String newName;

    public RenameConfigTask(WeakReference<Context> contextRef, RenameResultCallback callback, PathRecordParamAction script, String newName) {
        this.contextRef = contextRef;
        this.callback = callback;
        this.script = script;
        this.newName = newName;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = this.contextRef.get();
        if (context == null || this.script.path == null) {
            return false;
        }
        File from = new File(this.script.path);
        File to = new File(FileUtils.getScriptDirectory(context) + "/" + this.newName.replace('/', '_'));
        if (!from.isFile() || to.exists() || !from.renameTo(to)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(from)));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean renamed) {
        this.callback.onRenamed(renamed);
    }
}
