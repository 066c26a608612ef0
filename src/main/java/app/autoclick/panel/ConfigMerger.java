/*
 * Gathers several saved configs into one export and starts sharing it when an RxJava source emits.
 * onNext reads only the first line of each listed file, tags it with the config's name and joins
 * the results with commas. A non-empty result goes to ConfigFileWriter on a fresh single-thread
 * executor, which writes a temp file and posts ShareChooser back to the main looper. Read failures
 * and stream errors show the same unknown-error snackbar on the ConfigManager held in
 * callback.target.
 */
package app.autoclick.panel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import app.common.CallbackHolder;
import app.config.SnackbarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConfigMerger implements Observer<Boolean>
{
    /**
     * Supplies the context that ConfigFileWriter and ShareChooser use.
     */
    public final ConfigManager presenter;
    public final List<PathRecordParamAction> actions;
    public final String fileNamePrefix;
    public final CallbackHolder callback;

    @Override
    public final void onError(Throwable e)
    {
        ((SnackbarView) ((ConfigManager) callback.target).callback).showSnackbar(R.string.str_snackbar_auth_unknown_error);
    }

    @Override
    public final void onNext(@NonNull Boolean result)
    {
        final CallbackHolder callback = this.callback;
        List<PathRecordParamAction> actions = this.actions;

        try
        {
            final StringBuilder sc = new StringBuilder();

            for (int i = 0; i < actions.size(); i++)
            {
                PathRecordParamAction action = actions.get(i);
                String pathName = action.path;
                String configName = action.configName;

                File file = new File(pathName);

                // Paths that are not regular files, including missing ones, are skipped without an
                // error.
                if (file.isFile())
                {
                    BufferedReader br = new BufferedReader(new FileReader(file));

                    String line;
                    try
                    {
                        line = br.readLine();
                    }
                    finally
                    {
                        br.close();
                    }

                    // Empty files and first lines without a closing brace are skipped.
                    if (line == null || line.lastIndexOf("}") < 0)
                    {
                        continue;
                    }

                    // The name goes before the last '}', e.g. {"x":1} with name A becomes
                    // {"x":1,"name":"A"}. Quotes and backslashes in the name are escaped.
                    StringBuilder step = new StringBuilder(line);
                    // String.valueOf turns a null name into the text null rather than failing.
                    String safeName = String.valueOf(configName).replace("\\", "\\\\").replace("\"", "\\\"");
                    // The comma is added only when an earlier entry was actually appended.
                    if (sc.length() > 0)
                    {
                        sc.append(",");
                    }

                    // Insert the config name before the closing brace of the JSON object
                    sc.append(step.replace(line.lastIndexOf("}"), line.lastIndexOf("}") + 1, ",\"name\":\"" + safeName + "\"}"));
                }
            }

            // When every file was skipped, nothing is written or shared and no message is shown.
            if (sc.length() > 0)
            {
                // Each emission creates its own executor, so the file write never runs on the
                // thread that delivered onNext.
                Executor executor = Executors.newSingleThreadExecutor();
                // The Handler is bound to the main looper, so ShareChooser runs on the UI thread
                // whichever thread delivered onNext.
                Handler handler = new Handler(Looper.getMainLooper());

                final String fileNamePrefix = this.fileNamePrefix;

                executor.execute(new ConfigFileWriter(this, sc, fileNamePrefix, handler, callback));
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // Without a callback, this error is only printed.
            if (callback != null)
            {
                ((SnackbarView) ((ConfigManager) callback.target).callback).showSnackbar(R.string.str_snackbar_auth_unknown_error);
            }
        }
        catch (IOException e)
        {
            // Other read or close errors get the same snackbar, but without a printed stack trace.
            if (callback != null)
            {
                ((SnackbarView) ((ConfigManager) callback.target).callback).showSnackbar(R.string.str_snackbar_auth_unknown_error);
            }
        }
    }

    public ConfigMerger(ConfigManager presenter, ArrayList<PathRecordParamAction> params, String fileNamePrefix, CallbackHolder callback)
    {
        this.presenter = presenter;
        this.actions = params;
        this.fileNamePrefix = fileNamePrefix;
        this.callback = callback;
    }

    @Override
    public final void onComplete()
    {

    }

    @Override
    public final void onSubscribe(Disposable drd)
    {

    }
}
