package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autoopen.AppAdapter
import app.autoopen.AppListLoader
import app.autoopen.ClickHandler
import app.autoopen.ProgrammeUpdateAction
import app.ui.dialog.AutoStartDialogFragment
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel

/**
 * "Auto start": lists the launcher apps; a row opens the programme dialog (do nothing, open the
 * clicker, or open it with a saved script) for that app. The list is loaded off the main thread.
 */
class AutoOpenActivity : AppCompatActivity() {
    var items: MutableList<AppAutoOpenModel> = ArrayList()
    var adapter: AppAdapter? = null
    var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val header = LinearLayout(this)
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(padding, padding, padding, padding)
        val back = ImageView(this)
        back.setImageResource(R.drawable.icon_back)
        back.setOnClickListener(ClickHandler(this, 0))
        header.addView(back)
        val title = TextView(this)
        title.setText(R.string.str_Auto_start)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setPadding(padding, 0, 0, 0)
        header.addView(title)
        root.addView(header)
        val content = FrameLayout(this)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val appAdapter = AppAdapter()
        appAdapter.setOnItemClickListener { _, _, position ->
            val model = appAdapter.getItem(position)
            val dialog = AutoStartDialogFragment()
            dialog.autoOpenModel = model
            dialog.programmeType = model.programmeType
            dialog.selectedConfigId = model.selectedConfigId
            dialog.listener = ProgrammeUpdateAction(this, model)
            dialog.show(supportFragmentManager, "auto_start")
        }
        list.adapter = appAdapter
        adapter = appAdapter
        content.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(this)
        content.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progressBar = progress
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        Thread { AppListLoader(this).load() }.start()
    }
}
