/*
 * Shows live TV for a set of channel groups: a 16:9 player box on top, a tab strip of groups, and
 * one of three channel layouts chosen by siteConfig.tv_style_type. init fetches the groups, builds
 * the tabs and passes the chosen group's id to initViewGroup (grid), initViewHis (channel list
 * beside a program schedule) or initListView (plain list). In each layout, the handler for the
 * first loaded page picks a channel, loads it with setVideo and may start it with playClick.
 * Playback state is kept in shared fields (videoPath, souce, currentPosition, isPlay, isPlaying,
 * isFirst) and in static selection indexes on the row view classes. Full screen is switched by
 * changeScreenMode from the orientation watchdog, or by fullScreenImageClick from the buttons and
 * the back event; both hide or restore the host containers' chrome.
 */
package net.duohuo.magappx.sva.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.NetWorkType;
import net.duohuo.magappx.common.util.OrientationWatchDog;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.common.widget.ScreenMode;
import net.duohuo.magappx.index.IndexFragment;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.sva.MultiMediaActivity;
import net.duohuo.magappx.sva.dataview.LeftTVDataView;
import net.duohuo.magappx.sva.dataview.RightTVDataView;
import net.duohuo.magappx.sva.dataview.WatchTVDataview;
import net.duohuo.magappx.sva.dataview.WatchTvListDataView;
import net.duohuo.magappx.sva.model.LeftTVItem;
import net.duohuo.magappx.sva.model.RightTVItem;
import net.duohuo.magappx.sva.model.WatchTVItem;
import net.duohuo.magappx.sva.model.WatchTvListItem;
import net.duohuo.magappx.video.fragment.VideoContainerFragment;
import net.duohuo.magappx.video.util.Utils;
import net.duohuo.magappx.video.widget.MediaController;

/*电视页面*/
@FragmentSchemeName("television")
public class WatchTVFragment extends TabFragment implements MediaController.OnClickListenerCallback {

	@BindView(R.id.name)
	TypefaceTextView nameV;
	/**
	 * Cover image. It is loaded from each channel's background or head URL, given to the player as
	 * its cover view in setVideo, and hidden in full screen.
	 */
	@BindView(R.id.pic)
	FrescoImageView picV;
	@BindView(R.id.listview)
	MagListView magListView;
	@BindView(R.id.listleft)
	ListView listLeft;
	@BindView(R.id.listright)
	ListView listRight;

	@BindView(R.id.historical_program)
	View historicalProgram;
	/**
	 * Player container. It is sized 16:9 to the display width in portrait and stretched to
	 * MATCH_PARENT in full screen.
	 */
	@BindView(R.id.video_pay_box)
	ViewGroup videoPayBox;

	@BindView(R.id.full_screen_image)
	ImageView fullScreenImage;
	/**
	 * Overlay shown by setVideo and by every pause made on hide, stop or tap. The network branches
	 * of playClick hide it again.
	 */
	@BindView(R.id.toast_box)
	View toastBox;
	/**
	 * Message panel for the non-WiFi prompt and for load errors. Its playTextview leads to
	 * playTextviewClick, which plays without the network check.
	 */
	@BindView(R.id.video_toast)
	View videoToast;
	@BindView(R.id.video_toast_des)
	TypefaceTextView videoToastDes;
	@BindView(R.id.play_textview)
	TypefaceTextView playTextview;

	/**
	 * Made visible only through onClickListenerCallback with position 0; channel changes and tab
	 * clicks hide it.
	 */
	@BindView(R.id.advertisement_box)
	View advertisementBox;
	@BindView(R.id.advertisement_pic)
	FrescoImageView advertisementPic;

	@BindView(R.id.navi_back)
	View naviBack;

	@BindView(R.id.tabs_view)
	LinearLayout tabsView;
	@BindView(R.id.tabs_box)
	HorizontalScrollView scrollView;
	@BindView(R.id.list_box)
	View listBoxV;
	@BindView(R.id.group)
	View groupV;
	@BindView(R.id.media_controller)
	MediaController mediaController;
	/**
	 * Text colour of the selected tab; grey_dark below is used for all other tabs.
	 */
	@BindColor(R.color.link)
	int link;
	@BindColor(R.color.grey_dark)
	int grey_dark;
	@BindView(R.id.videoView)
	public PLVideoTextureView videoView;
	@BindView(R.id.loading_view)
	View loadingV;
	@BindView(R.id.list)
	MagScollerRecyclerView listView;
	@BindView(R.id.empty_box)
	ViewStub stub;//空视图占位符
	/**
	 * Inflated once from stub in onActivityCreated. It is listRight's empty view and holds emptyV.
	 */
	View viewStub;

	/**
	 * Created once, on the first initViewHis call, and reused for later groups; setData refills it
	 * for each channel.
	 */
	private DataPageAdapter adapterRight;
	/**
	 * Replaced on every initViewHis call, so callbacks from an earlier group's adapter are not
	 * attached to the new one.
	 */
	private DataPageAdapter adapterLeft2;
	private DataPageAdapter magAdapter;
	/**
	 * Grid adapter, rebuilt on every initViewGroup call; setSwitch reloads it with another group
	 * id.
	 */
	DataPageRecycleAdapter adapter;
	/**
	 * Three columns, shared by every grid adapter built in initViewGroup.
	 */
	GridLayoutManager layoutManager;
	List<RightTVItem> listRightItems;

	TypefaceTextView emptyV;
	/**
	 * Flattened schedule rows that setData rebuilds from one channel's channelList before handing
	 * them to adapterRight.
	 */
	JSONArray array = new JSONArray();
	/**
	 * Channels of the current group in the two-pane layout. Each load replaces it, and listLeft
	 * clicks index into it.
	 */
	JSONArray list = new JSONArray();

