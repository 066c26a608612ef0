/*
 * An overlay view that lists saved click scripts and lets the user name and save the current
 * script or switch to loading one. Construction inflates the layout, binds the views, builds a
 * ConfigManager from the application's setting component and wires the listeners. Layout passes
 * that change the visible window frame trigger config reloads. The results come back through
 * deliverResults, which saves them as JSON, refreshes the adapter and reapplies the panel mode.
 * The static panelMode chooses between the save and load views, and every edit to the name field
 * is mirrored into the manager's store.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autoopen.ClickHandler
import butterknife.BindView
import butterknife.ButterKnife
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.checkComponentNotNull
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NavigationClickListener2
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ShareClickListener
import com.belreza.core2.base.utils.SPHelper
import com.google.gson.Gson
import app.config.ActivityHost
import app.dialogs.DialogFactory
import event.RefreshEvent
import list.ListCallback
import app.ui.list.SaveItemListAdapter
import store.LuckyStore
import app.clicker.module.FragmentProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.overlay.ArgChecks
import app.overlay.IndexedFlag
import app.overlay.AdStateHolder
import app.autoclick.panel.ConfigManager
import prefs.Preferences
import app.clicker.provider.FragmentDependencyFactory
import app.toast.ToastUtils
import app.util2.AppUtils
import app.util2.FileUtils
import java.io.File
import java.util.ArrayList

/**
 * Serves as the ListCallback that the ConfigManager reports to and as a global-layout listener;
 * both registrations are undone when the view is detached.
 */
