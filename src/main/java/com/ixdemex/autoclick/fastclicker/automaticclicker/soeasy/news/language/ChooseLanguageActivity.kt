/*
 * Runs the language picker: it builds a list of locale models, lets the user pick one, and shows
 * native ads above or below the list. onCreate fills languageModels and wires the adapter, the
 * item click listener and the confirm button listener. A row tap records the choice, requests the
 * top ad and then calls loadAds for the bottom ad. onResume starts a 100 ms timer that keeps
 * calling loadAds for 25 ticks and then hides the shimmer. While the activity is paused, loadAds
 * queues its ad work in onResumeActions, and the next onResume replays it.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.lang.LanguageModel
import com.obdezo.ui.StatusBarUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.SPHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.alvetor.utils.localepick.LocaleLangUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import utils.RxUtil as RxUtils
import java.util.concurrent.TimeUnit

class ChooseLanguageActivity : AppCompatActivity() {

    /**
     * Set true by the item click listener only after the selection listener has assigned
     * selectedLanguage, so the confirm button reads selectedLanguage only once it holds a value.
     */
    var languageSelected: Boolean = false

    lateinit var languageAdapter: ChooseLanguageAdapter
    lateinit var languageListener: (View, String) -> Unit
    lateinit var selectedLanguage: String

    /**
     * While this is false, every selection makes LanguageSelectListener request the top ad.
     */
    var adAttempted = false
    /**
     * Timer subscription created in onResume. It is disposed before each restart, after 25 ticks,
     * and in finish.
     */
    var timerDisposable: Disposable? = null
    var adLoadEnabled = true
    /**
     * onResume resets this flag and nativeAdAllowed to true; the bottom ad is requested only when
     * at least one of the two is true.
     */
    var mixAdAllowed = true
    var nativeAdAllowed = true

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * When true, the next timer tick disposes the timer, but that same tick still runs its ad
     * reload and retry count.
     */
    var isStopping = false
    /**
     * Holds at most one deferred ad action, because loadAds clears the list before it adds one.
     */
    var onResumeActions: ArrayList<() -> Unit>? = null
    var isPaused = false

    var topAd: ShowAdView? = null
    var bottomAd: ShowAdView? = null
    /**
     * Counts timer ticks since the last onResume. At 100 ms per tick, polling stops after about
     * 2.5 seconds.
     */
    var adRetryCount = 0

    override fun finish() {
        RxUtils.disposeQuietly(timerDisposable)

        super.finish()
    }

    lateinit var prefs: SharedPreferences

    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * -1 means no row is chosen yet; a row tap sets it to the tapped adapter position.
     */
    var selectedIndex = -1
    /**
     * A model's id is its index in the full locale list, not its position here, because "auto"
     * entries are skipped.
     */
    val languageModels = ArrayList<LanguageModel>()

    /**
     * Called once polling ends, after the last ad attempt.
     */
    fun hideShimmer() {
        shimmerLayout = findViewCached(R.id.shimmer_container_native_1) as ShimmerFrameLayout?
        if (shimmerLayout != null) {
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility = View.GONE
        }
    }

    /**
     * The work is posted with zero delay on the list view, so it runs after the current
     * main-thread message and never inside the caller.
     */
    fun loadAds(onResume: Boolean) {
        shimmerLayout = findViewCached(R.id.shimmer_container_native_1) as ShimmerFrameLayout?
        adLoadEnabled = true

        (findViewCached(R.id.rv_language) as RecyclerView?)?.postDelayed({ // Show the second native ad
            if (adLoadEnabled) {
                val what1 = {
                    val ly_ad: RelativeLayout? = findViewCached(R.id.ly_ad) as RelativeLayout?
                    val ly_ad2: RelativeLayout? = findViewCached(R.id.ly_ad2) as RelativeLayout?

                    val layoutAds1: RelativeLayout? = findViewCached(R.id.layoutAds1) as RelativeLayout?
                    val layoutAds2: RelativeLayout? = findViewCached(R.id.layoutAds2) as RelativeLayout?
                    if (ly_ad != null) {
                        // Both ads are cleared first, so the top ad shown after a selection is
                        // replaced by the bottom slot.
                        if (topAd != null) topAd!!.clearAd()
                        if (bottomAd != null) bottomAd!!.clearAd()
                        // When ly_ad exists, layoutAds1 and layoutAds2 must also exist, or these
                        // non-null assertions throw.
                        layoutAds1!!.visibility = View.GONE
                        layoutAds2!!.visibility = View.VISIBLE
                        if (mixAdAllowed || nativeAdAllowed) {
                            bottomAd = AstAdUtil.showMixBannerNativeAd(
                                true,
                                this,
                                true,
                                R.layout.view_native_layout_large_n_v3_language,
                                findViewCached(R.id.ly_ad2) as RelativeLayout?,
                                null,
                                "Choose_Language_Native2",
                                false, LanguageRefreshAction(this)
                            )
                        }
                    }
                }
                // While the activity is paused the action is stored instead of run, and onResume
                // replays it.
                if (!isPaused) {
                    what1()
                } else {
                    if (onResumeActions == null) onResumeActions = ArrayList()
                    if (onResumeActions != null && onResumeActions!!.isNotEmpty()) if (onResumeActions!!.contains(
                            what1
                        )
                    ) return@postDelayed
                    // Clearing before adding keeps only the latest deferred action.
                    onResumeActions?.clear()
                    onResumeActions?.add(what1)
                }
            }
        }, 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        lastOrientation = newConfig.orientation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutAds1: RelativeLayout? = findViewById<RelativeLayout>(R.id.layoutAds1)
        val layoutAds2: RelativeLayout? = findViewById<RelativeLayout>(R.id.layoutAds2)

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Lets the layout draw under a transparent status bar. The fakeStatusBar view below takes
        // the status bar's height so content stays clear of it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT

        // Records that the app has now been opened, so this flag stays false from here on.
        SPHelper.getInstance().setBoolean("is_first_open_app", false);
        LocaleLangUtil.getInstance().putWeakReferenceActivity(this);

        setContentView(R.layout.activity_choose_language)

        LocaleLangUtil.getLocaleDisplayName(this)

        val localeBuilderList = LocaleLangUtil.getLocaleBuilderList(this)
        val languages = arrayOfNulls<String>(localeBuilderList.size)
        val displayNames = arrayOfNulls<String>(localeBuilderList.size)

        for (i: Int in localeBuilderList.indices) {
            val locale = localeBuilderList[i].locale
            // "auto" entries get no model. For example, a list of auto, en and fr yields models
            // with ids 1 and 2.
            if (!localeBuilderList[i].languageCountry.equals("auto")) {
                displayNames[i] = LocaleLangUtil.getLocaleDisplayName(
                    this, localeBuilderList[i].languageCountry, locale.getDisplayName(locale)
                )
                languages[i] = localeBuilderList[i].languageCountry
                // Every model gets the same fixed JSON extra string.
                languageModels.add(LanguageModel(i, languages[i]!!, displayNames[i]!!, "{\"g_id\":\"19100102021\"}"))
            }
        }

        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        findViewById<View>(R.id.fakeStatusBar)?.let {
            // -1 is MATCH_PARENT for the width; the height equals the status bar height.
            it.layoutParams = RelativeLayout.LayoutParams(-1, statusBarHeight)
        }
        val recyclerViewLanguages: RecyclerView = findViewById(R.id.rv_language)
        val imgConfirm: ImageView = findViewById(R.id.imgChoose)
        // The confirm button stays hidden until LanguageSelectListener shows it on a selection.
        imgConfirm.visibility = View.GONE
        imgConfirm.setOnClickListener(ConfirmClickListener(this))

        languageListener = LanguageSelectListener(this, imgConfirm)

        recyclerViewLanguages.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        languageAdapter = ChooseLanguageAdapter(this, languageModels)
        // The item click listener casts this callback back to reach the activity when it marks a
        // language as chosen.
        val adapterCallback = LanguageAdapterCallback(this)
        languageAdapter.itemClickListener = LanguageItemClickListener(this, adapterCallback)
        recyclerViewLanguages.adapter = languageAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        LocaleLangUtil.getInstance().removeActivity(this)
    }

    override fun onPause() {
        super.onPause()

        isPaused = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        lastOrientation = savedInstanceState.getInt("Config")
    }

    override fun onResume() {
        super.onResume()

        // These flags and the tick count are reset on every resume, so polling always starts again
        // from zero.
        nativeAdAllowed = true
        mixAdAllowed = true
        adRetryCount = 0
        isStopping = false

        loadAds(true)

        RxUtils.disposeQuietly(timerDisposable)
        // Ticks every 100 ms, with results delivered on the main thread; each tick requests the
        // ads again.
        timerDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isStopping) RxUtils.disposeQuietly(timerDisposable)

                adRetryCount++
                loadAds(true)

                // On the 25th tick, one more load runs only if the ad library reports a cached mix
                // banner/native success. Then the shimmer is hidden and the timer stops.
                if (adRetryCount >= 25) {
                    if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) loadAds(false)

                    hideShimmer()
                    RxUtils.disposeQuietly(timerDisposable)
                }
            }

        // loadAds above only posts its work, so by the time that work runs this flag is already
        // false and nothing is queued.
        isPaused = false

        onResumeActions?.let { actions ->
            val pending = ArrayList(actions)
            actions.clear()
            pending.forEach { it() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the shared orientation under "Config"; onRestoreInstanceState reads it back.
        outState.putInt("Config", lastOrientation)
    }

    override fun onStop() {
        super.onStop()

        // Ads are released only when the activity is really finishing. Each clear has its own try,
        // so a failure in one still lets the other run.
        if (isFinishing) {
            try {
                if (topAd != null) topAd!!.clearAd()
                topAd = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (bottomAd != null) bottomAd!!.clearAd()
                bottomAd = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps view ids to views found once. Null lookups are stored too, but they do not count as
     * hits.
     */
    var viewCache: HashMap<Int?, View>? = null

    /**
     * Get view from cache, find view from id once and cache it
     *
     * @param id view id
     * @return view
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        // Cache view
        val viewCached = viewCache!![id]
        // A stored null fails this check, so a missing view is looked up again on each call until
        // it exists.
        if (viewCached != null) return viewCached

        viewCache!![id] = findViewById(id)
        return viewCache!![id]
    }

    companion object {
        @JvmField
        var lastOrientation: Int = 0

        @JvmStatic
        fun toLanguageCode(activity: ChooseLanguageActivity, s: String): String {
            val items = s.split("_")
            return when {
                items.size > 1 -> if (s.contains("zh")) "${items[0]}_r${items[1]}" else items[0]
                else -> items[0]
            }
        }
    }
}
