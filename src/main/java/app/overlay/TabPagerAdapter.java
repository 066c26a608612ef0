/*
 * Supplies ViewPager pages from a parallel list of fragments and titles, indexed by position.
 */
package app.overlay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }



    @Override
    public final Fragment getItem(int position) {
        return  this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        // The count comes from titles, so fragments must have at least as many entries.
        return this.titles.size();
    }

    @Override
    public final int getItemPosition(Object item) {
        // -2 is POSITION_NONE, so every page is treated as changed and rebuilt when the adapter is
        // notified.
        return -2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
