package cn.com.lnyun.bdy.basic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages through the given fragments under the given titles. A state adapter removes its fragments
 * when the pager takes a new adapter, so a rebuilt channel list shows its own fragments.
 */
public class QuickFragmentPageAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private final List<T> fragments;
    private final String[] titles;

    public QuickFragmentPageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        // Only the shown page is resumed; pages beside it are held at STARTED, so their onResume
        // runs only when they are shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // titles needs an entry for each fragment, or this throws for the pages past its end.
        return titles[position];
    }
}
