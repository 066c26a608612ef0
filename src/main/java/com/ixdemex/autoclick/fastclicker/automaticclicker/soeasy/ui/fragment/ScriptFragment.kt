/*
 * Shows the user's saved click scripts and runs the actions taken on them: ConfigManager loads the
 * scripts and hands them back through deliverResults, which saves them as JSON, refills the lists
 * shared with SaveScriptAdapter and switches between the list and empty views. Actions on scripts
 * arrive as EventBus events, and onEventMainThread(TitleUpdateEvent) routes them by category and
 * action to play, rename, backup, delete, select-all and import flows, mostly through
 * ScaledAlertDialog. A native ad in a condensed container loads only after a one-second delay and
 * only while the list is non-empty. Visibility changes either schedule the ad at once or poll for
 * a cached ad. On Android Q and below, storage permission is requested with code 44, and a denial
 * replaces the list with a message.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.core.ast.callback.AstAdUtil
import com.applovin.impl.ju
import com.applovin.impl.oy
import com.obdezo.ui.util.FastDoubleClickUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.checkComponentNotNull
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ActivityClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ContextClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MultiActionClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NavigationClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.SettingsClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.StoragePermissionClickListener
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.google.gson.Gson

import app.ui.list.SaveScriptAdapter
import app.preload.AdPreloader
import callbacks.RenameInputListener
import app.user.level.CommonUtils
import app.clicker.provider.ContextClickerProvider
import app.dialogs.CancelDialogClickListener
import app.dialogs.DismissAndForwardListener
import app.dialogs.DialogCallbackHolder
import app.dialogs.DialogFactory
import app.dialogs.DismissDialogClickListener
import app.dialogs.EventBus2
import app.dialogs.HideKeyboardClickListener
import app.dialogs.InputSubmitListener
import app.dialogs.ScriptNameClickListener
import app.dialogs.SubmitTextClickListener
import events.AddConfigEvent
import events.ConfigListChangedEvent
import events.DeleteConfigsEvent
import events.MainThreadEvent
import events.SelectionChangedEvent
import events.TitleUpdateEvent
import app.game.ui.MultiClickListener
import app.autoclick.panel.ConfigManager
import app.overlay.ScaledAlertDialog
import app.config.ActivityHost
import app.config.SnackbarView
import presenter.ImportResultCallback
import presenter.RenameResultCallback
import store.LuckyStore
import tasks.ImportConfigTask
import tasks.RenameConfigTask
import app.util2.AppUtils
import app.util2.FileUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ActivityHost because initData sets configManager.callback to this fragment and later
 * casts that callback back to ActivityHost to call onFinish; it is the SaveScriptAdapter host, and
 * showSnackbar comes from SnackbarView.
 */
