/*
 * Shows a horizontally paged strip of videos in which at most one page plays at a time. Scrolling
 * snaps a page into place. When scrolling stops, and once after the first layout, the outer
 * startCurVideoView picks the last fully visible page, stops whatever was playing and hands that
 * page's holder to the adapter to play. The adapter keeps that single current holder, and its
 * start, pause and stop methods act only on it; taps on a page, the fragment pause hook and the
 * activity's stop event all go through them. mCurrentPosition, shared by the view and the holders,
 * records which page is current so that repeated idle events do not restart it.
 */
package net.duohuo.magappx.common.dataview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnetor.app.R;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.VideoBannerItem;
import net.duohuo.magappx.video.util.Utils;
import net.duohuo.magappx.video.widget.VideoLinearLayout;

public class VideoBannerDataView extends DataView<Object> {

    @BindView(R.id.video_banner)
    VideoLinearLayout videoLinearLayout;
    @BindView(R.id.recycleview)
    RecyclerView mVideoList;

    /**
     * Created once in the constructor; the list and the wrapper layout both receive this same
     * adapter.
     */
    private VideoBannerAdapter mVideoBannerAdapter;

    /**
     * Adapter position of the page last made current, or -1 before any page has been; written by
     * startCurVideoView and by a tap on a page.
     */
    private int mCurrentPosition = -1;

    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only the idle state triggers a switch, so pages that pass by during a fling are
            // never started.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startCurVideoView();
            }


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    public VideoBannerDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_video_banner, null);
        setView(view);
        // A horizontal list with a PagerSnapHelper makes each fling settle on a single page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        mVideoList.setLayoutManager(layoutManager);
        mVideoList.setHasFixedSize(true);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mVideoList);

        // The adapter is filled with five empty VideoBannerItem objects, and since bindView
        // ignores its argument, these are the pages shown.
        List<VideoBannerItem> temp = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VideoBannerItem item = new VideoBannerItem();
            temp.add(item);
        }

        mVideoBannerAdapter = new VideoBannerAdapter(temp);
        mVideoList.setAdapter(mVideoBannerAdapter);
        videoLinearLayout.bindAdapter(mVideoBannerAdapter);
        mVideoList.addOnScrollListener(mOnScrollListener);

        VideoObserver videoObserver = new VideoObserver();
        // The context must be a MagBaseActivity or a FragmentActivity; any other type fails with a
        // ClassCastException at the cast.
        if (context instanceof MagBaseActivity) {
            ((MagBaseActivity) context).getLifecycle().addObserver(videoObserver);
        } else {
            ((FragmentActivity) context).getLifecycle().addObserver(videoObserver);
        }

        // Posted so it runs after the list has laid out its first pages; before that no position
        // is completely visible and the call would return at once.
        mVideoList.post(new Runnable() {
            @Override
            public void run() {
                startCurVideoView();
            }
        });
    }

    /**
     * Ties playback to the host activity: on stop, the current video is stopped and its cover
     * comes back; the destroy hook does nothing.
     */
    public class VideoObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory() {

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            mVideoBannerAdapter.stopCurVideoView();
        }
    }

    @Override
    public void bindView(Object o) {

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pauses rather than stops, so the cover stays hidden and the pause button shows; resuming
        // does not restart playback, but a tap on the page does.
        mVideoBannerAdapter.pauseCurVideoView();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    /**
     * For example, after a swipe settles on page 2, the last fully visible position is 2. If
     * mCurrentPosition was 1, page 1 is stopped, the position becomes 2, and the view tagged 2 is
     * looked up and started. A repeated idle event on page 2 then returns early.
     */
    private void startCurVideoView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoList.getLayoutManager();
        int locat = layoutManager.findLastCompletelyVisibleItemPosition();


        // A value of -1 means no page is completely visible, such as before the first layout.
        if (locat < 0) {
            return;
        }
        if (mCurrentPosition == locat) {
            return;
        }
        mVideoBannerAdapter.stopCurVideoView();
        mCurrentPosition = locat;
        // The tag is the Integer position set in onBindViewHolder, and findViewWithTag compares
        // with equals, so the autoboxed int matches.
        View view = mVideoList.findViewWithTag(mCurrentPosition);

        // If the page is not among the attached children, the position is still recorded but
        // nothing is started.
        if (view != null) {
            VideoBannerAdapter.ViewHolder viewHolder = (VideoBannerAdapter.ViewHolder) mVideoList.getChildViewHolder(view);
            mVideoBannerAdapter.setCurViewHolder(viewHolder);
            mVideoBannerAdapter.startCurVideoView();
        }
    }


    public class VideoBannerAdapter extends RecyclerView.Adapter<VideoBannerAdapter.ViewHolder> {

        /**
         * Held as passed in; getItemCount reads its size directly.
         */
        private List<VideoBannerItem> mItemList;
        /**
         * The only holder that the start, pause and stop methods touch; it stays set after its
         * view is detached.
         */
        private ViewHolder mCurViewHolder;

        public VideoBannerAdapter(List<VideoBannerItem> list) {
            mItemList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_video_banner, parent, false);
            return new ViewHolder(view);
        }


        /**
         * 绑定当前holder
         */

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            VideoBannerItem item = mItemList.get(position);
            holder.videoPath = item.getVideoPath();
            holder.coverPath = item.getCoverPath();
            holder.coverImage.loadView(item.getCoverPath(), R.color.image_def);
            // The root view's tag is how the outer scroll logic finds the holder for a position.
            holder.holderRootView.setTag(position);
        }


        @Override
        public int getItemCount() {
            return mItemList.size();
        }


        /**
         * A newly attached page shows its cover; it becomes the current holder only once it comes
         * to rest fully visible.
         */
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            holder.pausePlayImage.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            LogUtil.e("TAG", "onViewAttachedToWindow"+holder.toString());
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
                // Every page that leaves the screen stops its own player and shows its pause
                // button, whether or not it is the current one.
                holder.videoView.stopPlayback();
                holder.pausePlayImage.setVisibility(View.VISIBLE);
                LogUtil.e("TAG", "onViewDetachedFromWindow"+holder.toString());
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Stops the current player when the adapter is removed from the list.
            stopCurVideoView();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            View holderRootView;

            String videoPath;
            String coverPath;
            PLVideoTextureView videoView;
            ImageButton pausePlayImage;
            FrescoImageView coverImage;
            ImageView voiceV;
            TextView nameText;
            TextView detailText;
            View topView;

            /**
             * Starts as true to match the zero volume set in the constructor.
             */
            private boolean isMute = true;


            public ViewHolder(final View itemView) {
                super(itemView);
                // Binds the click handlers for top_view and voice; the fields are looked up by id
                // just below.
                ButterKnife.bind(this, itemView);
                holderRootView = itemView;

                videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_texture_view);
                coverImage = (FrescoImageView) itemView.findViewById(R.id.cover_image);
                nameText = (TextView) itemView.findViewById(R.id.name_text);
                detailText = (TextView) itemView.findViewById(R.id.detail_text);
                pausePlayImage = (ImageButton) itemView.findViewById(R.id.image_pause_play);
                topView = itemView.findViewById(R.id.top_view);
                voiceV = (ImageView) itemView.findViewById(R.id.voice);
                // Every page starts muted.
                videoView.setVolume(0f, 0f);

                videoView.setAVOptions(Utils.createAVOptions(2));


                videoView.setDisplayAspectRatio(2);
                View loadingView = itemView.findViewById(R.id.loading_view);
                // The player shows loadingView while it buffers.
                videoView.setBufferingIndicator(loadingView);

            }

            /**
             * Tapping the overlay makes this page the current holder, stopping the previous one,
             * and toggles its pause and play.
             */
            @OnClick(R.id.top_view)
            public void topViewClick(){
                if (mCurViewHolder != this) {
                    stopCurVideoView();
                    setCurViewHolder(this);
                    // Updating the outer position keeps the next idle scroll on this page from
                    // stopping and restarting it.
                    mCurrentPosition = getAdapterPosition();
                }
                if (videoView.isPlaying()) {
                    pauseCurVideoView();
                } else {
                    // This calls the adapter's startCurVideoView, not the outer one, because the
                    // adapter is the nearest enclosing class that declares it.
                    startCurVideoView();
                }

            }

            @OnClick(R.id.voice)
            public void voiceClick(){
                // Each tap flips the mute flag, the icon and the volume together; the volume is 0
                // or 1 on both channels.
                isMute = !isMute;
                voiceV.setImageResource(isMute ? R.drawable.openscreen_icon_mute:R.drawable.openscreen_icon_voice);
                videoView.setVolume(isMute ? 0 : 1, isMute ? 0 : 1);
            }
        }

        /**
         * 开始播放当前视频
         */
        public void startCurVideoView() {
            // Does nothing if there is no current holder or it is already playing; otherwise the
            // path is set again before each start.
            if (mCurViewHolder != null && !mCurViewHolder.videoView.isPlaying()) {
                mCurViewHolder.videoView.setVideoPath(mCurViewHolder.videoPath);
                mCurViewHolder.videoView.start();
                mCurViewHolder.pausePlayImage.setVisibility(View.GONE);
                // The holder is captured so that the cover hidden on the first rendered frame
                // belongs to the page that was started, even if mCurViewHolder changes before
                // rendering begins.
                final ViewHolder startedHolder = mCurViewHolder;
                mCurViewHolder.videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                                startedHolder.coverImage.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
            }
        }

        /*
         *当前只有一个播放器
         */
        public void setCurViewHolder(ViewHolder holder) {
            // Does not stop the previous holder, so callers call stopCurVideoView first.
            mCurViewHolder = holder;
        }

        /*
         *暂停view
         */
        public void pauseCurVideoView() {
            if (mCurViewHolder != null) {
                mCurViewHolder.videoView.pause();
                mCurViewHolder.pausePlayImage.setVisibility(View.VISIBLE);
            }
        }


        /*
       *停止view
       */
        public void stopCurVideoView() {
            if (mCurViewHolder != null) {
                // Stopping shows the cover again and makes it tappable: a tap on the cover starts
                // whichever holder is current at that moment, through the adapter's
                // startCurVideoView.
                mCurViewHolder.videoView.stopPlayback();
                mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
                mCurViewHolder.pausePlayImage.setVisibility(View.VISIBLE);
                mCurViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCurVideoView();
                    }
                });
            }
        }
    }
}
