package net.duohuo.magappx.main.indextab;

import android.widget.Toast;

import net.duohuo.magappx.common.base.BaseFragment;

/**
 * Base of the pages that open by scheme name (a tab or FragmentDisplayActivity).
 */
public class TabFragment extends BaseFragment {
    /** Reloads the page; subclasses reload their content. */
    public void refresh() {
    }

    public void showToast(String msg) {
        // A detached fragment has no activity, so the toast is skipped then.
        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
