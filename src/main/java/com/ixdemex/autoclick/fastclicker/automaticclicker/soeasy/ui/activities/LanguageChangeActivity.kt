/*
 * Language screen that inflates its binding in onCreate, applies status-bar padding to llTopBar,
 * sets up transparent bars and calls setLightStatusBarIcons(true), leaving the BaseActivity hooks
 * empty.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.os.Bundle
import com.obdezo.ui.BaseActivity
import databinding.ActivityChangeLanguageBinding

class LanguageChangeActivity : BaseActivity() {

    lateinit var viewBinding: ActivityChangeLanguageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityChangeLanguageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        applyStatusBarPadding(viewBinding.llTopBar)
        setupTransparentBars()
        setLightStatusBarIcons(true)
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun setupWindow() {

    }
}
