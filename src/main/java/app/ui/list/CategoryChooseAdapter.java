/*
 * Binds the category entries of a popup menu, with one row per DetailCategory showing its title
 * and icon. Taps on a row go through DebouncedClickListener with this adapter and the row's
 * category. CallbackWrapper supplies the listener, and categoryIndex turns a category back into
 * its position in the list.
 */
package app.ui.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.DebouncedClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.DetailCategory;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CategoryChooseAdapter extends f4.b implements i4.d_2 {
    public final List<DetailCategory> categories;
    public final Context context;
    public final CategoryChooseListener listener;
    /**
     * Holds only the icon view of the row bound most recently, because every bind overwrites it.
     */
    public ImageView iconView;

    public CategoryChooseAdapter(Context context, ArrayList<DetailCategory> arrayList, CallbackWrapper callbackWrapper) {
        super(R.layout.item_category_choose_popup, arrayList);
        this.listener = callbackWrapper;
        this.categories = arrayList;
        this.context = context;
    }

    @Override /* f4.b */
    public final void a(BaseViewHolder baseViewHolder, Object obj) {
        final DetailCategory detailCategory = (DetailCategory) obj;
        // Icon and title come straight from the category's image resource id and title text.
        this.iconView = (ImageView) baseViewHolder.getView(R.id.imgIcon);
        ((TextView) baseViewHolder.getView(R.id.txtFilter)).setText(detailCategory.getTitle());
        this.iconView.setImageDrawable(this.context.getResources().getDrawable(detailCategory.getImage()));
        // The click is set on the whole row root with this adapter and the category, so the
        // handler knows which entry was picked.
        baseViewHolder.getView(R.id.rootRvView).setOnClickListener(new DebouncedClickListener(2, this, detailCategory));
    }

    /**
     * Position of the category in the menu, which is the action index the script list handles
     * (0 load, 1 rename, 2 export, 3 delete).
     */
    public final int categoryIndex(DetailCategory category) {
        // Returns -1 when the category is not in the list, and matching follows
        // DetailCategory.equals.
        return categories.indexOf(category);
    }

    /**
     * Has no methods; CallbackWrapper implements it so it can be passed as the listener.
     */
    public interface CategoryChooseListener {
    }
}
