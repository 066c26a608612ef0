/*
 * Builds the auto-open rows on each load. It queries launcher activities for package, label and
 * icon, then either seeds storage from them or rebuilds the rows from the stored list.
 * RomDetector.items is filled first and read back to attach icons to stored entries. The rows end
 * up in activity.items, and an AutoOpenListUpdater is delivered on the main thread.
 */
package app.autoopen

import android.content.Intent
import android.graphics.drawable.Drawable

import callback.RunnableCallback

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenListUpdater
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.utils.Thread2Consumer
import com.belreza.core2.base.utils.SPHelper
import com.google.gson.Gson

import app.billing.RomDetector
import app.util2.FileUtils

import prefs.Preferences

import store.LuckyStore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Loads the launcher apps for the auto-open list, merges them with the saved
 * list (or saves them when nothing is stored yet), and posts an
 * [AutoOpenListUpdater] to the main thread.
 */
class AppListLoader(private val activity: AutoOpenActivity) : RunnableCallback {
    override fun load() {
        val activity = activity
        val appModelList: MutableList<AppAutoOpenModel> = ArrayList<AppAutoOpenModel>()
        // This is replaced with a fresh list on every load, so icons from an earlier load never
        // linger; the stored-list branch below looks icons up here by package name.
        RomDetector.items = ArrayList<Pair<String, Drawable>>()
        try {
            @Suppress("DEPRECATION") val intent: Intent =
                Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val pm = activity.packageManager
            @Suppress("DEPRECATION") val resolveInfos =
                pm.queryIntentActivities(intent, 0)
            for (info in resolveInfos) {
                // The app's own launcher entry is left out of the list.
                if (info.activityInfo.packageName.equals("com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")) {
                    continue
                }
                val packageName = info.activityInfo.packageName
                val appName = info.activityInfo.loadLabel(pm).toString()
                val icon = info.loadIcon(pm)
                val appModel = AppAutoOpenModel()
                appModel.packageName = packageName
                appModel.appName = appName
                appModel.icon = icon
                appModelList.add(appModel)
                RomDetector.items?.add(Pair(packageName, icon))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val appModelList1 = Preferences.getAutoOpenModels()
        val isEmpty = appModelList1 == null || appModelList1.isEmpty()
        // activity.items starts as the launcher list; the stored branch clears and refills it.
        activity.items = appModelList
        if (isEmpty) {
            // Nothing is stored yet, so this saves copies that carry only package, name,
            // programmeType and selectedConfigId (no icon) under the AppAutoOpenModel key.
            val tempModels = ArrayList<AppAutoOpenModel>()
            for (model in appModelList) {
                val tempModel = AppAutoOpenModel()
                tempModel.packageName = model.packageName
                tempModel.appName = model.appName
                tempModel.programmeType = model.programmeType
                tempModel.selectedConfigId = model.selectedConfigId
                tempModels.add(tempModel)
            }
            val json = Gson().toJson(tempModels)
            LuckyStore.getInstance()
            SPHelper.getInstance().setString("AppAutoOpenModel", json)
        } else {
            val list = Preferences.getAutoOpenModels()
            if (list != null && list.isNotEmpty()) {
                // From here the rows follow the stored list, not the launcher query: an installed
                // app missing from storage gets no row, and a stored app no longer installed keeps
                // a row whose icon is null.
                activity.items.clear()
                for (model in list) {
                    val packageName = model.packageName
                    val drawable =
                        RomDetector.items?.firstOrNull { item -> item.first == packageName }?.second
                    val appAutoOpenModel = AppAutoOpenModel()
                    appAutoOpenModel.icon = drawable
                    appAutoOpenModel.packageName = model.packageName
                    // The stored script id is kept only when some loaded script matches this
                    // model; otherwise it becomes 0, so a stored id of 5 with no match is saved on
                    // the row as 0.
                    appAutoOpenModel.appName = model.appName
                    //已经被删除了
                    appAutoOpenModel.selectedConfigId =
                        if (FileUtils.loadScripts(activity).any { ScriptMatcher(model).test(it) })
                            model.selectedConfigId
                        else 0L
                    appAutoOpenModel.programmeType = model.programmeType
                    activity.items.add(appAutoOpenModel)
                }
            }
        }
        // Wraps the updater in an Observable so it is handed to Thread2Consumer on the main
        // thread.
        Observable.just(
            AutoOpenListUpdater(activity)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Thread2Consumer.THREAD_2_CONSUMER)
    }
}