	/**
	 * Multiplier on adapterRight's row count; rows beyond the real count wrap back to real items.
	 */
	private int looperCount = 1;
	/**
	 * Link of the channel or program to play. Every play entry point shows a toast and stops when
	 * it is empty.
	 */
	String videoPath = "";
	/**
	 * The channel's code_source; the value "7" makes setVideo pass the path through
	 * UrlUtils.addUrl together with SiteConfig.refer.
	 */
	String souce = "";
	/**
	 * Channel to preselect, read from the arguments. Each layout clears it after its first
	 * successful load, so it applies once.
	 */
	String channedlId = "";
	String groupId = "";
	/**
	 * Grid position of the channel now loaded, or -1 for none; the grid click handler compares
	 * against it to choose between toggling pause and switching channel.
	 */
	private int currentPosition = -1;
	private ScreenMode mCurrentScreenMode = ScreenMode.Small;
	/**
	 * Set true by each pause made while reloading, hiding or stopping. The info listener installed
	 * in onActivityCreated consumes it at the next buffering end.
	 */
	boolean isPlaying;
	boolean isVisibleToUser;
	/**
	 * Lets a first-page load pick and load a channel. The handler clears it, and tab clicks and
	 * onDestroy set it again.
	 */
	boolean isFirst = true;
	/**
	 * True only after the continue/retry text is tapped, which lets the next playClick start
	 * without the network check; playClick clears it.
	 */
	boolean isPlay = false;
	EventBus bus;
	SiteConfig siteConfig;
	/**
	 * Host containers resolved in onActivityCreated; each one that is non-null has its chrome
	 * hidden in full screen and restored afterwards.
	 */
	VideoContainerFragment videoContainerFragment;
	IndexFragment indexFragment;
	FragmentDisplayActivity fragmentDisplayActivity;
	MultiMediaFragment mediaFragment ;
	MultiMediaActivity activity;
	/**
	 * Read and flipped by fullScreenImageClick; changeScreenMode sets it too, so both paths agree
	 * on the current state.
	 */
	public boolean isFullScreen = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.watchtv_fragment, null);
		// Binds the @BindView fields and @OnClick handlers to the inflated view; every later
		// method relies on these fields.
		ButterKnife.bind(this, view);
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Event bus used to register and, in onDestroy, unregister the back-interception listener
		// under this class's simple name.
		bus = Ioc.get(EventBus.class);
		// The parent fragment is checked against each host type in turn, and each match is kept
		// for changeScreenMode and fullScreenImageClick.
		if(this.getParentFragment() != null) {
			if (this.getParentFragment() instanceof MultiMediaFragment) {
				mediaFragment = (MultiMediaFragment) this.getParentFragment();
			}
			if (this.getParentFragment() instanceof IndexFragment) {
				indexFragment = (IndexFragment) this.getParentFragment();
			}
			if (this.getParentFragment() instanceof VideoContainerFragment) {
				videoContainerFragment = (VideoContainerFragment) this.getParentFragment();
			}
		}
		if(this.getActivity() instanceof MultiMediaActivity){
			activity = (MultiMediaActivity) getContext();
		}
		// With FragmentDisplayActivity as host, isVisibleToUser starts true. In other hosts it
		// stays false until setUserVisibleHint runs, and changeScreenMode ignores rotations until
		// then.
		if(this.getActivity() instanceof  FragmentDisplayActivity){
			fragmentDisplayActivity = (FragmentDisplayActivity) this.getActivity();
			isVisibleToUser = true;
		}

		siteConfig = Ioc.get(SiteConfig.class);
		// Portrait sizing to 16:9. For example, a width of 1080 gives 1080 * 9 / 16 = 607 in
		// integer math.
		ViewGroup.LayoutParams layoutParams = videoPayBox.getLayoutParams();
		layoutParams.width = IUtil.getDisplayWidth();
		layoutParams.height = layoutParams.width * 9 / 16;
		videoPayBox.setLayoutParams(layoutParams);
		layoutManager = new GridLayoutManager(getContext(), 3);
		// getArguments() must be non-null here. A missing channelId or groupId yields null, which
		// the later TextUtils.isEmpty checks treat as empty.
		channedlId = getArguments().getString("channelId");
		groupId = getArguments().getString("groupId");
		// When buffering ends and isPlaying is set, the video is paused once and the flag cleared,
		// so a reload does not start on its own. playClick later installs a different info
		// listener that has no buffering-end branch.
		videoView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra) {
				if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
					if (isPlaying) {
						isPlaying = false;
						videoView.pause();
					}
				}
			}
		});
		// A ViewStub can be inflated only once, which is why the result is kept in viewStub for
		// reuse.
		viewStub = stub.inflate();
		emptyV = viewStub.findViewById(R.id.empty);
		// The watchdog is set up before init, so rotations during the first load already reach
		// changeScreenMode.
		initOrientationWatchdog();
		init();
		//全屏情况下点击返回按钮时，退出全屏
		bus.registerListener("isInterceptBack", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				// The handler reuses the full-screen button's toggle, so back mirrors a tap on
				// that button.
				fullScreenImageClick();
				return super.doInUI(event);
			}
		});
		mediaController.setOnClickListenerCallback(this);
		// Sizes the advertisement picture for portrait width from the start.
		setAdvertisementBoxV();
	}

	private OrientationWatchDog mOrientationWatchDog;


	/**
	 * Builds the watchdog only once and routes its three callbacks to the handlers below. If the
	 * page is not visible at creation, watching stops at once; setUserVisibleHint, onHiddenChanged
	 * and onResume start it again.
	 */
	private void initOrientationWatchdog() {
		if (mOrientationWatchDog == null)
			mOrientationWatchDog = new OrientationWatchDog(getActivity());
		mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
			@Override
			public void changedToLandForwardScape(boolean fromPortrait) {
				WatchTVFragment.this.changedToLandForwardScapes(fromPortrait);
			}

			@Override
			public void changedToLandReverseScape(boolean fromPortrait) {
				WatchTVFragment.this.changedToLandReverseScapes(fromPortrait);
			}

			@Override
			public void changedToPortrait(boolean fromLand) {
				WatchTVFragment.this.changedToPortraits(fromLand);
			}
		});
		//如果当前不可见
		if (!isVisibleToUser)
			mOrientationWatchDog.stopWatch();
	}

	private void changedToLandForwardScapes(boolean fromPortrait) {
		// Only a turn away from portrait counts, so flipping between the two landscape sides does
		// not re-enter full screen.
		if (!fromPortrait) return;
		changeScreenMode(ScreenMode.Full, false);
	}

	private void changedToLandReverseScapes(boolean fromPortrait) {
		if (!fromPortrait) return;
		changeScreenMode(ScreenMode.Full, true);
	}

	private void changedToPortraits(boolean fromLand) {
		// Returns to Small only when the recorded mode is Full and the turn came from landscape.
		if (mCurrentScreenMode == ScreenMode.Full) {
			if (fromLand)
				changeScreenMode(ScreenMode.Small, false);
		}
	}


	/**
	 * Does nothing while the page is not visible to the user. In Full mode it requests normal or
	 * reverse landscape, hides each host's navigation, indicator and tabs, and calls
	 * setScanScroll(false) on their pageView. Small mode requests portrait and undoes all of this.
	 */
	public void changeScreenMode(ScreenMode screenMode, boolean isReverse) {

		//页面是否可见
		if (!isVisibleToUser)
			return;
		if (screenMode != mCurrentScreenMode) {
			mCurrentScreenMode = screenMode;
		}
		if (screenMode == ScreenMode.Full) {
			//全屏
			isFullScreen = true;
			if (isReverse)
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			else
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if(activity != null) {
				activity.blankStatueV.setVisibility(View.GONE);
				activity.magicIndicator.setVisibility(View.GONE);
				activity.pageView.setScanScroll(false);
			}
			if(mediaFragment !=null) {
				mediaFragment.navibarView.setVisibility(View.GONE);
				mediaFragment.magicIndicator.setVisibility(View.GONE);
				mediaFragment.pageView.setScanScroll(false);
				// "FullScreen" is fired from each of the three fragment-host branches that
				// applies; the activity hosts get no event.
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if(indexFragment!=null){
				indexFragment.navibarView.setVisibility(View.GONE);
				indexFragment.magicIndicator.setVisibility(View.GONE);
				indexFragment.tabViewV.setVisibility(View.GONE);
				indexFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if(fragmentDisplayActivity !=null){
				fragmentDisplayActivity.hideNaviBar(false);
				fragmentDisplayActivity.hideBlankForStatue();
			}
			if(videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.GONE);
				videoContainerFragment.topLinearLayout.setVisibility(View.GONE);
				videoContainerFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}

			picV.setVisibility(View.GONE);
            naviBack.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = videoPayBox.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPayBox.setLayoutParams(layoutParams);
			fullScreenImage.setImageResource(R.drawable.video_icon_narrow);

			// In landscape the long side is the display height plus the status bar. For example,
			// 1920 + 72 = 1992 gives a width of 1992 * 261 / 650 = 799 and a height of 799 * 143 /
			// 261 = 437.
			int displayWidth = (IUtil.getDisplayHeight() + IUtil.getStatusHeight());
			ViewGroup.LayoutParams layoutParams2 = advertisementPic.getLayoutParams();
			layoutParams2.width = displayWidth * 261 / 650;
			layoutParams2.height = layoutParams2.width * 143 / 261;
			advertisementPic.setLayoutParams(layoutParams2);

		} else if (screenMode == ScreenMode.Small) {

			isFullScreen = false;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if(activity != null) {
				activity.blankStatueV.setVisibility(View.VISIBLE);
				activity.magicIndicator.setVisibility(View.VISIBLE);
				activity.pageView.setScanScroll(true);
			}
			if(mediaFragment != null) {
				// The media fragment's nav bar returns as INVISIBLE, keeping its space, while the
				// other hosts' bars return as VISIBLE.
				mediaFragment.navibarView.setVisibility(View.INVISIBLE);
				mediaFragment.magicIndicator.setVisibility(View.VISIBLE);
				mediaFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if(indexFragment!=null){
				indexFragment.navibarView.setVisibility(View.VISIBLE);
				indexFragment.magicIndicator.setVisibility(View.VISIBLE);
				indexFragment.tabViewV.setVisibility(View.VISIBLE);
				indexFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if(fragmentDisplayActivity !=null){
				fragmentDisplayActivity.showNaviBar();
				fragmentDisplayActivity.showBlankForStatue();
			}
			if(videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.VISIBLE);
				videoContainerFragment.topLinearLayout.setVisibility(View.VISIBLE);
				videoContainerFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}


			picV.setVisibility(View.VISIBLE);
            naviBack.setVisibility(View.GONE);

			ViewGroup.LayoutParams layoutParams = videoPayBox.getLayoutParams();
			layoutParams.width = IUtil.getDisplayWidth();
			layoutParams.height = layoutParams.width * 9 / 16;
			videoPayBox.setLayoutParams(layoutParams);
			fullScreenImage.setImageResource(R.drawable.video_icon_open);
			picV.setVisibility(View.GONE);
			setAdvertisementBoxV();
		}
	}


	/**
	 * Sizes the advertisement picture to 261/650 of the display width, with a 261:143 ratio. For
	 * example, 1080 gives 433 × 237.
	 */
	public void setAdvertisementBoxV() {
		int displayWidth = IUtil.getDisplayWidth();
		ViewGroup.LayoutParams layoutParams2 = advertisementPic.getLayoutParams();
		layoutParams2.width = displayWidth * 261 / 650;
		layoutParams2.height = layoutParams2.width * 143 / 261;
		advertisementPic.setLayoutParams(layoutParams2);
	}

	/**
	 * Loads the tab groups and rebuilds the tab strip. An empty or failed response leaves the
	 * current tabs and content as they are. The preselected or first group is then loaded without
	 * autoplay, while a tab click loads its group with autoplay.
	 */
	public void init() {
		Net.url("http://app.example/mag/city/v1/amusement/getTvGroup").get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					JSONArray list = result.get("data");
					if(list == null || list.size()<=0)
						return;
					JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list, 0);

					// A single group needs no tabs, so the strip is hidden. onHiddenChanged and
					// setUserVisibleHint also read this visibility.
					scrollView.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);

					tabsView.removeAllViews();
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabsView.getLayoutParams();
					// More than three tabs are only centred vertically; three or fewer are also
					// centred horizontally. For example, two groups use CENTER_HORIZONTAL.
					if (list.size() > 3) {
						params.gravity = Gravity.CENTER_VERTICAL;
					} else {
						params.gravity = Gravity.CENTER_HORIZONTAL;
					}
					tabsView.setLayoutParams(params);
					final List<TypefaceTextView> textViews = new ArrayList<>();
					final List<View> views = new ArrayList<>();
					textViews.clear();
					views.clear();

					int index = 0;
					for(int i=0; i<list.size(); i++){
						// groupId is a one-time preselection: it is cleared after this lookup,
						// matched or not, so later refreshes highlight tab 0.
						if(!TextUtils.isEmpty(groupId)){
							JSONObject group = SafeJsonUtil.getJSONObjectFromArray(list,i);
							String group_id = SafeJsonUtil.getString(group, "id");
							if(groupId.equals(group_id)){
								index = i;
								object = group;
								break;
							}
						}
					}
					groupId = "";

					for (int i = 0; i < list.size(); i++) {
						JSONObject group = SafeJsonUtil.getJSONObjectFromArray(list, i);
						View view = LayoutInflater.from(getContext()).inflate(R.layout.tabs_view_item, null);
						TypefaceTextView nameV = view.findViewById(R.id.tab_name);
						View tabLineV = view.findViewById(R.id.tab_line);
						tabsView.addView(view);
						nameV.setText(SafeJsonUtil.getString(group, "name"));
						// The index tag is how the click handler finds which tab was pressed.
						view.setTag(i);
						textViews.add(nameV);
						views.add(tabLineV);

						// The highlight and the content below follow the preselected index.
						if (i == index) {
							nameV.setTextColor(link);
							tabLineV.setVisibility(View.VISIBLE);
						} else {
							nameV.setTextColor(grey_dark);
							tabLineV.setVisibility(View.INVISIBLE);
						}
						
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// OnClickUtil.isFastDoubleClick(1000) drops rapid repeat taps, so
								// one group is not reloaded twice.
								if (OnClickUtil.isFastDoubleClick(1000))
									return;
								advertisementBox.setVisibility(View.GONE);
								int temp = new Integer(v.getTag().toString());
								// Inside this handler, list is this response's group array, not
								// the field list.
								for (int i = 0; i < list.size(); i++) {
									TypefaceTextView nameV = textViews.get(i);
									View lineView = views.get(i);
									if (i == temp) {
										// Resetting isFirst, currentPosition and the static
										// selections lets the new group's first page pick and
										// highlight its channel as if freshly opened.
										isFirst = true;
										currentPosition = -1;
										JSONObject innObj = SafeJsonUtil.getJSONObjectFromArray(list, i);
										nameV.setTextColor(link);
										lineView.setVisibility(View.VISIBLE);
										RightTVDataView.selection = -1;
										WatchTvListDataView.selection = -1;
										LeftTVDataView.selection = 0;
										if (videoView != null) {
											videoView.stopPlayback();
										}
										// Clearing the old adapter blanks the previous group's
										// rows while the new group loads. Style "1" loads the
										// two-pane layout, "2" and any unknown value load the
										// grid, and "3" loads the plain list, each with autoplay
										// on.
										if ("1".equals(siteConfig.tv_style_type)) {
											if (adapterRight != null) {
												adapterRight.clear();
												adapterRight.notifyDataSetChanged();
											}
											String group_id = SafeJsonUtil.getString(innObj,"id");
											initViewHis(group_id,true);
										}else if ("2".equals(siteConfig.tv_style_type)) {
											if (adapter != null) {
												adapter.clear();
												adapter.notifyDataSetChanged();
											}
											String group_id = SafeJsonUtil.getString(innObj,"id");
											initViewGroup(group_id,true);
										}else if ("3".equals(siteConfig.tv_style_type)) {
											if (magAdapter != null) {
												magAdapter.clear();
												magAdapter.notifyDataSetChanged();
											}
											String group_id = SafeJsonUtil.getString(innObj,"id");
											initListView(group_id,true);
										}else {
											if (adapter != null) {
												adapter.clear();
												adapter.notifyDataSetChanged();
											}
											String group_id = SafeJsonUtil.getString(innObj,"id");
											initViewGroup(group_id,true);
										}
									} else {
										nameV.setTextColor(grey_dark);
										lineView.setVisibility(View.INVISIBLE);
									}
								}
							}
						});
					}
					scrollView.setSmoothScrollingEnabled(true);

					advertisementBox.setVisibility(View.GONE);
					// Same style dispatch as the tab click, but with autoplay off, so the first
					// screen only loads the channel.
					if ("1".equals(siteConfig.tv_style_type)) {
						String group_id = SafeJsonUtil.getString(object, "id");
						initViewHis(group_id,false);
					}else if ("2".equals(siteConfig.tv_style_type)) {
						String group_id = SafeJsonUtil.getString(object, "id");
						initViewGroup(group_id,false);
					}else if ("3".equals(siteConfig.tv_style_type)) {
						String group_id = SafeJsonUtil.getString(object, "id");
						initListView(group_id,false);
					}else {
						String group_id = SafeJsonUtil.getString(object, "id");
						initViewGroup(group_id,false);
					}
				}
			}
		});
	}

	/**
	 * Shows the grid layout and builds a fresh paging adapter for the group's channels. Refresh
	 * and load-more are wired to the adapter. The first page selects the preselected channel, or
	 * item 0, and loads it.
	 */
	public void initViewGroup(String groupId,boolean isPlayVideo) {
		groupV.setVisibility(View.VISIBLE);
		historicalProgram.setVisibility(View.GONE);
		listBoxV.setVisibility(View.GONE);

		adapter = new DataPageRecycleAdapter(getActivity(), "http://app.example/mag/city/v1/amusement/getTvList", WatchTVItem.class) {
			@Override
			public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

				WatchTVDataview watchTVDataview = new WatchTVDataview(WatchTVFragment.this.getContext());
				// A grid tap on the channel already loaded toggles pause and resume, showing the
				// overlay on pause. A tap on any other channel stops the player, loads the new
				// link and runs playClick.
				watchTVDataview.setOnClickListener(new WatchTVDataview.OnClickListener() {
					@Override
					public void OnClickListener(String link, String pic, int position, String souce) {
						try {
							if(TextUtils.isEmpty(link)){
								videoView.pause();
								isPlay = false;
								showToast("请先配置播放链接");
								return;
							}
							WatchTVFragment.this.souce = souce;
							advertisementBox.setVisibility(View.GONE);
							toastBox.setVisibility(View.GONE);
							isPlay = false;
							videoPath = link;
							picV.loadView(pic, R.color.image_def);
							if (currentPosition == position) {
								//当前视频正在播放
								if (videoView.isPlaying()) {
									videoView.pause();
									toastBox.setVisibility(View.VISIBLE);
								} else {
									videoView.start();
								}
							} else {
								//切换正在播放的视频
								currentPosition = position;
								videoView.stopPlayback();
								setVideo(videoPath);
								playClick();
							}
						} catch (Exception e) {
							LogUtil.i("watchtv", "e: " + e.getMessage());
						}
					}
				});
				return watchTVDataview;
			}
		};
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.refresh();
			}
		});
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				adapter.next();
			}
		});
		LRecyclerViewAdapter lRecyclerViewAdapter = adapter.getLRecyclerViewAdapter();
		// A non-empty this.groupId takes precedence over the argument; init clears it after its
		// lookup.
		adapter.param("group_id", TextUtils.isEmpty(this.groupId) ? groupId : this.groupId);
		adapter.refresh();
		listView.setLayoutManager(layoutManager);
		listView.setAdapter(lRecyclerViewAdapter);
		adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int page) {
				// Only page 1 while isFirst is set picks a channel, so load-more pages and repeat
				// refreshes leave playback alone.
				if (task.getResult() == null) return;
				if (task.getResult().success()) {
					if (page == 1) {
						JSONArray data = task.getResult().get("list");
						if (data == null || data.size() <= 0)
							return;
						if (data != null && data.size() > 0 && isFirst) {
							isFirst = false;
							int temp = 0;
							currentPosition = -1;// the channel loaded below replaces any one playing
							if (!TextUtils.isEmpty(channedlId)) {
								for (int i = 0; i < data.size(); i++) {
									JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(data, i);
									String id = SafeJsonUtil.getString(jsonObject, "id");
									if (channedlId.equals(id)) {
										temp = i;
										RightTVDataView.selection = i;
										// On a preselection match isFirst is set back to true, so
										// the next page-1 load picks again. channedlId is cleared
										// by then, so that pick is item 0.
										isFirst =true;
										isPlay = false;
										currentPosition = i;
										break;
									}
								}
							}
							JSONObject object = SafeJsonUtil.getJSONObjectFromArray(data, temp);
							nameV.setText(SafeJsonUtil.getString(object, "name"));
							picV.loadView(SafeJsonUtil.getString(object, "background_url"), R.color.image_def);
							advertisementPic.loadView(SafeJsonUtil.getString(object, "background_url"), R.color.image_def);
							videoPath = SafeJsonUtil.getString(object, "link");
							if(TextUtils.isEmpty(videoPath)){
								videoView.pause();
								isPlay = false;
								showToast("请先配置播放链接");
								return;
							}
							souce = SafeJsonUtil.getString(object, "code_source");
							setVideo(videoPath);
							// A matched channel past index 0 starts even when isPlayVideo is
							// false. For example, a match at 2 gives temp 2 and calls playClick,
							// while a match at 0 waits for a tap.
							if(isPlayVideo)
								playClick();
							if (temp > 0) {
								playClick();
							}
							channedlId = "";
						}
					}
				}
			}
		});
		// Pausing with isPlaying set makes the first buffering end after this reload pause once
		// more, through the listener from onActivityCreated.
		if (videoView != null) {
			videoView.pause();
			isPlaying = true;
		}
	}

	/**
	 * Two-pane layout: channels on the left, and the chosen channel's schedule on the right
	 * through setData. The parameter isPlay shadows the field of the same name and only decides
	 * autoplay here.
	 */
	public void initViewHis(String groupId,boolean isPlay) {
		groupV.setVisibility(View.GONE);
		historicalProgram.setVisibility(View.VISIBLE);
		listBoxV.setVisibility(View.GONE);

		adapterLeft2 = new DataPageAdapter(getActivity(), "http://app.example/mag/city/v1/amusement/getTvList", LeftTVItem.class, LeftTVDataView.class);
		// The preselected this.groupId wins over the argument while it is still set.
		adapterLeft2.param("group_id", TextUtils.isEmpty(this.groupId) ? groupId : this.groupId);
		adapterLeft2.refresh();
		listLeft.setAdapter(adapterLeft2);
		adapterLeft2.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int page) {
				if (task.getResult().success()) {
					list.clear();
					// The old array is cleared first, and then the field points at this response's
					// list.
					list = task.getResult().getList();

					int index = 0;
					if (list != null && list.size() > 0) {
						if (!TextUtils.isEmpty(channedlId)) {
							for (int i = 0; i < list.size(); i++) {
								JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list, i);
								String id = SafeJsonUtil.getString(jsonObject, "id");
								if (channedlId.equals(id)) {
									index = i;
									RightTVDataView.selection = i;
									break;
								}
							}
						}
						LogUtil.i("watchtv", "index: " + index);
						JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list, index);
						setData(list, index);

						souce = SafeJsonUtil.getString(object, "code_source");
						videoPath = SafeJsonUtil.getString(object, "link");
						picV.loadView(SafeJsonUtil.getString(object, "head_url"), R.color.image_def);
						advertisementPic.loadView(SafeJsonUtil.getString(object, "head_url"), R.color.image_def);
						setVideo(videoPath);

						// The channel's own link is replaced by any program marked is_now. The
						// break leaves only the inner loop, so when several days have such a
						// program, the last one wins.
						JSONArray array = SafeJsonUtil.getJSONArray(object, "channelList");
						for (int i = 0; i < array.size(); i++) {
							JSONObject day = SafeJsonUtil.getJSONObjectFromArray(array, i);
							JSONArray channelList = SafeJsonUtil.getJSONArray(day, "list");
							for (int j = 0; j < channelList.size(); j++) {
								JSONObject channelObj = SafeJsonUtil.getJSONObjectFromArray(channelList, j);
								String now = SafeJsonUtil.getString(channelObj, "is_now");
								if ("1".equals(now)) {
									souce = SafeJsonUtil.getString(channelObj, "code_source");
									videoPath = SafeJsonUtil.getString(channelObj, "link");
									setVideo(videoPath);
									break;
								}
							}
						}
						if(isPlay)
							playClick();
					}

					if (index > 0) {
						playClick();
						LeftTVDataView.selection = index;
						adapterLeft2.notifyDataSetChanged();
					}
					channedlId = "";
				}

			}
		});

		listRight.setEmptyView(viewStub);
		if (adapterRight == null) {
			// Each real item is repeated looperCount times. For example, with 10 items and
			// looperCount 3 there are 30 rows, and row 25 maps to item 25 % 10 = 5.
			adapterRight = new DataPageAdapter(getActivity(), "", RightTVItem.class, RightTVDataView.class) {

				@Override
				public int getCount() {
					return super.getCount() * looperCount;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					return super.getView(position % super.getCount(), convertView, parent);
				}

				@Override
				public Object getItem(int position) {
					return super.getItem(position % super.getCount());
				}

				@Override
				public <T> T getTItem(int position) {
					return super.getTItem(position % super.getCount());
				}
			};
			adapterRight.clear();
			adapterRight.notifyDataSetChanged();
		}
		LeftTVDataView.selection = 0;
		listRight.setAdapter(adapterRight);
		// Tapping a left channel highlights it, rebuilds its schedule, applies the same is_now
		// override as the first load, and plays at once.
		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list != null && list.size() > 0) {
					JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list, position);
					LeftTVDataView.selection = position;
					adapterLeft2.notifyDataSetChanged();

					setData(list, position);
					videoView.stopPlayback();
					picV.loadView(SafeJsonUtil.getString(object, "head_url"), R.color.image_def);
					souce = SafeJsonUtil.getString(object, "code_source");
					videoPath = SafeJsonUtil.getString(object, "link");
					picV.loadView(SafeJsonUtil.getString(object, "head_url"), R.color.image_def);
					setVideo(videoPath);

					JSONArray array = SafeJsonUtil.getJSONArray(object, "channelList");
					for (int i = 0; i < array.size(); i++) {
						JSONObject day = SafeJsonUtil.getJSONObjectFromArray(array, i);
						JSONArray channelList = SafeJsonUtil.getJSONArray(day, "list");
						for (int j = 0; j < channelList.size(); j++) {
							JSONObject channelObj = SafeJsonUtil.getJSONObjectFromArray(channelList, j);
							String now = SafeJsonUtil.getString(channelObj, "is_now");
							if ("1".equals(now)) {
								souce = SafeJsonUtil.getString(channelObj, "code_source");
								videoPath = SafeJsonUtil.getString(channelObj, "link");
								setVideo(videoPath);
								break;
							}
						}
					}
					advertisementBox.setVisibility(View.GONE);
					playClick();
				}
			}
		});

		// The tapped schedule item's toString() is split on commas: part 0 becomes videoPath and
		// part 1, when present, becomes souce. An empty path shows only the toast, and the current
		// video is left alone.
		adapterRight.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
			@Override
			public void OnClickCallBack(Object o, int position) {
				try {
					String[] strs = o.toString().split(",");
					advertisementBox.setVisibility(View.GONE);
					videoPath = strs[0];
					if (strs.length > 1) {
						souce = strs[1];
					}
					if(TextUtils.isEmpty(videoPath)){
						showToast("请先配置播放链接");
						return;
					}
					if (videoView != null) {
						videoView.pause();
						videoView.stopPlayback();
					}
					setVideo(videoPath);
					playClick();
					RightTVDataView.selection = position;
					adapterRight.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});
		adapterRight.notifyDataSetChanged();
		if (videoView != null) {
			videoView.pause();
			isPlaying = true;
		}
	}

	/**
	 * Plain list layout. Unlike the other two layouts it starts its first page with next() rather
	 * than refresh(), and the group id falls back from the field groupId to group_id.
	 */
	public void initListView(String group_id,boolean isPlayVideo) {
		groupV.setVisibility(View.GONE);
		historicalProgram.setVisibility(View.GONE);
		listBoxV.setVisibility(View.VISIBLE);

		magAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/city/v1/amusement/getTvList", WatchTvListItem.class, WatchTvListDataView.class);
		magAdapter.param("group_id",TextUtils.isEmpty(groupId) ? group_id : groupId);
		magListView.setAdapter(magAdapter);
		magAdapter.next();
		magAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int page) {
				if (task.getResult() == null) return;
				if (task.getResult().success()) {
					// Same first-page pick as the grid: match channedlId, else item 0. It also
					// stores the pick in WatchTvListDataView.selection so the row shows as
					// selected.
					if (page == 1) {
						JSONArray data = task.getResult().get("list");
						if (data == null || data.size() <= 0)
							return;
						if (data != null && data.size() > 0 && isFirst) {
							isFirst = false;
							int temp = 0;
							if (!TextUtils.isEmpty(channedlId)) {
								for (int i = 0; i < data.size(); i++) {
									JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(data, i);
									String id = SafeJsonUtil.getString(jsonObject, "id");
									if (channedlId.equals(id)) {
										temp = i;
										break;
									}
								}
							}
							JSONObject object = SafeJsonUtil.getJSONObjectFromArray(data, temp);
							nameV.setText(SafeJsonUtil.getString(object, "name"));
							picV.loadView(SafeJsonUtil.getString(object, "background_url"), R.color.image_def);
							advertisementPic.loadView(SafeJsonUtil.getString(object, "background_url"), R.color.image_def);
							videoPath = SafeJsonUtil.getString(object, "link");
							if(TextUtils.isEmpty(videoPath)){
								videoView.pause();
								isPlay = false;
								showToast("请先配置播放链接");
								return;
							}
							souce = SafeJsonUtil.getString(object, "code_source");
							WatchTvListDataView.selection = temp;
							setVideo(videoPath);
							if(isPlayVideo)
								playClick();
							// The adapter is notified only for a pick past 0, because item 0 is
							// presumably the initial selection state of the list rows.
							if (temp > 0) {
								playClick();
								magAdapter.notifyDataSetChanged();
							}
							channedlId = "";
						}
					}
				}
			}
		});
		// Same comma split as the right-hand schedule: part 0 is the link and part 1 the source,
		// and the tapped row becomes the list's selection.
		magAdapter.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
			@Override
			public void OnClickCallBack(Object o, int position) {
				try {
					String[] strs = o.toString().split(",");
					advertisementBox.setVisibility(View.GONE);
					videoPath = strs[0];
					if (strs.length > 1) {
						souce = strs[1];
					}
					if(TextUtils.isEmpty(videoPath)){
						showToast("请先配置播放链接");
						return;
					}
					if (videoView != null) {
						videoView.pause();
						videoView.stopPlayback();
					}
					setVideo(videoPath);
					playClick();
					WatchTvListDataView.selection = position;
					magAdapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Flattens one channel's days into rows, with a header object holding only "day" before that
	 * day's programs. For example, days A:[p1,p2] and B:[p3] give [A, p1, p2, B, p3]. The list
	 * then jumps to the first row whose is_now is "1" and marks it selected.
	 */
	public void setData(JSONArray channels, int index) {
		array.clear();
		JSONObject channel = SafeJsonUtil.getJSONObjectFromArray(channels, index);
		JSONArray days = SafeJsonUtil.getJSONArray(channel, "channelList");

		for (int i = 0; i < days.size(); i++) {
			JSONObject object = new JSONObject();
			JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(days, i);
			String day = SafeJsonUtil.getString(obj, "day");
			object.put("day", day);
			array.add(object);
			JSONArray jsonArray = SafeJsonUtil.getJSONArray(obj, "list");
			for (int j = 0; j < jsonArray.size(); j++) {
				JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, j);
				array.add(jsonObject);
			}
		}

		// A round trip through JSON text turns the mixed header and program objects into
		// RightTVItem beans; header rows carry only their day.
		List<RightTVItem> listRightItems = JSON.parseArray(array.toJSONString(), RightTVItem.class);
		adapterRight.clear();
		adapterRight.addAll(listRightItems);
		if (listRightItems != null && listRightItems.size() > 0) {
			for (int i = 0; i < listRightItems.size(); i++) {
				RightTVItem rightTVItem = listRightItems.get(i);
				String is_now = rightTVItem.getIs_now();
				if ("1".equals(is_now)) {
					listRight.setSelection(i);
					RightTVDataView.selection = i;
					adapterRight.notifyDataSetChanged();
					break;
				}
			}
		}

		// Empty-view text used when the schedule has no rows.
		emptyV.setText("暂无节目单");

	}


	/**
	 * Prepares the player for url without starting it. It hides the message panel, shows the
	 * overlay, picks player options from the URL form, and attaches the buffering view, controller
	 * and cover. playClick does the actual start.
	 */
	public void setVideo(String url) {
		videoToast.setVisibility(View.GONE);
		toastBox.setVisibility(View.VISIBLE);
		// Type comes from the URL ending: ".m3u8" gives 1, ".mp4" gives 2, ".flv" gives 3, and any
		// other URL containing ".m3u8" gives 1. For example, "a.m3u8?t=1" becomes 1, while an
		// unmatched URL keeps the default 2.
		int type = 2;
		if (url != null) {
			if (url.endsWith(".m3u8")) {
				type = 1;
			} else if (url.endsWith(".mp4")) {
				type = 2;
			} else if (url.endsWith(".flv")) {
				type = 3;
			} else if (url.indexOf(".m3u8") != -1) {
				type = 1;
			}
		}

		if (url.startsWith("rtmp://")) {
			videoView.setAVOptions(Utils.liveBroadcastAVOptions());
		} else {
			videoView.setAVOptions(Utils.createAVOptions(type));
		}

		videoView.setBufferingIndicator(loadingV);
		videoView.setMediaController(mediaController);
		videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
		videoView.setLooping(false);
		videoView.setCoverView(picV);
		mediaController.start();

		// Source "7" passes the address through UrlUtils.addUrl and also hands SiteConfig.refer to
		// setVideoPath.
		if("7".equals(souce)){
			videoView.setVideoPath(UrlUtils.addUrl(url), SiteConfig.refer);
		}else{
			videoView.setVideoPath(url);
		}
	}

	/**
	 * Starts playback of the loaded path. A set isPlay means the user already accepted the prompt,
	 * so playback starts directly. Otherwise network type 2 shows the non-WiFi prompt and waits,
	 * type 1 starts at once, and any other type does neither.
	 */
	@OnClick(R.id.play)
	public void playClick() {
		if(TextUtils.isEmpty(videoPath)){
			videoView.pause();
			isPlay = false;
			showToast("请先配置播放链接");
			return;
		}

		if (isPlay) {
			isPlay = false;
			videoToast.setVisibility(View.GONE);
			videoView.start();
			loadingV.setVisibility(View.VISIBLE);
			// With no channel chosen yet, the loaded item 0 is the one playing, so a later tap on
			// item 0 counts as the current item and toggles pause instead of reloading.
			if(currentPosition < 0)
				currentPosition = 0;
		} else {
			int networkType = NetWorkType.getNetWorkType(getActivity());
			if (networkType == 2) {
				videoToast.setVisibility(View.VISIBLE);
				videoToastDes.setText("当前为非WiFi环境, 继续播放将使用数据流量");
				playTextview.setText("继续播放");
				playTextview.setVisibility(View.VISIBLE);
				toastBox.setVisibility(View.GONE);
			} else if (networkType == 1) {
				videoToast.setVisibility(View.GONE);
				toastBox.setVisibility(View.GONE);
				videoView.start();
				loadingV.setVisibility(View.VISIBLE);
				if(currentPosition < 0)
					currentPosition = 0;
			}

		}
		// Once video or audio rendering starts, any prompt or error panel still showing is hidden.
		videoView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra) {
				if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
					videoToast.setVisibility(View.GONE);

				}
				if (what == PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START) {
					videoToast.setVisibility(View.GONE);
				}
			}
		});

		// On a load error, the panel shows the error code and turns playTextview into a retry that
		// leads to playTextviewClick. It returns false to the player.
		videoView.setOnErrorListener(new PLOnErrorListener() {
			@Override
			public boolean onError(int errorCode) {
				videoToast.setVisibility(View.VISIBLE);
				videoToastDes.setText("视频加载失败：" + errorCode);
				playTextview.setText("点击重试");
				toastBox.setVisibility(View.GONE);
				return false;
			}
		});
	}

	/**
	 * Marks the prompt as accepted, reloads the same path, and lets playClick take its
	 * direct-start branch, which clears isPlay again.
	 */
	@OnClick(R.id.play_textview)
	public void playTextviewClick() {
		if(TextUtils.isEmpty(videoPath)){
			videoView.pause();
			isPlay = false;
			showToast("请先配置播放链接");
			return;
		}

		isPlay = true;
		setVideo(videoPath);
		playClick();
		toastBox.setVisibility(View.GONE);
	}

	/**
	 * Reloads the grid with another group id. Without a grid adapter, only the visibility switch
	 * happens.
	 */
	public void setSwitch(String id) {
		groupV.setVisibility(View.VISIBLE);
		historicalProgram.setVisibility(View.GONE);
		if (adapter != null) {
			toastBox.setVisibility(View.VISIBLE);
			adapter.param("group_id", id);
			adapter.refresh();
			if (videoView != null) {
				videoView.pause();
				isPlaying = true;
			}

		}
	}

	@OnClick(R.id.advertisement_pic)
	public void advertisementPicClick() {
		// Opens a fixed web address through UrlScheme.
		UrlScheme.toUrl(getActivity(), "https://www.baidu.com");
	}

	@OnClick(R.id.close_clcik)
	public void closeClcik() {
		advertisementBox.setVisibility(View.GONE);
		// After the advertisement closes, the controller is shown again.
		mediaController.show();
	}

	/**
	 * Flips full screen on a tap, doing the same chrome hiding and sizing as changeScreenMode.
	 * Unlike that method it skips the visibility check, always requests normal landscape, and
	 * leaves mCurrentScreenMode as it is, which changedToPortraits reads.
	 */
	@OnClick(R.id.full_screen_image)
	public void fullScreenImageClick() {
		isFullScreen = !isFullScreen;
		if (isFullScreen) {
			if(activity != null) {
				activity.blankStatueV.setVisibility(View.GONE);
				activity.magicIndicator.setVisibility(View.GONE);
				activity.pageView.setScanScroll(false);
			}
			if(mediaFragment !=null) {
				mediaFragment.navibarView.setVisibility(View.GONE);
				mediaFragment.magicIndicator.setVisibility(View.GONE);
				mediaFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if(indexFragment!=null){
				indexFragment.navibarView.setVisibility(View.GONE);
				indexFragment.magicIndicator.setVisibility(View.GONE);
				indexFragment.tabViewV.setVisibility(View.GONE);
				indexFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if(fragmentDisplayActivity !=null){
				fragmentDisplayActivity.hideNaviBar(false);
				fragmentDisplayActivity.hideBlankForStatue();
			}
			if(videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.GONE);
				videoContainerFragment.topLinearLayout.setVisibility(View.GONE);
				videoContainerFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}

			picV.setVisibility(View.GONE);
            naviBack.setVisibility(View.VISIBLE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			ViewGroup.LayoutParams layoutParams = videoPayBox.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPayBox.setLayoutParams(layoutParams);
			fullScreenImage.setImageResource(R.drawable.video_icon_narrow);

			int displayWidth = (IUtil.getDisplayHeight() + IUtil.getStatusHeight());
			ViewGroup.LayoutParams layoutParams2 = advertisementPic.getLayoutParams();
			layoutParams2.width = displayWidth * 261 / 650;
			layoutParams2.height = layoutParams2.width * 143 / 261;
			advertisementPic.setLayoutParams(layoutParams2);
		} else {
			if(activity != null) {
				activity.blankStatueV.setVisibility(View.VISIBLE);
				activity.magicIndicator.setVisibility(View.VISIBLE);
				activity.pageView.setScanScroll(true);
			}
			if(mediaFragment != null) {
				mediaFragment.navibarView.setVisibility(View.INVISIBLE);
				mediaFragment.magicIndicator.setVisibility(View.VISIBLE);
				mediaFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if(indexFragment!=null){
				indexFragment.navibarView.setVisibility(View.VISIBLE);
				indexFragment.magicIndicator.setVisibility(View.VISIBLE);
				indexFragment.tabViewV.setVisibility(View.VISIBLE);
				indexFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if(fragmentDisplayActivity !=null){
				fragmentDisplayActivity.showNaviBar();
				fragmentDisplayActivity.showBlankForStatue();
			}
			if(videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.VISIBLE);
				videoContainerFragment.topLinearLayout.setVisibility(View.VISIBLE);
				videoContainerFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}

			picV.setVisibility(View.VISIBLE);
            naviBack.setVisibility(View.GONE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ViewGroup.LayoutParams layoutParams = videoPayBox.getLayoutParams();
			layoutParams.width = IUtil.getDisplayWidth();
			layoutParams.height = layoutParams.width * 9 / 16;
			videoPayBox.setLayoutParams(layoutParams);
			fullScreenImage.setImageResource(R.drawable.video_icon_open);
			picV.setVisibility(View.GONE);
			setAdvertisementBoxV();
		}
	}

	@OnClick(R.id.navi_back)
	public void naviBackClick() {
		// The back arrow is visible only in full screen, so this toggle takes the view out of it.
		fullScreenImageClick();
	}

    private boolean portrait;
	/**
	 * After each orientation change the window's full-screen flags follow the new orientation, and
	 * the host, cast to MagBaseActivity, is told through videoModeChange.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        tryFullScreen(!portrait);
        ((MagBaseActivity) getContext()).videoModeChange(!portrait);
	}

    /**
     * Hides the activity's ActionBar in landscape and shows it in portrait when one exists; the
     * window flags are set either way.
     */
    private void tryFullScreen(boolean fullScreen) {
        ActionBar supportActionBar = getActivity().getActionBar();
        if (supportActionBar != null) {
            if (fullScreen) {
                supportActionBar.hide();
            } else {
                supportActionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getActivity().getWindow()
                .getAttributes();
        if (fullScreen) {
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets content extend
            // under system areas. The non-full branch clears both.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Saved so onResume knows not to restart the watchdog for a hidden fragment.
		this.hidden=hidden;
		if (hidden) {
			if (videoView != null && videoView.isPlaying()) {
				// The pause sets isPlaying, so the next buffering end keeps the video paused.
				videoView.pause();
				isPlaying = true;
				toastBox.setVisibility(View.VISIBLE);
			}
			if (mOrientationWatchDog != null) {
			    mOrientationWatchDog.stopWatch();
            }
		}else{
			// On returning, the overlay is shown only when the tab strip's box is GONE (a single group)
			// and nothing is playing.
			if (videoView != null && !videoView.isPlaying() && scrollView.getVisibility()==View.GONE) {
				toastBox.setVisibility(View.VISIBLE);
			}
			if (mOrientationWatchDog != null) {
			    mOrientationWatchDog.startWatch();
            }
		}
	}

	private boolean hidden;

	/**
	 * May run before the view exists, so every view and watchdog access is null-checked.
	 * Visibility also gates changeScreenMode through isVisibleToUser.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		
		if (isVisibleToUser) {
			if (videoView != null && !videoView.isPlaying() && scrollView.getVisibility()==View.GONE) {
				toastBox.setVisibility(View.VISIBLE);
			}
			if (mOrientationWatchDog != null) {
			    mOrientationWatchDog.startWatch();
            }

        } else {//如果页面不可见，暂停播放，并停止监测
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
				isPlaying = true;
				toastBox.setVisibility(View.VISIBLE);
			}
			if (mOrientationWatchDog != null) {
			    mOrientationWatchDog.stopWatch();
			}
		}
	}


	/**
	 * Each stop pauses the player, shows the overlay and stops orientation watching, whether or
	 * not a video was playing.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (videoView != null) {
			videoView.pause();
			isPlaying = true;
			toastBox.setVisibility(View.VISIBLE);
		}
		if (mOrientationWatchDog != null) {
			mOrientationWatchDog.stopWatch();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Watching resumes only for a fragment that is not hidden; setUserVisibleHint separately
		// stops it for pages off screen.
		if (mOrientationWatchDog != null && !hidden) {
			mOrientationWatchDog.startWatch();
		}

	}

	/**
	 * The row selections are static fields of the row view classes and shared by any later
	 * instance, so they are reset here with the playback fields. The watchdog is destroyed and the
	 * back listener removed under the same key used to register it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.stopPlayback();
		}
		isFirst = true;
		isPlaying = false;
		currentPosition = -1;
		RightTVDataView.selection = -1;
		WatchTvListDataView.selection = -1;
		LeftTVDataView.selection = 0;
		souce = "";
		videoPath = "";
		if (mOrientationWatchDog != null) {
			mOrientationWatchDog.destroy();
		}
		mOrientationWatchDog = null;
		bus.unregisterListener("isInterceptBack", getClass().getSimpleName());

	}

	public void backPressed() {
		fullScreenImageClick();
	}

	/**
	 * Resets the static row selections and reloads groups and tabs. groupId was already cleared,
	 * so the first group is shown.
	 */
	@Override
	public void refresh() {
		super.refresh();
		RightTVDataView.selection = -1;
		WatchTvListDataView.selection = -1;
		LeftTVDataView.selection = 0;
		init();
	}

	@Override
	public void onClickListenerCallback(int position) {
		// The controller reports a position, and only position 0 shows the advertisement box.
		advertisementBox.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
	}
}
