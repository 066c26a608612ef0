/*
 * Runs a four-page onboarding pager that also drives consent and native ads. onCreate starts a
 * consent info request, builds the pager with one indicator dot per page, and wires the bottom,
 * back, skip and done buttons. Each onResume resets the ad flags, requests an ad at once and again
 * from a 100 ms interval that stops after its second tick, and replays actions queued while
 * paused. Page changes update the dots, hide or show the ad container, swap the next button for
 * the done button on the last page, and may load another ad. finishProductTour picks the next
 * screen from a stored preference.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.core.ast.callback.AstAdUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.belreza.core2.base.utils.ads.QMUIStatusBarHelperV2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import utils.RxUtil as DisposableUtils
import java.util.concurrent.TimeUnit

class ProductTourActivity : AppCompatActivity() {
    companion object {
        /**
         * Last known orientation, shared by all instances; set on configuration change and carried
         * across recreation under the "Config" key.
         */
        var orientation: Int = 0
    }

    /**
     * Tracks the pager's current background so onPageScrolled only calls setBackgroundColor when
     * the color has to change.
     */
    var backgroundWhite = true
    /**
     * Set in onPause and cleared in onResume; while true, runHelper queues work instead of running
     * it.
     */
    var paused = false
    /**
     * Checked by runHelper: when false, actions are dropped rather than run or queued;
     * scheduleAdLoad sets it to true before posting.
     */
    var adLoadAllowed = true
    /**
     * Actions deferred while paused; the list is created on first deferral and drained once in
     * onResume.
     */
    var pendingResumeActions: ArrayList<() -> Unit>? = null
    lateinit var viewPager: ViewPager
    lateinit var indicatorLayout: LinearLayout
    lateinit var skipButton: TextView

    var shimmerContainer: ShimmerFrameLayout? = null
    lateinit var doneButton: TextView
    lateinit var bottomButton: LinearLayout
    lateinit var nativeAdContainer: LinearLayout
    /**
     * Both flags gate scheduleAdLoad; reset to true on each resume and changed by the ad callback
     * in onPageSelected.
     */
    var showFirstAd: Boolean = true
    var showSecondAd: Boolean = true
     var intervalDisposable: Disposable? = null
    /**
     * Ticks of the resume interval; the loop stops once this reaches 2.
     */
    var tickCount: Int = 0
    var adView: ShowAdView? = null
    val pageCount = 4
    /**
     * Previously selected page, -1 before any selection; onPageSelected compares it with the new
     * page to tell forward moves from backward ones.
     */
    var lastPage = -1
     var cancelRequested =false


    /**
     * Stops and hides the placeholder shimmer once ad loading has been triggered or has reported
     * back; does nothing if the view is absent.
     */
    fun hideShimmer() {
        shimmerContainer = findViewByIdCached(R.id.shimmer_container_native_1) as ShimmerFrameLayout?
        shimmerContainer?.apply {
            stopShimmer()
            visibility = View.GONE
        }
    }

    // Runs the action now, or queues it while the activity is paused.
    private fun runHelper(func: () -> Unit) {
                if (adLoadAllowed) {
                    if (!paused) {
                        func()
                    } else {
                        // While paused, the action is stored so onResume can run it later.
                        if (pendingResumeActions == null) pendingResumeActions = ArrayList()
                        if (!pendingResumeActions.isNullOrEmpty() &&
                                        pendingResumeActions?.contains(SubscribableAction(func)) == true
                        ) return
                        pendingResumeActions?.add(func)
                    }

                } else return

    }

    fun scheduleAdLoad(immediate: Boolean) {
        shimmerContainer =
            findViewByIdCached(R.id.shimmer_container_native_1) as ShimmerFrameLayout?
        adLoadAllowed = true

        // Posting with zero delay runs the load after the current main-thread message, and only if
        // the pager view is found.
        findViewByIdCached(R.id.pager)?.postDelayed({
                runHelper {
                            // Loads only when the ad slot exists, and clears the previous ad first
                            // so adView holds one ad at a time.
                            if (findViewByIdCached(R.id.ly_ad) != null) {
                                adView?.clearAd()
                                // No new ad is requested once both flags are false.
                                if (showFirstAd || showSecondAd) {
                                    adView =
                                        AstAdUtil.showMixBannerNativeAd(
                                            true,
                                            this,
                                            true,
                                            R.layout.view_native_layout_large_v2_n,
                                            findViewByIdCached(R.id.ly_ad) as RelativeLayout?,
                                            null,
                                            "Intro_Native",
                                            false,
                                            ProductTourRefreshAction( this@ProductTourActivity)

                                        )
                                }
                            }
                    }

        }, 0)

    }

    fun updateTabIndicators(position: Int) {
        // For positions below 6, each of the pageCount dots gets the focus drawable if it matches
        // position and the normal drawable otherwise, e.g. position 2 highlights the third dot.
        if (position < 6) {
            for (i in 0 until pageCount) {
                val tabIndicator = indicatorLayout.getChildAt(i) as ImageView
                if (i == position) {
                    tabIndicator.setImageResource(R.drawable.tab_focus)
                } else {
                    tabIndicator.setImageResource(R.drawable.tab_normal)
                }
            }
        }
    }

    override fun finish() {
        // Stops the resume interval so no ad-load tick fires after the activity is closing.
        DisposableUtils.disposeQuietly(intervalDisposable)
        super.finish()
    }

    fun handleOnNext(view: View) {
        if (viewPager.getCurrentItem() == 5) return
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    /**
     * On the first page back behaves as usual; on later pages it steps back one page instead of
     * leaving.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
            return
        }
        viewPager.setCurrentItem(viewPager.currentItem - 1)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Draws edge to edge behind a transparent status bar with light-mode status icons, with
        // the navigation bar hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Hide navigation bar
        windowInsetsController?.hide(WindowInsetsCompat.Type.navigationBars())
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.setStatusBarColor(Color.TRANSPARENT)
        QMUIStatusBarHelperV2.Android6SetStatusBarLightMode(window,true)
        try {
            setContentView(R.layout.activity_tutorial)
        } catch (ignored: Exception) {
        }
        val jump = OnFlowEndAction()
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.getConsentStatus()
        // A successful update may show the consent form; its dismissal and a failed update both
        // call jump, so the flow continues either way.
        consentInformation.requestConsentInfoUpdate(
            this, params,
            ConsentSuccessListener(this, jump), ConsentFailureListener(jump)
        )
        nativeAdContainer =
            findViewById<LinearLayout>(R.id.fr_native_ads_activity)
        val nextButton = findViewById<TextView>(R.id.mnext)
        doneButton = findViewById(R.id.mdone)
        skipButton = findViewById(R.id.mskip)
        // Skip stays hidden; the bottom button advances pages and the done button ends the tour.
        skipButton.visibility = View.GONE
        bottomButton = findViewById(R.id.bottombtn)

        bottomButton.setOnClickListener{
            handleOnNext(it)
        }

        skipButton.setOnClickListener {
            finishProductTour()
        }
        val backButton = findViewById<ImageView>(R.id.back)
        backButton.setOnClickListener {
            // Steps back with smooth scroll; on page 0 ViewPager clamps the index to 0, so nothing
            // changes.
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
        doneButton.setOnClickListener {
            finishProductTour()
        }
        viewPager = findViewById(R.id.pager)
        val pagerAdapter = WelcomePagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps up to five pages on each side alive, which with four pages keeps every fragment.
        viewPager.offscreenPageLimit = 5
        viewPager.addOnPageChangeListener(TourPageChangeListener())
        indicatorLayout = findViewByIdCached(R.id.circles) as LinearLayout
        // Converts 5 dp to pixels with rounding, e.g. density 2.0 gives 10.5 and then 10 px.
        val paddingPx = (5 * resources.displayMetrics.density + 0.5f).toInt()
        for (i in 0 until pageCount) {
            val tabIndicator = ImageView(this)
            tabIndicator.setImageResource(R.drawable.ic_page_indicator)
            tabIndicator.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tabIndicator.adjustViewBounds = true
            tabIndicator.setPadding(paddingPx, 0, paddingPx, 0)
            tabIndicator.requestLayout()
            indicatorLayout.addView(tabIndicator)
        }
        // Highlights the first dot to match the initial page.
        updateTabIndicators(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because viewPager is lateinit and stays unset if onCreate stopped before
        // assigning it.
        if (::viewPager.isInitialized) {
            viewPager.clearOnPageChangeListeners()
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        orientation = savedInstanceState.getInt("Config")
    }

    override fun onResume() {
        super.onResume()
        // Reset so each resume can request ads again.
        showSecondAd = true
        showFirstAd = true
        tickCount = 0
        // Timed loop
        cancelRequested = false
        scheduleAdLoad(true)
        // Disposes any earlier interval first so repeated resumes do not run two loops at once.
        DisposableUtils.disposeQuietly(intervalDisposable)
        intervalDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (cancelRequested) {
                    DisposableUtils.disposeQuietly(intervalDisposable)
                }
                // Trace: at about 100 ms tickCount becomes 1 and one load is scheduled; at about
                // 200 ms it becomes 2, two more loads are scheduled, the shimmer is hidden and the
                // loop ends.
                tickCount++
                scheduleAdLoad(true)
                if (tickCount >= 2) {
                    scheduleAdLoad(false)
                    hideShimmer()
                    DisposableUtils.disposeQuietly(intervalDisposable)
                }
            }
        // Cleared before draining so the replayed actions run at once; the list is detached first
        // so any later deferral goes to a fresh list.
        paused = false
        val queuedActions = pendingResumeActions
        pendingResumeActions = null
        queuedActions?.forEach { it() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("Config", orientation)
    }

    override fun onStop() {
        super.onStop()
        // Releases the ad only when the activity is finishing, not on an ordinary stop; errors
        // from clearAd are printed and otherwise ignored.
        if (isFinishing) {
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

    var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks each view up once and reuses it; a null result is not kept, so a missing view is
     * looked up again on every call.
     */
    fun findViewByIdCached(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        if (viewCache!![viewId] != null) return viewCache!![viewId]
        viewCache!![viewId] = findViewById(viewId)
        return viewCache!![viewId]

    }

    inner class WelcomePagerAdapter(fm: FragmentManager?) :
        FragmentStatePagerAdapter(fm!!) {
        /**
         * Each position maps to its own layout; getCount limits the pager to positions 0 to 3.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> WelcomeFragment.newInstance(R.layout.welcome_fragmentsp1)
                1 -> WelcomeFragment.newInstance(R.layout.welcome_fragmentsp2)
                2 -> WelcomeFragment.newInstance(R.layout.welcome_fragmentsp3)
                3 -> WelcomeFragment.newInstance(R.layout.welcome_fragmentsp4)
                else -> WelcomeFragment.newInstance(R.layout.welcome_fragmentsp5)
            }
        }

        override fun getCount(): Int {
            return pageCount
        }
    }

    inner class TourPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Switches between transparent and white backgrounds, touching the view only when
            // backgroundWhite shows the state differs.
            if (position == pageCount && positionOffset > 0f) {
                if (backgroundWhite) {
                    viewPager.setBackgroundColor(Color.TRANSPARENT)
                    backgroundWhite = false
                }
            } else if (!backgroundWhite) {
                viewPager.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.white
                    )
                )
                backgroundWhite = true
            }
        }

        override fun onPageSelected(i: Int) {
            updateTabIndicators(i)
            // The ad container is hidden on pages 1 and 2 and shown on pages 0 and 3.
            if (i == 1 || i == 2) {
                nativeAdContainer.visibility = View.GONE
                // True when page 1 is reached from page 0 or as the first selection: 0 to 1 loads
                // an ad, 2 to 1 does not.
                val first = i == 1 && lastPage < 1
                if (first) {
                    adView?.clearAd()
                    adView = AstAdUtil.showMixBannerNativeAd(
                        true,
                        this@ProductTourActivity,
                        true,
                        R.layout.view_native_layout_large_n_v3_language,
                        findViewByIdCached(R.id.ly_ad) as RelativeLayout?,
                        null,
                        "Intro_Native2",
                        false
                    ) {
                        // After the callback first runs, showFirstAd is false, so any later run
                        // sets showSecondAd; it also hides the shimmer and stops the resume
                        // interval so no tick replaces this ad.
                        if (!showFirstAd) {
                            showSecondAd = true
                        }
                        showFirstAd = false
                        hideShimmer()
                        DisposableUtils.disposeQuietly(intervalDisposable)
                    }
                }
                // True when returning to page 2 from page 3; the reload also needs showSecondAd
                // and at least one cached, loaded ad.
                val second = i == 2 && lastPage > 2
                if (second) {
                    if (second && showSecondAd && AstAdUtil.hasAtLeastAdmobOneCacheMixBannerNativeLoadSuccess()) {
                        scheduleAdLoad(true)
                    }
                }

            } else {
                nativeAdContainer.visibility = View.VISIBLE
            }
            // The last page swaps the next button for the done button; earlier pages show the
            // reverse.
            if (i == pageCount - 1) {
                bottomButton.visibility = View.GONE
                doneButton.visibility = View.VISIBLE

            } else if (i < pageCount - 1) {
                bottomButton.visibility = View.VISIBLE
                doneButton.visibility = View.GONE
            } else if (i == pageCount) {
                finishProductTour()
            }
            // Stored after all checks so they compare against the page that was showing before.
            lastPage = i
        }

        override fun onPageScrollStateChanged(i: Int) {
        }
    }

    fun finishProductTour() {
        // The preference reads true when absent. When true, opens MainActivity and forwards
        // OPEN_ACTIVITY only if it equals "UPLOAD_SYNC"; otherwise opens LuckyDrawActivity.
        if (AutoClickerApplication.getInstance().getTinyDB().preferences.getBoolean("first_product_tour", true)) {
            var activityName = intent.getStringExtra("OPEN_ACTIVITY")
            // finish only asks for this activity to close, so the startActivity call after it
            // still runs.
            finish()
            val i = Intent(this, MainActivity::class.java)
            if (activityName != null && activityName == "UPLOAD_SYNC") {
                i.putExtra("OPEN_ACTIVITY", "UPLOAD_SYNC")
            }
            startActivity(i)
        } else {
            startActivity(Intent(this, LuckyDrawActivity::class.java))
            finish()
        }
    }
}
