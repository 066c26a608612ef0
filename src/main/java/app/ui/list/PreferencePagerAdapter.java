/*
 * Serves a fixed list of preference fragments as ViewPager pages, with one page per list entry.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.PreferenceBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class PreferencePagerAdapter extends FragmentPagerAdapter {
    public final List<PreferenceBaseFragment> fragments;

    public PreferencePagerAdapter(FragmentManager fragmentManager, ArrayList<PreferenceBaseFragment> arrayList) {
        super(fragmentManager);
        this.fragments = arrayList;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        // Returns the instance already held in the list rather than a new one, so a position
        // outside the list throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        // POSITION_NONE, so pages are recreated on notifyDataSetChanged
        return -2;
    }
}
