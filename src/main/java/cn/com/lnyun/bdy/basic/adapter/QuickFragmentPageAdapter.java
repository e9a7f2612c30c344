package cn.com.lnyun.bdy.basic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages through the given fragments under the given titles. */
public class QuickFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;
    private final String[] titles;

    public QuickFragmentPageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
