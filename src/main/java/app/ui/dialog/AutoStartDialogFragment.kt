/*
 * Shows a dialog where the user picks what happens for an auto-opened app: do nothing, single, or
 * load a saved script config. The caller sets autoOpenModel and listener before showing it.
 * onViewCreated uses autoOpenModel to preselect the radio button and spinner entry. After that,
 * RadioGroupListener keeps programmeType current and ConfigItemSelectedListener keeps
 * selectedConfigId current. Confirm goes through ClickListener kind 0, which saves both values and
 * hands the model to listener. Cancel goes through DialogClickListener kind 0, which only
 * dismisses.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import app.autoopen.ProgrammeUpdateAction
import app.util2.FileUtils
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.dpToPx
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.getScreenWidth
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl
import databinding.DialogSetAutoStartBinding

class AutoStartDialogFragment : DialogFragment() {

    companion object {

        const val ZERO = 0

    }

    /**
     * This is assigned in onCreateView; RadioGroupListener reads it through the fragment, so it
     * must not fire before the view exists.
     */
    lateinit var binding: DialogSetAutoStartBinding

    // 1: do nothing, 2: single, 3: load config
    var programmeType = 1
    /**
     * ClickListener calls this with the updated model only when both this and autoOpenModel are
     * non-null.
     */
    var listener: ProgrammeUpdateAction? = null
    var autoOpenModel: AppAutoOpenModel? = null

    /**
     * A value of 0 means no config is chosen; on display it selects the first spinner item.
     */
    var selectedConfigId: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        (if (dialog != null && dialog!!.window != null) dialog!!.window else null)?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        (if (dialog != null && dialog!!.window != null) dialog!!.window else null)?.decorView?.setBackgroundColor(
            Color.TRANSPARENT
        )

        var lp: WindowManager.LayoutParams? =
            if (dialog != null && dialog!!.window != null) dialog!!.window!!.attributes else null
        if (lp != null) {
            // The dialog is the screen width minus 35dp. For example, on a 1080-pixel-wide screen
            // where 35dp is 105 pixels, the width is 975.
            lp.width = getScreenWidth() - dpToPx(requireContext(), 35f)
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        (if (dialog != null) dialog!!.window else null)?.attributes = lp

        if (dialog != null) {
            dialog!!.setOnKeyListener(DialogKeyListener())
        }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_set_auto_start, null, false)
        binding = DialogSetAutoStartBinding.bind(view)

        return view
    }

    @SuppressLint("LogNotTimber", "NonConstantResourceId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PointSettingClickDataListenerImpl(requireContext())
        //设置当前已选中的类型
        if (autoOpenModel?.programmeType == 2) {
            // If the model is null or its type is outside 1 to 3, no button is checked and
            // programmeType keeps its default of 1.
            binding.rbSingle.isChecked = true
            programmeType = 2
        } else if (autoOpenModel?.programmeType == 3) {
            binding.rbLoadConfig.isChecked = true
            programmeType = 3
        } else if (autoOpenModel?.programmeType == 1) {
            binding.rbDoNothing.isChecked = true
            programmeType = 1
        }

        // The spinner is usable only for type 3. RadioGroupListener applies the same rule, with
        // the same 0.9 alpha, when the choice changes later.
        if (autoOpenModel?.programmeType == 3) {
            binding.spinnerConfig.isEnabled = true
            binding.spinnerConfig.alpha = 1f
        } else {
            binding.spinnerConfig.isEnabled = false
            binding.spinnerConfig.alpha = .90f
        }

        //设置坐标加载方案
        @Suppress("UNCHECKED_CAST")
        val pathList: MutableList<PathRecordParamAction> = FileUtils.loadScripts(requireContext()) as MutableList<PathRecordParamAction>
        // With no saved scripts, the load-config option is disabled and a no-config message
        // replaces the spinner.
        if (pathList.isNotEmpty()) {
            val pathTitles: MutableList<String> = mutableListOf()
            pathList.forEach {
                // Spinner position i is pathList index i; ConfigItemSelectedListener relies on
                // this to map a position back to an id.
                pathTitles.add(it.configName.toString())
            }
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1,
                pathTitles,
            )
            binding.spinnerConfig.adapter = adapter

            // A null model gives 0, which the next check treats as no selection.
            selectedConfigId = autoOpenModel?.selectedConfigId ?: 0

            if (selectedConfigId == 0L) {
                binding.spinnerConfig.setSelection(0)
            } else {
                // Finds the spinner position whose script id matches. If several match, the last
                // one wins; if none match, the spinner keeps its default position.
                var i = 0
                pathList.forEach {
                    if (i>=0){
                        if (selectedConfigId == it.id) {
                            binding.spinnerConfig.setSelection(i)
                        }
                        i++
                    }
                }
            }

            binding.rbLoadConfig.isEnabled = true
            binding.rbLoadConfig.alpha = 1f
            binding.tvNoConfig.visibility = View.GONE
            binding.spinnerConfig.visibility = View.VISIBLE
        } else {
            binding.rbLoadConfig.isEnabled = false
            binding.rbLoadConfig.alpha = .90f
            binding.tvNoConfig.visibility = View.VISIBLE
            binding.spinnerConfig.visibility = View.GONE
        }

        binding.rgProgramme.setOnCheckedChangeListener(RadioGroupListener(this@AutoStartDialogFragment))

        // The listener gets the same pathList the adapter was built from, so positions line up.
        binding.spinnerConfig.onItemSelectedListener = ConfigItemSelectedListener(pathList)

        // ClickListener kind 0 is the confirm path, which saves the choice.
        binding.btnConfirm.setOnClickListener(ClickListener(this@AutoStartDialogFragment, 0))

        // DialogClickListener kind 0 only dismisses, so the current choice is not saved.
        binding.btnCancel.setOnClickListener(DialogClickListener(this@AutoStartDialogFragment, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * An inner class so it can write the fragment's selectedConfigId directly.
     */
    inner class ConfigItemSelectedListener(private val actions: List<PathRecordParamAction>) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            // This local id hides the adapter's id parameter. It stays 0 when the chosen script's
            // id is 0, so the dialog reopens on the first spinner item.
            var id = 0L
            actions.let { action ->
                if (action[position]?.id != null && action[position]!!.id != 0L) {
                    id = action[position]!!.id
                }
            }
            selectedConfigId = id

        }

        /**
         * When nothing is selected, the last selectedConfigId is kept.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {}


    }
}
