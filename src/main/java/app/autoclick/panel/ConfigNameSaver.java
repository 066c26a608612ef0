/*
 * Saves the current actions under a chosen config name once an RxJava source emits. onNext first
 * checks the ConfigManager's parameter list. With no actions it only shows a long toast built from
 * the application context. Otherwise it keeps the name as the remembered config title in
 * preferences and then saves the config under that same name.
 */
package app.autoclick.panel;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import app.config.AttributionListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ConfigNameSaver implements Observer<Boolean>
{
    public final ConfigManager presenter;
    public final PathRecordParamAction action;
    public final AttributionListener errorHandler;

    @Override
    public final void onComplete()
    {

    }

    @Override
    public final void onError(Throwable e)
    {
        errorHandler.getClass();
    }

    @Override
    public final void onNext(@NonNull Boolean result)
    {
        ConfigManager presenter = this.presenter;
        if (presenter.isParamListEmpty())
        {
            Toast.makeText(AutoClickerApplication.getInstance().getApplicationContext(), R.string.str_snackbar_no_actions, Toast.LENGTH_LONG).show();
        }
        else
        {
            PathRecordParamAction action = this.action;
            String newName = action.configName;
            // The title is stored before saveConfig is called, so it is already set when saving
            // runs.
            presenter.preferences.putRemConfigTitle(newName);
            presenter.saveConfig(action.configName);
        }
    }

    @Override
    public final void onSubscribe(Disposable drd)
    {

    }

    public ConfigNameSaver(ConfigManager presenter, PathRecordParamAction action, AttributionListener errorHandler)
    {
        this.presenter = presenter;
        this.action = action;
        this.errorHandler = errorHandler;
    }
}
