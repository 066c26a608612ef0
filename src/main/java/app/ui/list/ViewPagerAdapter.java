/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each view is the key for its own page,
 * and it is added to or removed from the container as pages are created or destroyed.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {

    public final ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> arrayList) {
        this.views = arrayList;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ArrayList<View> arrayList = this.views;
        // A view that already has a parent makes addView throw IllegalStateException, so each view
        // must be detached before its page is created again.
        viewGroup.addView(arrayList.get(position));
        return arrayList.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // Removes the view stored at this position, not the passed object, so the list must not
        // change order while pages are live.
        viewGroup.removeView(this.views.get(position));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.views.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        // POSITION_NONE, so pages are recreated on notifyDataSetChanged
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // Because each view is its own key, a plain identity check finds its page.
        return view == obj;
    }
}
