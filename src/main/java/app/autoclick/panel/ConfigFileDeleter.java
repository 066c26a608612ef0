/*
 * Deletes the config files named by a list of actions once an RxJava source emits, then refreshes
 * the config list. onNext removes each existing, writable regular file, tells the media scanner
 * about each removed path and asks the owning ConfigManager to reload. onComplete then posts a
 * ConfigListChangedEvent on the default EventBus, so by Rx ordering listeners hear of the change
 * after the reload request.
 */
package app.autoclick.panel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import app.config.ComponentProvider;
import events.ConfigListChangedEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ConfigFileDeleter implements Observer<Boolean>
{
    public final List<PathRecordParamAction> actions;
    public final Context context;
    public final ComponentProvider presenter;

    @Override
    public final void onComplete()
    {
        // Posted only on completion; an Rx stream that ends in onError never reaches this event.
        EventBus.getDefault().post(new ConfigListChangedEvent());
    }

    @Override
    public final void onError(Throwable e)
    {
        presenter.getClass();
    }

    @Override
    public final void onNext(@NonNull Boolean result)
    {
        for (PathRecordParamAction action : actions)
        {
            String pathName = action.path;
            File file = new File(pathName);
            // Missing paths, read-only files and directories are skipped silently. The result of
            // delete() is not checked, so the scan broadcast below goes out even if deletion
            // fails.
            if (file.exists() && file.canWrite() && file.isFile())
            {
                file.delete();

                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            }
        }
        ((ConfigManager) presenter.source).reloadConfigList(false);
    }

    @Override
    public final void onSubscribe(Disposable drd)
    {

    }

    public ConfigFileDeleter(ArrayList<PathRecordParamAction> actions, Context context, ComponentProvider presenter)
    {
        this.actions = actions;
        this.context = context;
        this.presenter = presenter;
    }
}