@SuppressLint("NonConstantResourceId")
open class SaveScriptBaseLayout : RelativeLayout, ActivityHost, ListCallback,
    ViewTreeObserver.OnGlobalLayoutListener {
    @JvmField
    var presenter: ConfigManager? = null
    @JvmField
    var scriptListener: OverlayDialog? = null
    @JvmField
    var configStore: ArgChecks? = null
    @JvmField
    var controlPanelHolder: AdStateHolder? = null
    @JvmField
    var loadListener: OverlayDialogAlt? = null
    var settingComponent: FragmentDependencyFactory? = null
    /**
     * Bound to the looper of the thread that constructs the view; messages go to
     * MessageHandlerCallback along with this view.
     */
    @JvmField
    val handler = Handler(MessageHandlerCallback(this))
    /**
     * The last visible window frame seen by onGlobalLayout; it starts as an all-zero rect, so the
     * first pass with a non-empty frame counts as a change.
     */
    val visibleFrame = Rect()
    /**
     * A copy of the last delivered configs; its size sets default names, which end in size + 1.
     */
    val configItems = ArrayList<Any>()
    @JvmField
    val context: Context
    lateinit var adapter: SaveItemListAdapter
    /**
     * Called only from the constructor, after the context field has been assigned.
     */
    private fun init(context: Context) {
        // The guard prevents a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Resets the mode in the companion object, which every instance shares.
        panelMode = SAVED
        View.inflate(getContext(), R.layout.layout_save_script, this)
        // Binding must come before any view access below, because the bound fields are null until
        // then.
        ButterKnife.bind(this, this)
        // Builds the dependency factory from this view and the application's load-setting
        // component when none is held.
        if (settingComponent == null) {
            val loadSettingComponent = AutoClickerApplication.getInstance(getContext())!!.getLoadSettingComponent()
            settingComponent = FragmentDependencyFactory(FragmentProvider(this), loadSettingComponent)
        }
        val settingComponent = settingComponent!!
        // Provided values must not be null, as in the generated component
        val viewContext = settingComponent.fragmentProvider.view.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val clickData: PointSettingClickDataListenerImpl =
            settingComponent.clickDataProvider.providePointClickData()
        checkComponentNotNull(clickData)
        val manager = ConfigManager(viewContext, clickData)
        presenter = manager
        // With this view as the callback, the manager's results arrive in deliverResults and its
        // messages in showMessage.
        manager.callback = this
        adapter = SaveItemListAdapter(context, this)
        rvConfigList!!.setLayoutManager(LinearLayoutManager(context))
        rvConfigList!!.setAdapter(adapter)
        // Turns nested scrolling off so that the enclosing NestedScrollView scrolls the list as
        // part of its content.
        rvConfigList!!.setNestedScrollingEnabled(false)
        rootView!!.setOnClickListener(ShareClickListener(context, 2))
        mGoToSettings!!.setOnClickListener(NavigationClickListener2(this, 3))
        mAddConfig!!.setOnClickListener(SaveClickListener(this))
        mDoneButton!!.setOnClickListener(ClickHandler(this, 6))
        // Finds a script name that no existing file uses. A blank field falls back to the script
        // string plus list size + 1, and a name that already exists on disk gets -N suffixes. A
        // name that does not yet exist only posts the valid-name message.
        btnRename!!.setOnClickListener { v: View? ->
            var defaultName = mConfigName!!.getText().toString()
            if (defaultName.isEmpty()) {
                defaultName = context.getString(R.string.str_script) + (configItems.size + 1)
            }
            var configPath = FileUtils.getScriptDirectory(getContext())
                .toString() + "/" + defaultName
            var configFile = File(configPath)
            if (configFile.exists()) {
                // Append numeric suffixes until no script file has that name
                var index = 1
                // Suffixes pile up because both the name and the path keep the previous suffix: if
                // "A" and "A-1" exist, the next try is "A-1-2".
                while (configFile.exists()) {
                    defaultName = "$defaultName-$index"
                    configPath = "$configPath-$index"
                    configFile = File(configPath)
                    index++
                }
                // Only a renamed result is written back; setText also fires ConfigTitleWatcher,
                // which stores the title too.
                mConfigName!!.setText(defaultName)
                presenter!!.configStore.putRemConfigTitle(defaultName)
                return@setOnClickListener
            }
            // enabled=true reaches showMessage as isError, so this message is drawn in red.
            EventBus.getDefault().post(IndexedFlag(R.string.str_valid_name, true))
        }
        // Layout changes drive reloads through onGlobalLayout; this listener is removed in
        // onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(this)
        mConfigName!!.addTextChangedListener(ConfigTitleWatcher(manager))
        txtSave!!.setOnClickListener(View.OnClickListener {
            panelMode = SAVED
            applyPanelMode()
        })
        // Strips every colon from the label text.
        val sl = context.resources.getString(R.string.text_load_configuration).replace(":", "")
        txtLoadConfig!!.setText(sl)
        // Switching to load mode also hides the soft keyboard.
        txtLoadConfig!!.setOnClickListener(View.OnClickListener { view: View ->
            panelMode = LOAD
            applyPanelMode()
            DialogFactory.hideKeyboard(context, view)
        })
    }

    open fun setControlPanelSaveDialogHolder(
        holder: AdStateHolder
    ) {
        controlPanelHolder = holder
    }

    /**
     * The only constructor; it sets context before init so that the listeners created there can
     * read it.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        init(context)
    }

    /**
     * Only the record's configName is used; the adapter is redrawn with the items it already has.
     */
    open fun setActionPathRecordMgr(actionFolderRecordMgr: PathRecordParamAction) {
        mConfigName!!.setText(actionFolderRecordMgr.configName)
        adapter.notifyDataSetChanged()
    }

    /**
     * The loading indicators here and the activity-result, finish and service-dialog callbacks
     * below do nothing in this view.
     */
    final override fun showLoading() {}
    final override fun hideLoading() {}

    /**
     * Delivered on the main thread, so showMessage may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(flag: IndexedFlag) {
        showMessage(flag.index, flag.enabled)
    }

    /**
     * This single-argument form shows a toast, while the two-argument form animates the message
     * line inside the layout.
     */
    final override fun showMessage(messageRes: Int) {
        ToastUtils.showMessage(getContext().getString(messageRes))
    }

    /**
     * Saves the configs as JSON under ConfigModelItem, leaves edit mode, switches between the
     * empty view and the list, and syncs the default title with the new list size. When silent is
     * false, it also posts a RefreshEvent.
     */
    final override fun deliverResults(configs: ArrayList<Any>, silent: Boolean) {
        val cachedItems = Preferences.items
        val json = Gson().toJson(configs)
        LuckyStore.getInstance()
        SPHelper.getInstance().setString("ConfigModelItem", json)
        mNoPermissionView!!.setVisibility(View.GONE)
        mNewConfigBoard!!.setVisibility(View.VISIBLE)
        // Setting expandedIndex to -1 leaves no row expanded over the new list.
        if (adapter.editMode) {
            adapter.expandedIndex = -1
            adapter.editMode = false
        }
        // configItems is cleared before syncConfigTitle, so a blank name gets the suffix 1.
        if (configs.isEmpty()) {
            adapter.setItems(ArrayList<Any?>())
            configItems.clear()
            adapter.notifyDataSetChanged()
            syncConfigTitle()
            mEmptyView!!.setVisibility(View.VISIBLE)
            rvConfigList!!.setVisibility(View.GONE)
        } else {
            mEmptyView!!.setVisibility(View.GONE)
            rvConfigList!!.setVisibility(View.VISIBLE)
            adapter.setItems(configs)
            // configItems is refilled before syncConfigTitle, so 3 configs give a blank name the
            // suffix 4.
            configItems.clear()
            configItems.addAll(configs)
            syncConfigTitle()
            adapter.notifyDataSetChanged()
            visibleFrame.width()
            visibleFrame.height()
        }
        if (!silent) {
            EventBus.getDefault().post(RefreshEvent())
        }
        // After every delivery, resets which save and load controls are visible to match
        // panelMode.
        applyPanelMode()
    }

    /**
     * Undoes the EventBus and layout-listener registrations made in init.
     */
    public final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    final override fun startActivityForResult(intent: Intent?, requestCode: Int) {}
    final override fun onFinish() {}

    /**
     * Acts only when the visible window frame changes, for example when the keyboard opens or
     * closes. Each change reloads the config list, unless the storage-permission check fails.
     */
    final override fun onGlobalLayout() {
        val currentFrame = Rect()
        getWindowVisibleDisplayFrame(currentFrame)
        if (!visibleFrame.equals(currentFrame)) {
            visibleFrame.set(currentFrame)
            // Up to API 29 the script list needs the storage permission
            if (Build.VERSION.SDK_INT <= 29) {
                if (!AppUtils.hasStoragePermission(getContext())) {
                    // Without permission, the no-permission view replaces the new-config board and
                    // no reload happens; visibleFrame is already updated, so another reload waits
                    // for the next frame change.
                    mEmptyView!!.setVisibility(View.GONE)
                    rvConfigList!!.setVisibility(View.VISIBLE)
                    mNewConfigBoard!!.setVisibility(View.GONE)
                    mNoPermissionView!!.setVisibility(View.VISIBLE)
                    return
                }
            }
            // The reloaded list comes back through deliverResults.
            presenter!!.reloadConfigList(true)
            mNoPermissionView!!.setVisibility(View.GONE)
        }
    }

    final override fun showStartServiceDialog(listener: View.OnClickListener) {}

    @JvmField
    @BindView(R.id.message)
    protected var mMessageView: TextView? = null

    @JvmField
    @BindView(R.id.no_permission_view)
    protected var mNoPermissionView: LinearLayout? = null

    @JvmField
    @BindView(R.id.empty_view)
    protected var mEmptyView: LinearLayout? = null

    @JvmField
    @BindView(R.id.load)
    protected var layoutEditText: RelativeLayout? = null

    @JvmField
    @BindView(R.id.go_to_settings)
    protected var mGoToSettings: TextView? = null

    @JvmField
    @BindView(R.id.config_list)
    protected var rvConfigList: RecyclerView? = null

    @JvmField
    @BindView(R.id.expandable)
    protected var mNewConfigBoard: FrameLayout? = null

    @JvmField
    @BindView(R.id.rootView)
    protected var rootView: FrameLayout? = null

    @JvmField
    @BindView(R.id.config_layout)
    protected var mConfigPanel: RelativeLayout? = null

    @JvmField
    @BindView(R.id.buttonDefaultNegative)
    protected var mDoneButton: TextView? = null

    @JvmField
    @BindView(R.id.add_new_config)
    protected var mAddConfig: TextView? = null

    @JvmField
    @BindView(R.id.config_name)
    protected var mConfigName: EditText? = null

    @JvmField
    @BindView(R.id.txtSave)
    protected var txtSave: TextView? = null

    @JvmField
    @BindView(R.id.nestedScrollView)
    protected var nestedScrollView: NestedScrollView? = null
    /**
     * Fills a blank name with the script string plus configItems.size + 1, then stores the final
     * title; setText also fires ConfigTitleWatcher, which stores it a second time.
     */
    private fun syncConfigTitle() {
        var defaultName = mConfigName!!.getText().toString()
        if (defaultName.isEmpty()) {
            defaultName = context.getString(R.string.str_script) + (configItems.size + 1)
        }
        mConfigName!!.setText(defaultName)
        presenter!!.configStore.putRemConfigTitle(defaultName)
    }

    @JvmField
    @BindView(R.id.txtLoadConfig)
    protected var txtLoadConfig: TextView? = null

    @JvmField
    @BindView(R.id.layoutBottom)
    protected var layoutBottom: LinearLayout? = null

    @JvmField
    @BindView(R.id.btnRename)
    protected var btnRename: ImageView? = null

    @JvmField
    @BindView(R.id.dotSaved)
    protected var dotSaved: View? = null

    @JvmField
    @BindView(R.id.dotLoadConfig)
    protected var dotLoadConfig: View? = null
    /**
     * SAVED shows the name editor and the add button and hides the list as INVISIBLE, which keeps
     * its space. Any other value, LOAD included, shows the list and the done button.
     */
    private fun applyPanelMode() {
        if (panelMode == SAVED) {
            dotSaved!!.visibility = View.VISIBLE
            dotLoadConfig!!.visibility = View.GONE
            nestedScrollView!!.visibility = View.INVISIBLE
            layoutEditText!!.visibility = View.VISIBLE
            mDoneButton!!.visibility = View.GONE
            mAddConfig!!.visibility = View.VISIBLE
        } else {
            dotSaved!!.visibility = View.GONE
            dotLoadConfig!!.visibility = View.VISIBLE
            nestedScrollView!!.visibility = View.VISIBLE
            layoutEditText!!.visibility = View.INVISIBLE
            mDoneButton!!.visibility = View.VISIBLE
            mAddConfig!!.visibility = View.GONE
        }
    }

    /**
     * isError chooses red text, otherwise the title color; the animation makes the line visible
     * when it starts and invisible when it ends.
     */
    fun showMessage(stringId: Int, isError: Boolean) {
        mMessageView!!.setTextColor(context.getColor(if (isError) R.color.red else R.color.color_title))
        mMessageView!!.setText(context.getString(stringId))
        val fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.amin_fade_in_3s)
        val animation = LinearInterpolator()
        fadeIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                mMessageView!!.setVisibility(INVISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                mMessageView!!.setVisibility(VISIBLE)
            }
        })
        fadeIn!!.setInterpolator(animation)
        mMessageView?.startAnimation(fadeIn)
    }

    /**
     * A nested class without inner, so it holds only the manager and not the layout; each edit
     * stores the full text as the config title.
     */
    class ConfigTitleWatcher(
        private val presenter: ConfigManager?
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int,
            count: Int
        ) {
        }

        /**
         * Runs on every user edit and on every programmatic setText.
         */
        override fun afterTextChanged(s: Editable) {
            presenter!!.configStore.putRemConfigTitle(s.toString())
        }
    }

    /**
     * panelMode lives in the companion object, so all instances share it and it outlives any
     * single view.
     */
    companion object {
        const val SAVED = 0x0
        const val LOAD = 0x1
        @JvmField
        var panelMode = SAVED
    }
}
