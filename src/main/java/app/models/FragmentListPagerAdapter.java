/*
 * A FragmentPagerAdapter backed by two parallel lists, one of fragments and one of titles, which
 * callers fill through the public fields. The page count comes from the fragment list alone, so
 * each fragment needs a title at the same index, or getPageTitle throws IndexOutOfBoundsException.
 */
package app.models;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;

    /**
     * Page order is the order in this list; position n shows fragments.get(n) with
     * fragmentTitles.get(n).
     */
    public final List<Fragment> fragments;

    public final List<String> fragmentTitles;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitles.get(position);
    }

    // Tag for the fragment shown at the given item id in the given view
    public static String makeFragmentName(int viewId, long id) {
        // This matches the tag format FragmentPagerAdapter uses; for example, viewId 5 and id 1
        // give "android:switcher:5:1".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
