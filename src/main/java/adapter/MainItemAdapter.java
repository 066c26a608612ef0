package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.MainFragment;

import java.util.ArrayList;

import menu.MainMenuItem;

/**
 * Grid of home menu entries, each an icon above its label. Taps go to the adapter's item click
 * listener.
 */
public final class MainItemAdapter extends BaseQuickAdapter<MainMenuItem, BaseViewHolder> {
    public final MainFragment fragment;

    public MainItemAdapter(MainFragment fragment, int layoutResId, ArrayList<MainMenuItem> items) {
        super(layoutResId, items);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, MainMenuItem item) {
        holder.setImageResource(R.id.imgIcon, item.icon);
        holder.setText(R.id.tvTitle, item.title);
    }
}
