package cn.com.lnyun.bdy.basic.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lnyun.bdy.basic.entity.page.Page;

/** The page of a video channel. */
public class VideoFragment extends BaseFragment {

    public static VideoFragment newInstance(Page page, int tabId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        args.putInt("tabId", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(((Page) getArguments().getParcelable("page")).getTitle());
        return title;
    }
}
