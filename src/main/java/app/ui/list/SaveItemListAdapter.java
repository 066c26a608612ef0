/*
 * Binds the rows of the saved script list, each showing a name, a last-modified date and load,
 * delete and replace buttons. Each button gets a listener holding the row's position, and a button
 * handler casts the adapter's listener to SaveScriptBaseLayout to act. In edit mode the load
 * button is hidden, and tapping the row goes through SelectItemClickListener, which records
 * expandedIndex.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.AppUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.BitSet;

public final class SaveItemListAdapter extends f4.b {
    public final ItemListener listener;
    /**
     * Starts at -1, which means no row.
     */
    public int selectedIndex = -1;
    /**
     * Starts empty, with no rows set.
     */
    public final BitSet checkedItems = new BitSet();
    /**
     * Starts at -1. SelectItemClickListener sets it to the chosen row and ignores further taps on
     * that same row.
     */
    public int expandedIndex = -1;
    /**
     * Read on every bind, so a change takes effect only after the rows are bound again.
     */
    public boolean editMode = false;
    public Context context;

    public SaveItemListAdapter(Context context, ItemListener callback) {
        super(R.layout.save_item_list, null);
        this.context = context;
        this.context = context;
        this.listener = callback;
        AppUtils.isRtl();
    }

    /** Replaces the rows with the given scripts. */
    public final void setItems(java.util.List items) {
        setList(items);
    }

    @Override // f4.b
    public final void a(BaseViewHolder baseViewHolder, Object obj) {
        PathRecordParamAction pathRecordParamAction = (PathRecordParamAction) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.im_line);
        TextView textView = (TextView) baseViewHolder.getView(R.id.config_title);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.config_date);
        View loadView = (RelativeLayout) baseViewHolder.getView(R.id.config_load);
        View deleteView = (RelativeLayout) baseViewHolder.getView(R.id.config_delete);
        View replaceView = (RelativeLayout) baseViewHolder.getView(R.id.config_replace);
        View slidableView = (LinearLayout) baseViewHolder.getView(R.id.slidable);
        // The divider is hidden when c() for this script equals getItemCount() - 1, the index of
        // the last row.
        imageView.setVisibility(c(pathRecordParamAction) == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        textView.setText(pathRecordParamAction.configName);
        textView2.setText(pathRecordParamAction.getDateByLastModified());
        // With no listener no buttons are wired, because each handler casts the listener to reach
        // the layout.
        if (this.listener != null) {
            loadView.setOnClickListener(new LoadConfigClickListener(this, c(pathRecordParamAction)));
            deleteView.setOnClickListener(new DeleteConfigClickListener(this, c(pathRecordParamAction)));
            replaceView.setOnClickListener(new ReplaceConfigClickListener(this, c(pathRecordParamAction)));
        }
        // The load button shows only outside edit mode (VISIBLE vs GONE).
        loadView.setVisibility(!this.editMode ? View.VISIBLE : View.GONE);
        // Clearing first stops a recycled row from keeping a listener from an earlier edit-mode
        // bind.
        slidableView.setOnClickListener(null);
        if (this.editMode) {
            slidableView.setOnClickListener(new SelectItemClickListener(this, c(pathRecordParamAction)));
        }
    }
}
