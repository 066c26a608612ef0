/*
 * Activity that hosts AutoClickSettingsFragment inside frameSettingHolder, below a top bar padded
 * for the status bar. onCreate builds the fragment once per activity object and attaches it
 * synchronously. The back arrow and the system back action both simply finish the activity. The
 * base context is wrapped through AppStatsUtil before attachment.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.AutoClickSettingsFragment
import databinding.ActivityModeSettingsBinding
import stats.AppStatsUtil

class ModeConfigurationActivity : BaseActivity() {
    lateinit var binding: ActivityModeSettingsBinding

    companion object {
        const val R_CODE: Int = 0
    }

    /**
     * Null until onCreate creates it.
     */
    var settingsFragment: AutoClickSettingsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityModeSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTransparentBars()
        setLightStatusBarIcons(true)
        applyStatusBarPadding(findViewById(R.id.linearTopBarModeSetting))


        if (settingsFragment == null) {
            settingsFragment = AutoClickSettingsFragment()
        }

        fastAdAllowed = true
        supportFragmentManager.beginTransaction().apply {
            // The isAdded guard stops the same instance from being added twice. commitNow runs the
            // transaction synchronously, so the fragment is attached before onCreate returns.
            if (!settingsFragment!!.isAdded) {
                add(settingsFragment!!, "setting")
                replace(R.id.frameSettingHolder, settingsFragment!!)
                commitNow()
            }
        }

        binding.imBackModeSetting.setOnClickListener {

            finish()

        }


    }

    override fun onResume() {
        // Set before super.onResume so that BaseActivity's onResume already sees the new value.
        adsEnabledOnResume = true
        super.onResume()
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {

    }

    override fun initViews() {

    }

    override fun onBackPressed() {
        finish()
    }

    override fun setupWindow() {

    }

    /**
     * attachBaseContext runs before onCreate, so the wrapped context becomes this activity's base
     * for every later lookup.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase))
    }
}
