/*
 * Manages saved click configurations kept as script files: it lists them, saves the current
 * settings and points as a new script, deletes one, and applies a chosen one to the running
 * service. File work goes through an RxJava chain that subscribes on the io scheduler but observes
 * on the main thread, so each onNext body runs on the main thread. Saving and deleting both end in
 * reloadConfigList(false), which refills configList, posts ConfigListChangedEvent and hands the
 * list to the host. The callback is cast to ActivityHost for results and the file picker, so it
 * must implement that interface.
 */
package app.autoclick.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.ju;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.belreza.core2.base.utils.VipAdUtil;

import app.config.ActivityHost;
import app.config.AppComponentProvider;
import app.config.AttributionListener;
import app.config.SessionManagerProvider;
import app.dialog.ClickDialogHelper;
import app.dialogs.ActionSelectListener;
import app.dialogs.CloseDialogClickListener;
import app.dialogs.DismissAndNoticeListener;
import events.ConfigListChangedEvent;
import app.game.ui.MultiClickListener;
import app.overlay.IndexedFlag;
import app.overlay.ScaledAlertDialog;
import stats.AppStatsUtil;
import store.LuckyStore;
import app.util2.AppUtils;
import app.util2.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class ConfigManager extends ClickDialogHelper {

    /**
     * Raw list holding whatever FileUtils.loadScripts returned at the last reload. It starts empty
     * and is cleared and refilled in place, so a reference already handed to the host sees later
     * reloads.
     */
    public final ArrayList configList;
    /**
     * Null until the first showSaveNotice call that passes its checks, then reused for every later
     * call.
     */
    public ScaledAlertDialog saveNoticeDialog;
    /** The click-data store, under the names its callers read it by. */
    public final PointSettingClickDataListener configStore;
    public final PointSettingClickDataListener preferences;
    public final PointSettingClickDataListener limitStore;

    public ConfigManager(Context context, PointSettingClickDataListener pointSettingClickDataListener) {
        super(context, pointSettingClickDataListener);
        configList = new ArrayList();
        configStore = pointSettingClickDataListener;
        preferences = pointSettingClickDataListener;
        limitStore = pointSettingClickDataListener;
    }

    /**
     * Opens the system document picker so an existing script can be chosen, unless the
     * terms-of-service dialog has to be shown first.
     */
    public final void requestFileSelection() {
        // When getShowTermOfServiceDialog() is true the picker is not started here: the terms
        // dialog is built and shown and the method returns. The OK button's listener gets the
        // dialog and a helper built with this manager.
        if (this.clickDataListener.getShowTermOfServiceDialog()) {
            com.applovin.impl.mediation.debugger.ui.testmode.d_2 openDocumentLauncher =
                    new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 1);
            Context context = this.context;
            View inflate = LayoutInflater.from(context).inflate(R.layout.term_service_dialog_v2, null);
            ((LinearLayout) inflate.findViewById(R.id.rootView)).setOnClickListener(new ju(context, 4));
            TextView btnCancel = (TextView) inflate.findViewById(R.id.btnCancel);
            TextView btnOk = (TextView) inflate.findViewById(R.id.btnOk);
            Dialog dialog = new ScaledAlertDialog(context, inflate);
            btnCancel.setOnClickListener(new MultiClickListener(dialog, 5));
            btnOk.setOnClickListener(new ActionSelectListener(1, dialog, openDocumentLauncher));
            dialog.show();
            return;
        }
        // Any openable document of any MIME type may be picked. The request goes through the
        // callback cast to ActivityHost and carries request code 10001.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        ((ActivityHost) this.callback).startActivityForResult(intent, 10001);
    }

    /**
     * Deletes the script file at path.path and then reloads the list with deliver false. The
     * AttributionListener wraps this manager, and its field is cast back to ConfigManager to reach
     * reloadConfigList.
     */
    public final void deleteRecordFile(final PathRecordParamAction path) {
        final Context applicationContext = this.context.getApplicationContext();
        final AttributionListener attributionListener = new AttributionListener(this);
        // Runs only when external storage reports "mounted". In any other state neither the
        // deletion nor the reload happens.
        if (Environment.getExternalStorageState().equals("mounted")) {
            Observable.just(Boolean.TRUE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override 
                        public final void onComplete() {
                        }

                        @Override 
                        public final void onError(Throwable th) {
                        }

                        @Override 
                        public final void onSubscribe(Disposable disposable) {
                        }

                        @Override 
                        public final void onNext(Boolean bool) {
                            File file = new File(path.path);
                            // The file is removed only if it exists, is writable and is a regular
                            // file, so a directory or a read-only file is left alone. The list is
                            // reloaded in every case.
                            if (file.exists() && file.canWrite() && file.isFile()) {
                                file.delete();
                                // Tells the media scanner about the removed path so its index for
                                // that file is refreshed.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
                                applicationContext.sendBroadcast(intent);
                            }
                            ((ConfigManager) attributionListener.listeners).reloadConfigList(false);
                        }
                    });
        }
    }

    /**
     * Reads the point list kept by the application object. Returns true both when that list is
     * null and when it has no entries.
     */
    public final boolean isParamListEmpty() {
        ArrayList<PointSettingParam> pointSettingParamsList =
                ((AutoClickerApplication) this.context.getApplicationContext())
                        .getLastPointSettingParamsList();
        return pointSettingParamsList == null || pointSettingParamsList.size() == 0;
    }

    /**
     * True only when VipAdUtil.isVip() is false and the loaded list is at or above the integer
     * resource num_def_config_count_limited. With a limit of 3, two saved configs give false and
     * three give true. The count comes from configList as of the last reload, so a save whose
     * reload has not yet run on the main thread is not counted.
     */
    public final boolean isConfigLimitReached() {
        return !VipAdUtil.isVip()
                && this.configList.size()
                        >= this.context.getResources().getInteger(R.integer.num_def_config_count_limited);
    }

    /**
     * Builds a record from the current AutoClickerApplication settings and every point in the
     * application's last point list, turns it into JSON and writes it as script str. Success posts
     * an IndexedFlag with the saved string and flag false; failure posts the failed string with
     * flag true. The AppComponentProvider wraps this manager so the success path can reach
     * reloadConfigList and context through its source field.
     */
    public final void saveConfig(final String str) {
        final AppComponentProvider onSubscribe = new AppComponentProvider(this);
        Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override 
                    public final void onComplete() {
                    }

                    @Override 
                    public final void onError(Throwable th) {
                        th.printStackTrace();
                    }

                    @Override 
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override 
                    public final void onNext(Boolean bool) {
                        // The first argument is the current time in whole seconds: integer
                        // division drops the milliseconds, so 5,999 ms gives 5.
                        PathRecordParamAction pathRecordParamAction = new PathRecordParamAction(
                                System.currentTimeMillis() / 1000, AutoClickerApplication.cycleTime, 
                                AutoClickerApplication.delayTime, AutoClickerApplication.getTapDuration(), 
                                AutoClickerApplication.getSwipeDuration(), AutoClickerApplication.getPinchDuration(), 
                                AutoClickerApplication.delayLoopTime, AutoClickerApplication.loopCount, 
                                AutoClickerApplication.loopTime, AutoClickerApplication.random, 
                                AutoClickerApplication.duration, AutoClickerApplication.interval, 
                                AutoClickerApplication.pointSize, AutoClickerApplication.pointAlpha, 
                                AutoClickerApplication.delayStartTime);
                        // Each point's path parameters are added to the record in list order. The
                        // list must not be null here; isParamListEmpty is the check for the null
                        // and empty cases.
                        Iterator<PointSettingParam> it = 
                                ((AutoClickerApplication) ConfigManager.this.context.getApplicationContext())
                                        .getLastPointSettingParamsList().iterator();
                        while (it.hasNext()) {
                            pathRecordParamAction.handleActionPathParams(it.next().initActionPathParams());
                        }
                        String recordDataJson = pathRecordParamAction.getRecordDataJson();
                        // A return of 0 from saveScript is the success branch. Any other value
                        // skips the reload and counter and falls through to the failure post.
                        if (FileUtils.saveScript(ConfigManager.this.context, str, recordDataJson, false) == 0) {
                            ((ConfigManager) onSubscribe.source).reloadConfigList(false);
                            // Bumps the created-config counter: the stored count plus one is
                            // written back under "saveCreatedConfigs".
                            long createdConfigCount = AppStatsUtil.getCreatedConfigCount(
                                    ((ConfigManager) onSubscribe.source).context) + 1L;
                            LuckyStore.getInstance();
                            LuckyStore.setLong("saveCreatedConfigs", createdConfigCount);
                            EventBus.getDefault().post(new IndexedFlag(R.string.str_snackbar_file_saved, false));
                            return;
                        }
                        EventBus.getDefault().post(new IndexedFlag(R.string.str_snackbar_file_save_failed, true));
                    }
                });
    }

    /**
     * Shows the save notice only when the store's isShowConfigSaveNotice() flag is set and the
     * device runs API 29 or later; otherwise nothing happens. The "don't show" view's listener
     * receives both the dialog and this manager, while the negative button's listener receives
     * only the dialog.
     */
    public final void showSaveNotice() {
        if (this.clickDataListener.isShowConfigSaveNotice() && ((Build.VERSION.SDK_INT >= 29 ? 1 : 0) != 0)) {
            // Inflated once and cached, so later calls only show the same dialog instance again.
            if (this.saveNoticeDialog == null) {
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.save_hint_dialog_v2, null);
                TextView teach_dialog_dont_show = (TextView) inflate.findViewById(R.id.teach_dialog_dont_show);
                TextView buttonDefaultNegative = (TextView) inflate.findViewById(R.id.buttonDefaultNegative);
                ScaledAlertDialog create =
                        new ScaledAlertDialog(this.context, inflate);
                teach_dialog_dont_show.setOnClickListener(new DismissAndNoticeListener(create, this, 1));
                buttonDefaultNegative.setOnClickListener(new CloseDialogClickListener(create, 1));
                this.saveNoticeDialog = create;
            }
            this.saveNoticeDialog.show();
        }
    }

    /**
     * Makes a loaded record the active configuration, but only while the service is running. It
     * installs the record's action path list on the application, writes each timing and display
     * value to the store under its preference key, mirrors most of them into the
     * AutoClickerApplication statics, and then tells the service to reload. If the service is not
     * running, nothing is written and the host is asked to show its start-service dialog instead.
     */
    public final void applyRecordedAction(PathRecordParamAction action) {
        Context context = this.context;
        if (AppUtils.isServiceRunning(context)) {
            ((AutoClickerApplication) context.getApplicationContext())
                    .setActionPathParamsList(action.getActionPathList());
            // Each value goes first to the store and then to its static. The names differ:
            // d_loop_stop feeds the "loop_after" key and loopCount, d_loop_timeout feeds the
            // timeout key and loopTime, and d_action_loop feeds the cycle-times key and cycleTime.
            int d_action_loop = action.d_action_loop;
            PointSettingClickDataListener clickData = this.clickDataListener;
            clickData.putDurationByType("new_shared_prefs_action_cycle_times", d_action_loop);
            AutoClickerApplication.cycleTime = action.d_action_loop;
            clickData.putDurationByType("new_prefs_delay_action", action.d_action_delay);
            AutoClickerApplication.delayTime = action.d_action_delay;
            clickData.putDurationByType("new_shared_prefs_loop_delay", action.d_loop_delay);
            AutoClickerApplication.delayLoopTime = action.d_loop_delay;
            clickData.putDurationByType("new_shared_prefs_loop_timeout", action.d_loop_timeout);
            AutoClickerApplication.loopTime = action.d_loop_timeout;
            clickData.putDurationByType("new_shared_prefs_loop_after", action.d_loop_stop);
            AutoClickerApplication.loopCount = action.d_loop_stop;
            clickData.putDurationByType("new_shared_prefs_random_interval", action.d_interval);
            AutoClickerApplication.interval = action.d_interval;
            clickData.putDurationByType("new_shared_prefs_tap_random_distance", action.d_random);
            AutoClickerApplication.random = action.d_random;
            clickData.putDurationByType("new_shared_prefs_random_duration", action.d_duration);
            AutoClickerApplication.duration = action.d_duration;
            clickData.putDurationByType("new_shared_prefs_custom_ui_points_size", action.p_s);
            AutoClickerApplication.pointSize = action.p_s;
            clickData.putDurationByType("new_shared_prefs_custom_ui_points_alpha", action.p_a);
            AutoClickerApplication.pointAlpha = action.p_a;
            // The tap, swipe and pinch durations are only written to the store here; no static is
            // set for them in this method.
            clickData.putDurationByType("new_shared_prefs_tap_duration", action.d_tap_d);
            clickData.putDurationByType("new_shared_prefs_swipe_duration", action.d_swipe_d);
            clickData.putDurationByType("new_shared_prefs_pinch_duration", action.d_pinch_d);
            clickData.putDurationByType("new_prefs_start_time_delay", action.s_d);
            AutoClickerApplication.delayStartTime = action.s_d;
            // Sent only after the path list and every value are in place. The action "reload"
            // tells the running ServiceRunningView to pick up the new state.
            Intent intent = new Intent(context, ServiceRunningView.class);
            intent.putExtra("action", "reload");
            context.startService(intent);
            return;
        }
        this.callback.showStartServiceDialog(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 1));
    }

    /**
     * Rebuilds configList from the script directory and hands it to the host. deliver is passed
     * unchanged to deliverResults, and both callers in this class pass false. The
     * SessionManagerProvider wraps this manager, and its source field is cast back to reach the
     * callback and configList.
     */
    public final void reloadConfigList(final boolean deliver) {
        final SessionManagerProvider onSubscribe = new SessionManagerProvider(this);
        Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override 
                    public final void onComplete() {
                    }

                    @Override 
                    public final void onError(Throwable th) {
                        th.printStackTrace();
                    }

                    // onSubscribe runs on the thread that calls subscribe, before onNext. So the
                    // loading indicator appears and the media-scan broadcast for the script
                    // directory goes out right away. A null context skips the scan, and exceptions
                    // from the directory lookup or the broadcast are caught and printed.
                    @Override 
                    public final void onSubscribe(Disposable disposable) {
                        ((ConfigManager) onSubscribe.source).callback.showLoading();
                        Context context = ConfigManager.this.context;
                        if (context != null) {
                            try {
                                String scriptDirectory = FileUtils.getScriptDirectory(context);
                                try {
                                    context.sendBroadcast(new Intent(
                                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                            Uri.fromFile(new File(scriptDirectory))));
                                } catch (Exception e10) {
                                    e10.printStackTrace();
                                }
                            } catch (Exception e11) {
                                e11.printStackTrace();
                            }
                        }
                    }

                    @Override 
                    public final void onNext(Object obj) {
                        ConfigManager configManager = ConfigManager.this;
                        Context context = configManager.context;
                        // On API 29 and later, the contents of the default script directory are
                        // moved into an AutoClicker folder under the app's external Documents
                        // directory before the list is read.
                        if ((Build.VERSION.SDK_INT >= 29 ? 1 : 0) != 0) {
                            FileUtils.moveRecursively(context, FileUtils.getDefaultScriptDirectory(),
                                    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/AutoClicker");
                        }
                        ArrayList loadScripts = FileUtils.loadScripts(configManager.context);
                        ConfigManager configManager2 = (ConfigManager) onSubscribe.source;
                        // Cleared before refilling, so an empty result leaves configList empty
                        // instead of keeping old entries.
                        configManager2.configList.clear();
                        if (loadScripts.size() != 0) {
                            configManager2.configList.addAll(loadScripts);
                        }
                        // Hides the loading indicator and posts ConfigListChangedEvent to the
                        // default EventBus. Only then is the list delivered to the host, which
                        // must be an ActivityHost.
                        configManager2.callback.hideLoading();
                        EventBus.getDefault().post(new ConfigListChangedEvent());
                        ((ActivityHost) configManager2.callback)
                                .deliverResults(configManager2.configList, deliver);
                    }
                });
    }

    /**
     * Checks for a file named str directly inside the script directory, without looking at
     * configList. For str "a" it tests "<script dir>/a". Being static, it needs only a context and
     * no manager instance.
     */
    public static boolean configExists(Context context, String str) {
        return new File(FileUtils.getScriptDirectory(context) + "/" + str).exists();
    }
}
