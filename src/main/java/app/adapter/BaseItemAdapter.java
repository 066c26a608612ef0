package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * List adapter over untyped items, one layout per row; subclasses bind each row in convert.
 */
public abstract class BaseItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public BaseItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected abstract void convert(BaseViewHolder holder, Object item);
}
