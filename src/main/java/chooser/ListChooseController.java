package chooser;

import android.content.Context;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.DetailCategory;

import java.util.ArrayList;

import app.ui.list.CategoryChooseAdapter;

/**
 * The state of a category chooser list: its context, the categories and the adapter showing them.
 */
public final class ListChooseController {
    public final Context context;
    public final ArrayList<DetailCategory> items;
    public CategoryChooseAdapter adapter;

    public ListChooseController(Context context, ArrayList<DetailCategory> items) {
        this.context = context;
        this.items = items;
    }
}
