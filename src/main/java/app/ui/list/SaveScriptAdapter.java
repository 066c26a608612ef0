/*
 * Binds the rows of the script list screen and runs each row's action menu. Each bind refills a
 * four-entry menu list, creates the shared ChooserPopup on the first bind only, and attaches the
 * row, action, long-press and checkbox listeners. The fragment's state picks the mode. State 0
 * shows the action icon, and any other state shows a checkbox checked from the caller-owned
 * selectedItems list. ActionMenuClickListener stores the tapped script in selectedAction before
 * opening the popup, and postActionEvent sends a script event by its list index.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.dialogs.ActionSelectListener;
import events.TitleUpdateEvent;
import app.util2.AppUtils;
import com.applovin.impl.adview.x_2;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.DetailCategory;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import popup.ChooserPopup;

public final class SaveScriptAdapter extends f4.b implements i4.d_2 {
    /**
     * Stays null until an action icon is tapped, and holds the script the open popup applies to.
     */
    public PathRecordParamAction selectedAction;
    public final ArrayList menuItems = new ArrayList();
    public SaveScriptHost host;
    public final ScriptFragment fragment;
    public final Context context;
    /**
     * Hold only the title and date views of the row bound most recently, because every bind
     * overwrites them.
     */
    public TextView titleView;
    public TextView dateView;
    public ChooserPopup popup;
    public CategoryChooseAdapter categoryAdapter;
    public final List<PathRecordParamAction> items;
    public final List<PathRecordParamAction> selectedItems;

    public SaveScriptAdapter(ScriptFragment fragment, Context context, ArrayList<PathRecordParamAction> items, ArrayList<PathRecordParamAction> selectedItems) {
        super(R.layout.item_save_script, items);
        this.fragment = fragment;
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override // f4.b
    public final void a(BaseViewHolder baseViewHolder, Object obj) {
        PathRecordParamAction action = (PathRecordParamAction) obj;
        this.titleView = (TextView) baseViewHolder.getView(R.id.config_title);
        this.dateView = (TextView) baseViewHolder.getView(R.id.config_date);
        // Clearing before adding keeps the list at exactly four entries no matter how many rows
        // are bound.
        this.menuItems.clear();
        ArrayList arrayList = this.menuItems;
        Context context = this.context;
        arrayList.add(new DetailCategory(1, R.drawable.icon_script_load, context.getString(R.string.str_save_config_menu_action_load)));

        arrayList.add(new DetailCategory(2, R.drawable.icon_script_edit, context.getString(R.string.str_rename)));
        arrayList.add(new DetailCategory(3, R.drawable.icon_script_export, context.getString(R.string.str_save_config_menu_action_export)));
        arrayList.add(new DetailCategory(4, R.drawable.icon_script_delete, context.getString(R.string.str_save_config_menu_action_delete)));
        // Created once and reused for all rows, so its settings come from the context at the first
        // bind.
        if (this.popup == null) {
            ChooserPopup chooserPopup = new ChooserPopup();
            chooserPopup.context = context;
            chooserPopup.contentView = null;
            chooserPopup.layoutId = R.layout.layout_category_popup_choose;
            // The popup animation follows the layout direction, matching the side
            // ActionMenuClickListener anchors it to.
            chooserPopup.animationStyle = AppUtils.isRtl() ? R.style.LeftTop2PopAnim : R.style.RightTop2PopAnim;
            // The popup's host wraps this adapter so popup events can reach it.
            chooserPopup.host = new com.applovin.impl.sdk.nativeAd.c(this);
            chooserPopup.focusable = true;
            chooserPopup.createPopup();
            this.popup = chooserPopup;
        }
        this.titleView.setText(action.configName);
        this.dateView.setText(action.getDateByLastModified());
        // New listeners are attached on every bind, so a recycled row always refers to its current
        // script.
        baseViewHolder.getView(R.id.rootView).setOnClickListener(new SaveItemClickListener(this, action, baseViewHolder));
        baseViewHolder.getView(R.id.rootView).setOnLongClickListener(new x_2(this, 1));
        baseViewHolder.getView(R.id.ivAction).setOnClickListener(new ActionMenuClickListener(this, action));
        baseViewHolder.getView(R.id.cbSelect).setOnClickListener(new ActionSelectListener(2, this, action));
        // In state 0 the action icon shows and the checkbox is hidden, and any other state does
        // the reverse.
        if (this.fragment.getConfigDirectoryFetchState() == 0) {
            baseViewHolder.getView(R.id.ivAction).setVisibility(View.VISIBLE);
            ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setVisibility(View.GONE);
            return;
        }
        baseViewHolder.getView(R.id.ivAction).setVisibility(View.GONE);
        ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setVisibility(View.VISIBLE);
        // The checkbox state is set on every bind from selectedItems, so recycled rows never keep
        // another script's check.
        if (selectedItems.contains(action)) {
            ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setChecked(true);
        } else {
            ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setChecked(false);
        }
    }

    public final void postActionEvent(int position) {
        List<PathRecordParamAction> list = this.items;
        // Positions outside 0 to size - 1, including -1, are ignored without posting anything.
        if (position < 0 || position >= list.size()) {
            return;
        }
        PathRecordParamAction pathRecordParamAction = list.get(position);
        // The script is looked up in items at this position and posted to the default EventBus.
        EventBus.getDefault().post(new TitleUpdateEvent(4, pathRecordParamAction));
    }

    public interface SaveScriptHost {
    }
}
