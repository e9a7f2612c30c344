/*
 * Shows a radio screen: it fetches broadcast groups, builds a row of group tabs, and fills a paged
 * list with the stations of the selected group. A chosen station's stream plays in a video view
 * sized 16:9 to the screen width. The shared JSONObject jo is handed to the adapter as "catObj"
 * and holds the current station id plus a playing or paused value. Every play, pause, switch or
 * error updates jo and then calls notifyDataSetChanged. currentPosition remembers the playing row
 * so a second tap toggles pause. channedlId and groupId come from the fragment arguments, pick the
 * initial station and group once, and are then cleared.
 */
package net.duohuo.magappx.sva.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.sva.dataview.ListenRadioDataView;
import net.duohuo.magappx.sva.model.ListenRadioItem;
import net.duohuo.magappx.video.util.Utils;

@FragmentSchemeName(value = "broadcast")
public class ListenRadioFragment extends TabFragment {
    @BindView(R.id.fm_box)
    ViewGroup fmBoxV;
    @BindView(R.id.pic_back)
    FrescoImageView picBackV;
    @BindView(R.id.tabs_box)
    HorizontalScrollView scrollView;
    @BindView(R.id.tabs_view)
    LinearLayout tabsViewV;
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.videoView)
    public PLVideoTextureView videoView;

    /**
     * Stream link of the current station, taken from "link" when a station auto-plays, or from the
     * first comma-separated part of a tapped row's object.
     */
    String fmUrl = "";
    /**
     * Recreated in every successful init callback and null until the first group response arrives,
     * which is why setUserVisibleHint checks it.
     */
    public DataPageAdapter adapter;
    /**
     * Kept as one instance for the fragment's lifetime, so values put here after the adapter is
     * built are what the next notifyDataSetChanged works with; the "catid" placeholder marks no
     * station as current.
     */
    public JSONObject jo = new JSONObject();
    /**
     * Mirrors the loaded pages in row order and is indexed by the row position the click handler
     * receives.
     */
    List<ListenRadioItem> listenRadioItems = new ArrayList<>();
    /**
     * Reset to -1 on group switch and on destroy, so the next row tap always starts a new stream
     * instead of toggling pause.
     */
    private int currentPosition = -1; // 当前选中的item位置

    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindColor(R.color.link)
    int link;

    /**
     * When this equals "7", setVideo passes the link through UrlUtils.addUrl and adds
     * SiteConfig.refer.
     */
    String codeSource = "";

    /**
     * The default is overwritten in onActivityCreated by the argument; a missing argument gives
     * null, which the isEmpty check treats as no preselection.
     */
    String channedlId = "59";
    String groupId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listen_radio_fragment, null);
        // Fills the @BindView fields and the two colors through ListenRadioFragment_ViewBinding;
        // they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: on a 1080-pixel-wide display the box becomes 1080 by 607, since 1080 * 9 / 16 =
        // 607.5 truncates in integer math.
        ViewGroup.LayoutParams layoutParams = fmBoxV.getLayoutParams();
        layoutParams.width = IUtil.getDisplayWidth();
        layoutParams.height = layoutParams.width * 9 / 16;
        fmBoxV.setLayoutParams(layoutParams);
        // getArguments must be non-null here or this throws.
        channedlId = getArguments().getString("channelId");
        groupId = getArguments().getString("groupId");
        init();
    }

    /**
     * Requests the group list and, on success, rebuilds the tabs and a new list adapter; a failed
     * result or an empty data array leaves the screen as it was. Because refresh also calls this,
     * each call replaces all tabs, the adapter and its callbacks.
     */
    public void init() {
        Net.url("http://radio.example/mag/city/v1/amusement/getBroadcastGroup").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    final JSONArray list = result.get("data");
                    if (list != null && list.size() > 0) {

                    } else {
                        return;
                    }
                    JSONObject firstJSONObject = SafeJsonUtil.getJSONObjectFromArray(list, 0);
                    // A single group needs no tab bar, so the bar is hidden.
                    scrollView.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);
                    tabsViewV.removeAllViews();
                    FrameLayout.LayoutParams tabLayoutParams = (FrameLayout.LayoutParams) tabsViewV.getLayoutParams();
                    // With more than three tabs only vertical centering is set, leaving the row at
                    // its default horizontal position so it can scroll; three or fewer are
                    // centered horizontally.
                    if (list.size() > 3) {
                        tabLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        tabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                    tabsViewV.setLayoutParams(tabLayoutParams);

                    // Indexed by tab position and captured by every tab's click listener, so one
                    // click can recolor all tabs.
                    final List<TypefaceTextView> textViewList = new ArrayList<>();
                    final List<View> lineViewList = new ArrayList<>();
                    textViewList.clear();
                    lineViewList.clear();

                    // Finds the requested group for the initial highlight and the list. groupId is
                    // cleared on a match, so later reloads start from the first group.
                    int groupPosition = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(groupId)) {
                            JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(list, i);
                            String id = SafeJsonUtil.getString(obj, "id");
                            if (groupId.equals(id)) {
                                groupId = "";
                                groupPosition = i;
                                firstJSONObject = obj;
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(list, i);
                        ViewGroup tabsItem = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tabs_view_item, null);
                        TypefaceTextView tabName = tabsItem.findViewById(R.id.tab_name);
                        final View tabLine = tabsItem.findViewById(R.id.tab_line);
                        tabsViewV.addView(tabsItem);
                        tabName.setText(SafeJsonUtil.getString(obj, "name"));
                        // The index stored as the tag is read back in onClick to find which tab
                        // was pressed.
                        tabsItem.setTag(i);
                        textViewList.add(tabName);
                        lineViewList.add(tabLine);

                        if (i == groupPosition) {
                            tabName.setTextColor(link);
                            tabLine.setVisibility(View.VISIBLE);
                        } else {
                            tabName.setTextColor(grey_dark);
                            tabLine.setVisibility(View.INVISIBLE);
                        }

                        tabsItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Integer position = new Integer((v.getTag()).toString());
                                for (int i = 0; i < list.size(); i++) {
                                    TypefaceTextView tv = textViewList.get(i);
                                    View tl = lineViewList.get(i);
                                    if (i == position) {
                                        JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                        tv.setTextColor(link);
                                        tl.setVisibility(View.VISIBLE);
                                        // setSwitch runs even when the tapped tab was already
                                        // selected, so tapping it stops playback and reloads that
                                        // group.
                                        setSwitch(SafeJsonUtil.getString(obj, "id"));
                                    } else {
                                        tv.setTextColor(grey_dark);
                                        tl.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }
                    scrollView.setSmoothScrollingEnabled(true);

                    adapter = new DataPageAdapter(getActivity(), "http://radio.example/mag/city/v1/amusement/getBroadcastList", ListenRadioItem.class, ListenRadioDataView.class);
                    // groupId is cleared on a match, so this normally uses firstJSONObject, which
                    // is the matched group or the first one. A groupId that matched nothing is
                    // sent as given while the first tab is highlighted.
                    adapter.param("group_id", TextUtils.isEmpty(groupId) ? SafeJsonUtil.getString(firstJSONObject, "id") : groupId);
                    // jo is stored before its keys are filled; the placeholder catid means no row
                    // is current yet.
                    adapter.set("catObj", jo);
                    jo.put("catid", "catid");
                    jo.put("isPlaying", "播放");
                    listView.setAdapter(adapter);

                    adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                        @Override
                        public void onLoadSuccess(Task t, int page) {
                            // A null task or result skips the update, leaving listenRadioItems
                            // unchanged.
                            if (t == null || t.getResult() == null) {
                                return;
                            }
                            // The first page replaces the local item list and may auto-play; later
                            // pages extend it.
                            if (page > 1 && t.getResult().success()) {
                                listenRadioItems.addAll(JSON.parseArray(t.getResult().getList().toJSONString(), ListenRadioItem.class));
                            }
                            if (page == 1 && t.getResult().success()) {
                                JSONArray array = t.getResult().getList();
                                listenRadioItems.clear();
                                // Page 1 replaces the list with the freshly parsed one and uses
                                // the first item's background for the header image.
                                listenRadioItems = JSON.parseArray(array.toJSONString(), ListenRadioItem.class);
                                if (listenRadioItems != null && listenRadioItems.size() > 0) {
                                    picBackV.loadView(listenRadioItems.get(0).getBackgroundUrl(), R.color.image_def);
                                }

                                // Example: with channedlId "59" and the third row's id "59", j =
                                // 2, so that stream starts and currentPosition becomes 2. Clearing
                                // channedlId keeps later refreshes and group switches from
                                // auto-playing again.
                                if (!TextUtils.isEmpty(channedlId)) {
                                    for (int j = 0; j < array.size(); j++) {
                                        JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(array, j);
                                        String id = SafeJsonUtil.getString(jo, "id");
                                        if (channedlId.equals(id)) {
                                            picBackV.loadView(SafeJsonUtil.getString(jo, "background_url"), R.color.image_def);
                                            codeSource = SafeJsonUtil.getString(jo, "code_source");
                                            fmUrl = SafeJsonUtil.getString(jo, "link");
                                            setVideo(fmUrl);

                                            currentPosition = j;
                                            ListenRadioFragment.this.jo.put("catid", id);
                                            ListenRadioFragment.this.jo.put("isPlaying", "播放");
                                            adapter.notifyDataSetChanged();
                                            channedlId = "";
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    });
                    // Loads page 1, which triggers the callback above and any auto-play.
                    adapter.next();

                    adapter.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
                        @Override
                        public void OnClickCallBack(Object object, int position) {
                            try {
                                // Arms the error listener installed by setVideo so the next
                                // playback error is reported once; auto-play alone does not arm
                                // it.
                                isOnError = true;
                                // Tapping the row that is already current only toggles pause and
                                // start on the existing stream.
                                if (currentPosition == position) {
                                    ListenRadioFragment.this.jo.put("catid", listenRadioItems.get(position).getId());
                                    if (videoView.isPlaying()) {
                                        videoView.pause();
                                        ListenRadioFragment.this.jo.put("isPlaying", "暂停");
                                    } else {
                                        videoView.start();
                                        ListenRadioFragment.this.jo.put("isPlaying", "播放");
                                    }
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                // The row object's text is split on commas. Example: "url,7" gives
                                // fmUrl "url" and codeSource "7". With no comma, codeSource keeps
                                // its previous value.
                                String[] videoStr = object.toString().split(",");
                                fmUrl = videoStr[0];
                                if (videoStr.length > 1) {
                                    codeSource = videoStr[1];
                                }
                                if (TextUtils.isEmpty(fmUrl)) {
                                    showToast("请先配置播放链接");
                                    return;
                                }
                                // The old stream is stopped before setVideo sets the new path.
                                videoView.stopPlayback();
                                setVideo(fmUrl);

                                // Only the iteration where i equals position acts; it marks the
                                // tapped row as current and playing.
                                if (listenRadioItems != null) {
                                    for (int i = 0; i < listenRadioItems.size(); i++) {
                                        if (i == position) {
                                            currentPosition = position;
                                            ListenRadioFragment.this.jo.put("catid", listenRadioItems.get(i).getId());
                                            ListenRadioFragment.this.jo.put("isPlaying", "播放");
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                picBackV.loadView(listenRadioItems.get(position).getBackgroundUrl(), R.color.image_def);
                            } catch (Exception e){

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops playback, marks no station as current and paused, and reloads the adapter with the new
     * group. currentPosition returns to -1 so the first tap in the new list starts playback.
     * adapter is already set here because tabs are built in the same callback that creates it.
     */
    public void setSwitch(String id) {
        if (videoView != null) {
            videoView.stopPlayback();
        }

        jo.put("isPlaying", "暂停");
        jo.put("catid", "catid");
        adapter.notifyDataSetChanged();
        adapter.param("group_id", id);
        adapter.refresh();
        currentPosition = -1;
    }

    /**
     * Live rtmp links get the live-broadcast options; any other link gets createAVOptions(1).
     * codeSource is read from the field, so callers set it before calling. The error listener is
     * replaced on each call and returns true in every case. Its body runs only while isOnError is
     * set, and it clears the flag, so one armed playback shows at most one toast.
     */
    public void setVideo(String fmUrl) {
        if (fmUrl.startsWith("rtmp://")) {
            videoView.setAVOptions(Utils.liveBroadcastAVOptions());
        } else {
            videoView.setAVOptions(Utils.createAVOptions(1));
        }
        videoView.setLooping(false);
        if ("7".equals(codeSource)) {
            videoView.setVideoPath(UrlUtils.addUrl(fmUrl), SiteConfig.refer);
        } else {
            videoView.setVideoPath(fmUrl);
        }
        videoView.start();

        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                if (isOnError) {
                    showToast("广播播放异常： " + errorCode);
                    ListenRadioFragment.this.jo.put("catid", "catid");
                    ListenRadioFragment.this.jo.put("isPlaying", "暂停");
                    videoView.pause();
                    adapter.notifyDataSetChanged();
                    isOnError = false;
                }
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only pauses playback; jo still marks the station as playing, unlike
        // setUserVisibleHint below.
        if (hidden) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pausing here also resets jo so rows show nothing playing; adapter must exist because
        // notifyDataSetChanged is called.
        if (!isVisibleToUser && videoView != null && videoView.isPlaying() && adapter != null) {
            videoView.pause();
            jo.put("catid", "catid");
            jo.put("isPlaying", "暂停");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set by a row tap and cleared by the first error it reports.
     */
    private boolean isOnError;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        currentPosition = -1;
    }

    /**
     * Reruns init, so tabs, adapter and list are rebuilt from a new group request.
     */
    @Override
    public void refresh() {
        super.refresh();
        init();
    }
}
