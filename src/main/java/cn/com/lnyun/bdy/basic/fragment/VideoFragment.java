/*
 * Builds a channel's page from the Page in its arguments. The title shows the channel at first,
 * and the list fills with the server's videos for the page id. A tap puts the video's title in
 * place of the channel's and plays the video in the texture view. The view is kept in a field so
 * that onPause can pause playback.
 */
package cn.com.lnyun.bdy.basic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnetor.app.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.item.ContentItem;
import cn.com.lnyun.bdy.basic.entity.page.Page;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitFactory;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitObserver;
import cn.com.lnyun.bdy.basic.retrofit.page.PageService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The page of a video channel: the channel's videos; tapping one plays it above the list. */
public class VideoFragment extends BaseFragment {
    private PLVideoTextureView videoView;

    /**
     * The Page is passed as a Parcelable argument so the system can recreate the fragment with the
     * same page. onCreateView reads this argument without a check, so fragments must be made here.
     */
    public static VideoFragment newInstance(Page page) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        videoView = view.findViewById(R.id.videoView);
        // Shows the channel title until a video is picked, then that video's title.
        TextView playing = view.findViewById(R.id.title);
        ListView list = view.findViewById(R.id.listview);
        Page page = getArguments().getParcelable("page");
        playing.setText(page.getTitle());
        // The list stays empty until the answer arrives on the main thread; a code other than 200,
        // or no data, leaves it empty.
        RetrofitFactory.getInstance(getContext()).getRetrofit(false, false).create(PageService.class)
                .getVideos(page.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitObserver<Result<List<ContentItem>>>(getContext()) {
                    @Override
                    public void onSuccess(Result<List<ContentItem>> res) {
                        if (res.getCode() != 200 || res.getData() == null) return;
                        List<ContentItem> videos = res.getData();
                        list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, videos));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                                playing.setText(videos.get(position).getTitle());
                                // A new path followed by start switches playback to the tapped
                                // video.
                                videoView.setVideoPath(videos.get(position).getUrl());
                                videoView.start();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        return view;
    }

    /** Pauses the video; MainPageFragment calls this too when the home tab is left. */
    @Override
    public void onPause() {
        // Null until onCreateView has run, hence the check.
        if (videoView != null) videoView.pause();
        super.onPause();
    }
}