class ScriptFragment : BaseFragment(), ActivityHost, SaveScriptAdapter.SaveScriptHost, SnackbarView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Takes the name entered in the add-script dialog.
     */
    interface ScriptNameCallback : app.control.InputCallback

    /**
     * False while a "file exists" question replaces the add-script dialog, so closing that dialog
     * does not show the overlay again yet.
     */
    @JvmField
    var pendingInit: Boolean = true
    
    @butterknife.BindView(R.id.import_config)
    lateinit var importConfig: TextView
    @butterknife.BindView(R.id.mAddConfig)
    lateinit var mAddConfig: LinearLayout
    
    @butterknife.BindView(R.id.mAddConfigEmpty)
    lateinit var mAddConfigEmpty: LinearLayout
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.mConfigLayout)
    var mConfigLayout: RelativeLayout? = null
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.mEmptyView)
    var mEmptyView: LinearLayout? = null
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.mGoToSettings)
    var mGoToSettings: TextView? = null
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.mPermissionDeniedMsg)
    var mPermissionDeniedMsg: TextView? = null
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.rvConfig)
    var rvConfig: RecyclerView? = null
    /**
     * Assigned only in initData; the event handlers and setUserVisibleHint read it, so reaching
     * them before initData throws UninitializedPropertyAccessException.
     */
    lateinit var configManager: ConfigManager
    lateinit var configAdapter: SaveScriptAdapter
    /**
     * Cleared after the first visible reload made with storage permission, so later visibility
     * changes do not reload again.
     */
    var needsInitialLoad: Boolean = true
    var firstVisible: Boolean = true
    /**
     * This same instance is passed to SaveScriptAdapter, so it is cleared and refilled in place
     * and then followed by notifyDataSetChanged; the adapter would not see a new list.
     */
    val configList: ArrayList<PathRecordParamAction> = java.util.ArrayList()
    /**
     * Also shared with the adapter; it holds the checked scripts, a subset of configList, and
     * every new delivery empties it.
     */
    val selectedConfigs: ArrayList<PathRecordParamAction> = java.util.ArrayList()
    /**
     * Category 2 action 1 sets this to 1 and clears the selection; action 2 resets it to 0 and
     * clears the selection only while it is 1.
     */
    var configDirectoryFetchState: Int = 0
    /**
     * scheduleAdShow sets this and isAdEnabled together, and both must be true before the delayed
     * callback or loadAd will show an ad.
     */
    var isAdScheduled: Boolean = false
    /**
     * Set once the one-second delay has passed and cleared at the start of loadAd, so each ready
     * state produces at most one load.
     */
    var isAdReady: Boolean = false
    /**
     * Tracks whether the last delivered list was non-empty; an ad loads only when this and
     * isAdReady are both true.
     */
    var hasConfigs: Boolean = false
    var isAdEnabled: Boolean = false
    /**
     * Holds the current ad so it can be cleared before a replacement loads and when the activity
     * finishes.
     */
    var adView: ShowAdView? = null
    var fadeInAnimation: AlphaAnimation? = null
    /**
     * Nothing in this class changes it; when FastDoubleClickUtil.isFastShowAdFuncUseScriptV2
     * returns true, an ad is scheduled only while this stays true.
     */
    var allowFastAd: Boolean = true
    var isFirstShow: Boolean = true               // 是否第一次可见
    /**
     * Created on first use; findCachedView stores misses as null, so a missing view is looked up
     * again on the next call.
     */
    var viewCache: HashMap<Int, View?>? = null
    
    var timerDisposableForAd: Disposable? = null    // 广告计时器
    /**
     * Reset by every startAdTimer call and increased on each tick, so the 100-tick limit applies
     * to each timer separately.
     */
    var tryScheduleAdShowCount = 0                  // 尝试调度广告展示的次数计数器

    /**
     * 从缓存获取 View，避免重复 findViewById 调用
     */
    fun findCachedView(viewId: kotlin.Int): View? {
        // Created on first use so a fragment that never looks up a view never allocates the map.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(viewId)
        if (view != null) {
            return view
        }
        // Before the view is created or after it is destroyed there is no root, so this returns
        // null and caches nothing.
        val rootView = this.view ?: return null
        view = rootView.findViewById(viewId)
        // Entries stay until onViewReleased clears the map, which stops views from an old
        // hierarchy from being returned.
        viewCache?.put(viewId, view)
        return view
    }

    /**
     * 调度广告展示逻辑，1 秒后标记广告就绪
     */
    fun scheduleAdShow() {
        isAdScheduled = true
        isAdEnabled = true
        // Hiding can itself call loadAd when an earlier delay has already set isAdReady and
        // scripts exist.
        setAdContainerVisibility(false)
        // The delay is posted on the guideline view; if that view is not found, the flags stay set
        // but isAdReady is never set from here.
        val layoutGuideline = findCachedView(R.id.guideline) ?: return
        layoutGuideline.postDelayed({
            val act = this@ScriptFragment.activity
            // Checked again after the second has passed, because the activity may have finished or
            // the flags may have changed during the delay.
            if (act != null && !act.isFinishing && this@ScriptFragment.isAdScheduled && this@ScriptFragment.isAdEnabled) {
                this@ScriptFragment.isAdReady = true
                // Reading hasConfigs and loading happen under the fragment's monitor, the same
                // lock setAdContainerVisibility uses for the same check.
                synchronized(this@ScriptFragment) {
                    if (this@ScriptFragment.hasConfigs) {
                        this@ScriptFragment.loadAd()
                    }
                }
            }
        }, 1000)
    }


    /**
     * 设置广告容器可见性
     */
    fun setAdContainerVisibility(visible: Boolean) {
        if (visible) {
            // The 500 ms fade from alpha 0 to 1 is built once and reused on each show.
            if (fadeInAnimation == null) {
                fadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                    duration = 500
                }
            }
            val container = findCachedView(R.id.ll_main_ad_condense) as LinearLayout?
            container?.visibility = View.VISIBLE
            container?.startAnimation(fadeInAnimation)
        } else {
            // Hiding the container is also where a ready ad gets loaded, but only if scripts
            // exist; with an empty list the ready flag stays set until the list fills.
            val container = findCachedView(R.id.ll_main_ad_condense) as LinearLayout?
            container?.visibility = View.GONE

                if (isAdReady) {
                    synchronized(this@ScriptFragment) {
                        if (hasConfigs) {
                            this@ScriptFragment.loadAd()
                        }
                    }
                }
        }
    }

    /**
     * 加载广告到界面
     */
    fun loadAd() {
        // Clearing the flag first means the setAdContainerVisibility(false) call below cannot call
        // loadAd again, so the recursion stops after one level.
        isAdReady = false
        val act = activity
        // When the activity is finishing, the ready state is still used up: the flag is already
        // false and no ad loads.
        if (act == null || act.isFinishing) return
        
        setAdContainerVisibility(false)

        val currentAct = activity
        if (currentAct != null && !currentAct.isFinishing && isAdScheduled && isAdEnabled) {
            // 释放旧广告资源
            adView?.clearAd()

            // The old ad is cleared first, so only one ad object is held; the new one renders into
            // layout_ad with view_native_layout_2_new_n and is kept in adView for the next clear.
            adView = AstAdUtil.showMixBannerNativeAdNew(
                true, currentAct, true,
                R.layout.view_native_layout_2_new_n,
                findCachedView(R.id.layout_ad) as RelativeLayout?,
                null,
                "NewMode_Native",
                true,
                ScriptAdResetAction(this))

            // After an ad is placed, a preload of the next ad starts.
            AdPreloader.getInstance().preloadGeneric(context)
        }
    }

    /**
     * These base hooks are empty; the screen is wired in initData.
     */
    override fun prepare() {}
    override fun setupListeners() {}
    override fun setupContent() {}
    override fun loadData() {}
 
    override fun onResume() {
        super.onResume()
        // isPaused is cleared before the queued actions run.
        isPaused = false
        // 执行暂停期间积累的待执行操作
        if (hasPendingActions) {
            // Runs the work queued through runOnResume while the fragment was paused, in the order
            // it was queued, then drops the list so the next pause starts empty.
            val actions = pendingActions
            if (actions != null) {
                for (action in actions) {
                    action.invoke()
                }
            }
            hasPendingActions = false
            pendingActions?.clear()
            pendingActions = null
        }
    }
    override fun onPause() {
        super.onPause()
        isPaused = true
        // Pausing stops the ad polling timer; a later visibility change starts it again through
        // startAdTimer.
        CommonUtils.disposeQuietly(timerDisposableForAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonUtils.disposeQuietly(timerDisposableForAd)
    }

    override fun onViewReleased() {
        // Only the view cache is emptied here, so lookups after a new view is created find the new
        // views.
        viewCache?.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun deliverResults(paramList: java.util.ArrayList<*>, reloadActivation: Boolean) {
        // A delivery means listing worked, so the permission-denied message and settings button
        // are hidden before the list state is chosen.
        mPermissionDeniedMsg!!.visibility = View.GONE
        mGoToSettings!!.visibility = View.GONE
        mConfigLayout!!.visibility = View.VISIBLE
        selectedConfigs.clear()
        // The whole list is saved as JSON under ConfigModelItem before the UI changes; Gson writes
        // an empty list as [], so the empty case also overwrites the stored value.
        val paramListJson = Gson().toJson(paramList)
        LuckyStore.getDefault()
        SPHelper.getInstance().setString("ConfigModelItem", paramListJson)
        // Empty result: the shared list is emptied, the empty view replaces the list, the ad
        // container is hidden and hasConfigs turns false so a ready ad will not load.
        if (paramList.isEmpty()) {
            configList.clear()
            configAdapter.notifyDataSetChanged()
            mEmptyView!!.visibility = View.VISIBLE
            mConfigLayout!!.visibility = View.GONE
            // ConfigListChangedEvent is posted in both branches, so listeners hear about every
            // delivery, including empty ones.
            EventBus.getDefault().post(ConfigListChangedEvent())
            setAdContainerVisibility(false)
            hasConfigs = false
        } else {
            mEmptyView!!.visibility = View.GONE
            mConfigLayout!!.visibility = View.VISIBLE
            configList.clear()
            @Suppress("UNCHECKED_CAST")
            configList.addAll(paramList as java.util.ArrayList<PathRecordParamAction>)
            EventBus.getDefault().post(ConfigListChangedEvent())
            configAdapter.notifyDataSetChanged()
            // Showing the container only fades it in; the ad itself is loaded through the ready
            // path in scheduleAdShow or on the next hide.
            setAdContainerVisibility(true)
            hasConfigs = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_script
    }

    /**
     * Export errors are reported here.
     */
    override fun showSnackbar(messageRes: Int) {
        // With no activity attached the message is dropped.
        val act = activity ?: return
        snackbar.SnackbarUtils.show(act, getString(messageRes))
    }

    /**
     * The agreement was accepted: the step it held back, asking for storage access, runs now.
     */
    fun closeAgreement() {
        onFinish()
    }

    override fun onFinish() {
        // Storage permission is requested only on API 29 and below and only when it is missing;
        // newer versions do nothing here. Request code 44 is the same code that
        // onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !AppUtils.hasStoragePermission(context)) {
            activity!!.validateRequestPermissionsRequestCode(44)
            this.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 44)
        }
    }

    override fun initData() {
        // Double-checked creation of the shared EventBus2 instance; the second check inside the
        // lock keeps two threads from each creating one.
        if (EventBus2.instance == null) {
            synchronized(EventBus2::class.java) {
                if (EventBus2.instance == null) {
                    EventBus2.instance = EventBus2()
                }
            }
        }
        // Delete events are handled on the main thread. The subscription is kept in disposables so
        // it can be disposed with the fragment.
        val disposable = EventBus2.instance!!.subject.ofType(DeleteConfigsEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ScriptSubscribeConsumer(this))
        // The container is created on first use, so every subscription added here can be disposed
        // together.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
        // The component must be a ContextClickerProvider, or this cast throws; the click context
        // comes from the provider's fragment, or from hostFragment when that is null.
        val clickerProvider = getComponent() as ContextClickerProvider
        val fragProvider = clickerProvider.fragmentProvider
        val baseFrag = fragProvider.fragment ?: fragProvider.hostFragment
        val clickRecordContext = baseFrag.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val clickDataStore = clickerProvider.clickDataProvider.providePointClickData()
        checkComponentNotNull(clickDataStore)
        
        // The manager gets the click context and data store, reports back to this fragment through
        // callback, and starts the first list load.
        configManager = ConfigManager(clickRecordContext, clickDataStore)
        configManager.callback = this
        configManager.reloadConfigList(false)
        // The adapter receives the same configList and selectedConfigs instances that the delivery
        // and selection code change in place.
        val scriptAdapter = SaveScriptAdapter(
            this,
            context,
            configList,
            selectedConfigs
        )
        configAdapter = scriptAdapter
        scriptAdapter.host = this
        // Fixed size and disabled nested scrolling suit a list that sits inside another scrolling
        // parent.
        rvConfig!!.setHasFixedSize(true) 
        rvConfig!!.isNestedScrollingEnabled = false 
        rvConfig!!.layoutManager = LinearLayoutManager(context)
        rvConfig!!.adapter = scriptAdapter

        // Reads agreement_status_new from the AD-PREFERENCESNEW preferences, defaulting to false;
        // when it is true, storage permission is checked now, and otherwise closeAgreement does
        // this later.
        val showConfigGuide = context?.getSharedPreferences(
            "AD-PREFERENCESNEW", Context.MODE_PRIVATE
        )?.getBoolean("agreement_status_new", false) ?: false
        
        if (showConfigGuide) {
            (configManager.callback as ActivityHost).onFinish()
        }

        // The settings button is wired here but stays hidden until onRequestPermissionsResult
        // shows it after a denial.
        mGoToSettings!!.setOnClickListener(StoragePermissionClickListener(this, 1))
        mAddConfig.setOnClickListener(ju(this, 3))
        // The add buttons in the list header and in the empty view are both wired, so scripts can
        // be added from either state.
        mAddConfigEmpty.setOnClickListener(MultiClickListener(this, 3))
        importConfig.setOnClickListener(SettingsClickListener(this, 2))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads once, on the first visible moment with storage permission, and also shows the save
        // notice.
        if (isUserVisible && DialogCallbackHolder.hasPermission(activity, null) && needsInitialLoad) {
            configManager.reloadConfigList(false)
            configManager.showSaveNotice()
            needsInitialLoad = false
        }
        if (isVisibleToUser) {
            // On the first show, a cached ad is scheduled right away, deferred through runOnResume
            // if paused; with no cached ad, polling starts. Every later show polls.
            if (isFirstShow) {
                isFirstShow = false    
                // 已有缓存广告时直接展示，否则启动计时器等待异步加载
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                    if (!FastDoubleClickUtil.isFastShowAdFuncUseScriptV2() || allowFastAd) {
                        runOnResume {
                            scheduleAdShow()
                        }
                    }
                } else {
                    startAdTimer()
                }
            } else {
                startAdTimer()
            }
        } else {
            // Hiding the fragment stops polling, so no ad is scheduled while it is off screen.
            CommonUtils.disposeQuietly(timerDisposableForAd)
        }
    }

    /**
     * 启动广告计时器
     * 每 0.5 秒检查一次，累计 100 次后停止
     */
    fun startAdTimer() {
        // VIP users get no polling; any running timer is stopped as well.
        if (VipAdUtil.isVip()) {
            CommonUtils.disposeQuietly(timerDisposableForAd)
            return
        }
        // Only one timer runs at a time: the previous one is disposed and the tick count restarts
        // at zero.
        CommonUtils.disposeQuietly(timerDisposableForAd)
        tryScheduleAdShowCount = 0
        // Ticks every 500 ms on the io scheduler, and each tick is handled on the main thread, so
        // the UI work in scheduleAdShow runs there.
        timerDisposableForAd = Observable.interval(
            500,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    tryScheduleAdShowCount++
                    // 检查广告是否就绪
                    if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess() && (!FastDoubleClickUtil.isFastShowAdFuncUseScriptV2() || allowFastAd)) {
                        runOnResume {
                            scheduleAdShow()
                            // 广告就绪后停止 Timer
                            CommonUtils.disposeQuietly(timerDisposableForAd)
                        }
                    }
                    // The limit caps polling at 100 ticks of 500 ms each, which is 50 seconds,
                    // after which it stops whether or not an ad appeared.
                    if (tryScheduleAdShowCount >= 100) {
                        CommonUtils.disposeQuietly(timerDisposableForAd)
                    }
                }
            })
    }

    fun showAddConfigDialog() {
        // Checked in order: a stopped service shows the notice dialog, no recorded actions shows a
        // toast, the script limit shows the premium dialog and records the overrun, and otherwise
        // the name dialog opens.
        if (!AppUtils.isServiceRunning(activity)) {
            DialogFactory.createAddConfigNoticeDialog(activity).show()
        } else if (configManager.isParamListEmpty()) {
            Toast.makeText(context, getString(R.string.str_snackbar_no_actions), Toast.LENGTH_SHORT).show()
        } else if (configManager.isConfigLimitReached()) {
            DialogFactory.createLimitScriptDialog(
                requireContext(),
                View.OnClickListener {
                    AppUtils.startActivitySafely(context, Intent(requireContext(), NewPremiumActivity::class.java))
                }
            ).show()
            configManager.clickDataListener.putConfigOverTimes()
        } else {
            // The default name is the str_script text plus the count plus one; with two scripts
            // saved, the suffix is 3.
            var scriptName = context!!.getString(R.string.str_script) + (configList.size + 1)
            var scriptPath = FileUtils.getScriptDirectory(context) + "/" + scriptName
            var file = File(scriptPath)
            var i = 1
            // 同名文件已存在时追加序号
            while (file.exists()) {
                scriptName = scriptName + "-" + i
                scriptPath = scriptPath + "-" + i
                file = File(scriptPath)
                i++
            }
            // The overlay is hidden while the dialog is open; the dismiss listener is given this
            // fragment, and pendingInit controls whether the overlay comes back.
            AppUtils.toggleServiceView(activity, false)
            val dialogActivity = activity!!
            val inputListener = ScriptNameResultTask(this, scriptName)
            val dismissListener = ScriptDialogDismissListener(this)
            val dialogView = LayoutInflater.from(dialogActivity).inflate(R.layout.add_configuration_dialog, null)
            val edtFileName = dialogView.findViewById<EditText>(R.id.edtFileName)
            dialogView.findViewById<LinearLayout>(R.id.rootView).setOnClickListener(NavigationClickListener(dialogActivity, 5))
            val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
            val btnOk = dialogView.findViewById<TextView>(R.id.btnOk)
            val dialog = ScaledAlertDialog(dialogActivity, dialogView)
            edtFileName.setText(scriptName)
            // Input type 1 is InputType.TYPE_CLASS_TEXT, a plain text field.
            edtFileName.inputType = 1
            edtFileName.requestFocus()
            edtFileName.setSelectAllOnFocus(false)
            btnCancel.setOnClickListener(NavigationClickListener(dialog, 3))
            btnOk.setOnClickListener(ScriptNameClickListener(dialog, inputListener, edtFileName))
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 10001 with RESULT_OK is handled; the chosen document is opened read-only
        // and its descriptor goes to ImportConfigTask, which holds the manager's context weakly
        // and reports through ImportResultCallback.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            try {
                val manager = configManager
                val fileDescriptor = activity!!.contentResolver
                    .openAssetFileDescriptor(data!!.data!!, "r")!!.fileDescriptor
                ImportConfigTask(WeakReference(manager.context), ImportResultCallback(manager)).execute(fileDescriptor)
            } catch (e: java.lang.Exception) {
                // Any failure ends in this generic toast, including a NullPointerException from
                // the !! operators on a missing intent, URI or descriptor.
                Toast.makeText(context, getString(R.string.str_snackbar_some_error_occurred), Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TitleUpdateEvent) {
        val action = event.action
        // Category 0 acts on the single script in event.param. When it finishes, the category
        // check below returns, because 0 is not 2.
        if (event.category == 0) {
            val param = event.param
            when (action) {
                0 -> {
                    // Action 0 plays the script directly, but only while the service is running;
                    // otherwise the notice dialog explains what is needed.
                    if (AppUtils.isServiceRunning(context)) {
                        configManager.applyRecordedAction(param)
                    } else {
                        DialogFactory.createAddConfigNoticeDialog(activity).show()
                    }
                }

                1 -> {
                    // Rename hides the overlay first; ScriptDismissListener receives this fragment
                    // and is attached to the dialog's dismiss.
                    AppUtils.toggleServiceView(context, false)
                    val dialogContext = context!!
                    val configName = param.configName
                    val renameListener = object : RenameInputListener {
                        override fun onRename(newName: String) {
                            val manager = configManager
                            val renamed = event.param
                            // An empty name or the unchanged name does nothing: renaming a script
                            // called A to A starts no task.
                            if (newName.length != 0 && renamed.configName != newName) {
                                val applicationContext = manager.context.applicationContext
                                val callback = RenameResultCallback(manager)
                                // Environment.MEDIA_MOUNTED is "mounted"; without mounted external
                                // storage the rename is skipped with no message.
                                if (Environment.getExternalStorageState() == "mounted") {
                                    RenameConfigTask(WeakReference(applicationContext), callback, renamed, newName).execute()
                                }
                            }
                        }
                    }
                    val dismissListener = ScriptDismissListener(this)
                    val dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.rename_dialog, null)
                    val edtFileName = dialogView.findViewById<EditText>(R.id.edtFileName)
                    dialogView.findViewById<LinearLayout>(R.id.rootView).setOnClickListener(ActivityClickListener(dialogContext, 4))
                    val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
                    val btnOk = dialogView.findViewById<TextView>(R.id.btnOk)
                    val dialog = ScaledAlertDialog(dialogContext, dialogView)
                    edtFileName.setText(configName)
                    edtFileName.inputType = 1
                    edtFileName.requestFocus()
                    edtFileName.setSelectAllOnFocus(false)
                    btnCancel.setOnClickListener(com.applovin.mediation.nativeAds.a_2(dialog, 6))
                    btnOk.setOnClickListener(InputSubmitListener(dialog, renameListener, edtFileName))
                    dialog.setOnDismissListener(dismissListener)
                    dialog.show()
                }

                2 -> {
                    // The default backup name ends in the local time to the minute, so two backups
                    // made in the same minute get the same suggested name.
                    val backupFileName = getString(R.string.str_config_backup_file_title) + SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date())
                    val dialogContext = context!!
                    val backupListener = oy(this, event, backupFileName)
                    val dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.backup_dialog, null)
                    val edtFileName = dialogView.findViewById<EditText>(R.id.edtFileName)
                    dialogView.findViewById<LinearLayout>(R.id.rootView).setOnClickListener(ContextClickListener(dialogContext, 1))
                    val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
                    val btnOk = dialogView.findViewById<TextView>(R.id.btnOk)
                    val dialog = ScaledAlertDialog(dialogContext, dialogView)
                    edtFileName.setText(backupFileName)
                    edtFileName.inputType = 1
                    btnCancel.setOnClickListener(CancelDialogClickListener(dialog, 1))
                    btnOk.setOnClickListener(SubmitTextClickListener(dialog, backupListener, edtFileName))
                    // Unlike rename, the backup dialog neither hides the overlay nor sets a
                    // dismiss listener.
                    dialog.show()
                }

                4 -> {
                    // Play asks for confirmation first: the dialog shows the script name, and OK
                    // dismisses it and forwards to playListener, which applies event.param.
                    if (AppUtils.isServiceRunning(context)) {
                        val dialogContext = context!!
                        val configName = param.configName
                        val playListener = View.OnClickListener {
                            configManager.applyRecordedAction(event.param)
                        }
                        val dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.play_script_dialog, null)
                        dialogView.findViewById<TextView>(R.id.txtTitle).text = configName
                        dialogView.findViewById<RelativeLayout>(R.id.rootView).setOnClickListener(HideKeyboardClickListener(dialogContext, 1))
                        val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
                        val btnOk = dialogView.findViewById<TextView>(R.id.btnOk)
                        val dialog = ScaledAlertDialog(dialogContext, dialogView)
                        btnCancel.setOnClickListener(DismissDialogClickListener(dialog, 1))
                        btnOk.setOnClickListener(DismissAndForwardListener(dialog, playListener, 1))
                        dialog.show()
                    } else {
                        DialogFactory.createAddConfigNoticeDialog(activity).show()
                    }
                }

                3 -> {
                    // Delete hides the overlay; confirming deletes the file and also removes the
                    // script from the selection so it cannot be acted on again; dismissing shows
                    // the overlay again.
                    AppUtils.toggleServiceView(context, false)
                    DialogFactory.createDeleteDialog(
                        context,
                        param.configName,
                        View.OnClickListener {
                            configManager.deleteRecordFile(event.param)
                            val deleted = event.param
                            if (selectedConfigs.contains(deleted)) {
                                selectedConfigs.remove(deleted)
                            }
                        },
                        DialogInterface.OnDismissListener {
                            AppUtils.toggleServiceView(context, true)
                        }
                    ).show()
                }

                else -> {
                }
            }
        }
        if (event.category != 2) {
            return
        }
        // Category 2 acts on the selection as a whole rather than on one script.
        when (action) {
            2 -> {
                if (this.configDirectoryFetchState == 1) {
                    this.configDirectoryFetchState = 0
                    selectedConfigs.clear()
                    configAdapter.notifyDataSetChanged()
                }
            }

            1 -> {
                (configManager.callback as ActivityHost).onFinish()
                this.configDirectoryFetchState = 1
                selectedConfigs.clear()
                configAdapter.notifyDataSetChanged()
            }

            3 -> {
                // Toggles by comparing counts: with 3 scripts and 3 selected, the selection clears
                // and false is posted; with 2 of 3 selected, all 3 are selected and true is
                // posted. An empty list has 0 equal to 0, so it posts false.
                if (selectedConfigs.size == configList.size) {
                    selectedConfigs.clear()
                    EventBus.getDefault().post(SelectionChangedEvent(false))
                } else {
                    selectedConfigs.clear()
                    selectedConfigs.addAll(configList)
                    EventBus.getDefault().post(SelectionChangedEvent(true))
                }
                configAdapter.notifyDataSetChanged()
            }

            4 -> {
                // With nothing selected, TitleUpdateEvent(6, 0) is posted and no dialog opens.
                if (selectedConfigs.isEmpty()) {
                    EventBus.getDefault().post(TitleUpdateEvent(6, 0))
                    return
                }
                // Before confirming the deletion, the overlay is hidden;
                // ScriptCloseDismissListener receives this fragment for the dismiss.
                AppUtils.toggleServiceView(context, false)    
                DialogFactory.createDeleteDialog(
                    context,
                    requireContext().getString(R.string.str_delete_this_script), RxEventClickListener()
                    ,
                    ScriptCloseDismissListener(this)
                ).show()
            }
            0 -> {
                configManager.isConfigLimitReached()
                // Action 0 starts file selection for an import.
                configManager.requestFileSelection()
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MainThreadEvent) {
        // On Q and below the list reloads only with storage permission; newer versions always
        // reload. Both paths show the save notice only when the event asks for it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (AppUtils.hasStoragePermission(context)) {
                configManager.reloadConfigList(false)
                if (event.showNotice) {
                    configManager.showSaveNotice()
                }
            }
        } else {
            configManager.reloadConfigList(false)
            if (event.showNotice) {
                configManager.showSaveNotice()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AddConfigEvent) {
        // At the script limit, the premium dialog shows instead of the file picker.
        if (configManager.isConfigLimitReached()) {    
            DialogFactory.createLimitScriptDialog(
                requireContext(),
                View.OnClickListener {
                    AppUtils.startActivitySafely(context, Intent(requireContext(), NewPremiumActivity::class.java))
                }
            ).show()
        } else {
            configManager.requestFileSelection() 
        }
    }

    override fun onStop() {
        super.onStop()
        val act = activity
        // The ad is released only when the activity is finishing; a plain stop keeps it for when
        // the user comes back. Errors while clearing are printed and ignored.
        if (act != null && act.isFinishing) {
            try {
                if (adView != null) {
                    adView!!.clearAd()
                }
                adView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a denial for request 44 changes the UI, judged by the first result; an empty result
        // array is ignored, and a grant shows nothing here because the next deliverResults brings
        // the list back.
        if (requestCode == 44 && grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            mConfigLayout!!.visibility = View.GONE
            mPermissionDeniedMsg!!.visibility = View.VISIBLE
            mGoToSettings!!.visibility = View.VISIBLE
        }
    }

}
