// Stands in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its R8 name f4.b (a = convert, c = getItemPosition), over the real library.
package f4;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class b<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public b(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Binds one item (BaseQuickAdapter.convert). */
    public abstract void a(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        a(holder, item);
    }

    /** Position of item in the data list (BaseQuickAdapter.getItemPosition). */
    public int c(T item) {
        return getItemPosition(item);
    }
}
