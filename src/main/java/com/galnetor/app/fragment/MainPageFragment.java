/*
 * Builds the home screen's channel tabs: it fetches the page list for tabId, merges it into the
 * local page store and shows the resulting channels as child fragments in a ViewPager with a
 * SmartTabLayout. A successful load runs initData, viewPageData and initView in that order, since
 * initView needs the fragments and titles that viewPageData builds from the myChannelList that
 * initData fills. selectTabPosition, also saved in the instance state, decides which tab is shown
 * bold by resfTabs. A result from the channel editor rebuilds the pages and can jump to a chosen
 * channel, hot searches fill the ViewFlipper, and onPause pauses video children.
 */
package com.galnetor.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.com.lnyun.bdy.basic.activity.ChannelEditActivity;
import cn.com.lnyun.bdy.basic.activity.SearchActivity;
import cn.com.lnyun.bdy.basic.adapter.QuickFragmentPageAdapter;
import cn.com.lnyun.bdy.basic.common.tools.DensityUtil;
import cn.com.lnyun.bdy.basic.common.tools.FragementUtil;
import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.item.HotSearch;
import cn.com.lnyun.bdy.basic.entity.page.Page;
import cn.com.lnyun.bdy.basic.fragment.BaseFragment;
import cn.com.lnyun.bdy.basic.fragment.VideoFragment;
import cn.com.lnyun.bdy.basic.greendao.ope.PageDaoOpe;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitFactory;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitObserver;
import cn.com.lnyun.bdy.basic.retrofit.page.PageService;
import cn.com.lnyun.bdy.basic.retrofit.search.SearchService;

import com.galnetor.app.R;
import com.galnetor.app.view.CameraMenuWindow;
import com.galnetor.app.view.NetErrView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**主页主界面,包含各种细分的子Fragment页视图
 * */
public class MainPageFragment extends BaseFragment {

	private QuickFragmentPageAdapter<Fragment> mAdapter;
	private List<Fragment> mFragmentList;
	/**
	 * Parallel to mFragmentList: index i is the title of fragment i.
	 */
	private String[] mFragmentTitles;
	ImageView			mNavPlus;
	SmartTabLayout		mTabLayout;
	ViewPager mViewPager;
	RelativeLayout mTopBar ;
	ImageView logo;
	ImageView cameraBtn;
	EditText editText;
	ViewFlipper viewFlipper;
	LinearLayout out;
	/**
	 * When true, the top bar is made 20dp shorter in onActivityCreated.
	 */
	boolean statusBar = false;
	/**
	 * Sent with the page request and to FragementUtil.create for every channel.
	 */
	int tabId = 0;
	/**
	 * Holds pages with commended 2 first, then those with commended 1.
	 */
	private List<Page> myChannelList;
	/**
	 * Values go into the arguments, which onCreate reads back, so they survive recreation.
	 */
	public static MainPageFragment newInstance(boolean statusBar, int tabId){
		MainPageFragment fragment = new MainPageFragment();
		Bundle args = new Bundle();
		args.putBoolean("statusBar", statusBar);
		args.putInt("tabId", tabId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Index of the highlighted tab; 0 until restored or changed.
	 */
	private int selectTabPosition;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the tab chosen before recreation; a missing key gives 0.
		if(savedInstanceState != null){
			selectTabPosition = savedInstanceState.getInt("select_tab");
		}else{
			selectTabPosition = 0;
		}
		if(statusBar) {
			mTopBar.setPadding(0, 0, 0, 0);
			ViewGroup.LayoutParams layoutParams = mTopBar.getLayoutParams();
			// Needs a fixed pixel height: WRAP_CONTENT or MATCH_PARENT are negative constants, so
			// the subtraction would give a negative height.
			layoutParams.height = layoutParams.height-DensityUtil.dip2px(getActivity(), 20);
			mTopBar.setLayoutParams(layoutParams);
		}
		// setRetainInstance keeps the lists across configuration changes, so the network load runs
		// only when they are still empty; otherwise the new views get the kept pages.
		if(mFragmentTitles==null || mFragmentList==null)
			initLoader();//第一次加载数据
		else
			initView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() !=null){
			statusBar = getArguments().getBoolean("statusBar");
			tabId = getArguments().getInt("tabId");
		}
		// With retain set, this instance and its lists outlive activity recreation, which the
		// check in onActivityCreated depends on.
		this.setRetainInstance(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so initView reselects the same tab after recreation.
		outState.putInt("select_tab",selectTabPosition);
	}

    void init(){

        logo.getLayoutParams().width = DensityUtil.dip2px(getActivity(),75);
    }

   void onCameraClick(){
        // Popup of 100x85dp opened below the camera button, shifted 76dp to the left.
        CameraMenuWindow popupWindow = new CameraMenuWindow(getActivity(), DensityUtil.dip2px(getActivity(), 100),DensityUtil.dip2px(getActivity(),85));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(cameraBtn,DensityUtil.dip2px(getActivity(), -76),0);
    }
    void onPlusClick(){
		// Request code 257 is the one onActivityResult handles.
		startActivityForResult(new Intent(getActivity(),ChannelEditActivity.class),257);
	}
		void SearchFucus(){
		startActivity(new Intent(getActivity(),SearchActivity.class));
	}

	private void initView(){


		// The adapter receives the current list and array; viewPageData later makes new ones,
		// which is why onActivityResult builds a new adapter.
		mAdapter = new QuickFragmentPageAdapter<Fragment>(getChildFragmentManager(), mFragmentList, mFragmentTitles);

		mViewPager.setAdapter(mAdapter);

		// Keeps up to six pages on each side of the current one alive, so nearby tabs are not
		// rebuilt on every switch.
		mViewPager.setOffscreenPageLimit(6);

		mTabLayout.setViewPager(mViewPager);

		// Styles the tabs once before any page change; resfTabs needs one tab per entry in
		// mFragmentTitles.
		resfTabs();
		mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The index is updated before restyling so the newly chosen tab becomes the bold
				// one.
				selectTabPosition = position;
				resfTabs();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPager.setCurrentItem(selectTabPosition);
		getHots();

	}

	private void getHots(){
		RetrofitFactory.getInstance(getActivity())
				.getRetrofit(false,false)
				.create(SearchService.class)
				.hots()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitObserver<Result<List<HotSearch>>>(getActivity()) {
					@Override
					public void onSuccess(Result<List<HotSearch>> res) {
						// Any code other than 200 leaves the flipper unchanged.
						if(res.getCode()!=200) return;
						List<HotSearch> indexList = res.getData();

						// A null or empty list shows a single search placeholder so the flipper is
						// not left blank.
						if(indexList==null||indexList.size()==0){
							LinearLayout v1;
							v1 = new LinearLayout(getActivity());
							v1.setOrientation(LinearLayout.VERTICAL);
							TextView textView = new TextView(getContext());
							textView.setMaxLines(1);
							textView.setEllipsize(TextUtils.TruncateAt.END);
							textView.setTextColor(Color.WHITE);
							textView.setTextSize(12);
							textView.setText(R.string.search);
							textView.setLayoutParams(new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
							textView.setGravity(Gravity.CENTER_VERTICAL);

							// 添加一个View
							v1.addView(textView);
							// 添加一个View到Flipper
							viewFlipper.addView(v1);
						}else{
							// One flipper child per hot search: a vertical layout holding a
							// single-line, ellipsized white 12sp label.
							for(HotSearch index :indexList ){
								LinearLayout v1;
								v1 = new LinearLayout(getActivity());
								v1.setOrientation(LinearLayout.VERTICAL);
								TextView textView = new TextView(getContext());
								textView.setMaxLines(1);
								textView.setEllipsize(TextUtils.TruncateAt.END);
								textView.setTextColor(Color.WHITE);
								textView.setTextSize(12);
								textView.setText(index.getName());
								textView.setLayoutParams(new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
								textView.setGravity(Gravity.CENTER_VERTICAL);

								// 添加一个View
								v1.addView(textView);
								// 添加一个View到Flipper
								viewFlipper.addView(v1);
							}
						}
					}

					@Override
					public void onFinish() {

					}
				});
	}

	private	void resfTabs(){
		// Selected tab gets 18sp bold, the others 16sp regular; each tab view is assumed to be a
		// TextView. Example: with 4 titles and selectTabPosition 2, tab 2 is bold and tabs 0, 1
		// and 3 are plain.
		for (int i = 0; i<mFragmentTitles.length;i++) {
			View v = mTabLayout.getTabAt(i);
			if (i != selectTabPosition) {
				TextView tv = (TextView) v;
				tv.setTextSize(16);
				tv.setTypeface(Typeface.DEFAULT);
			} else {
				TextView tv = (TextView) v;
				tv.setTextSize(18);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
			}
		}
	}

	/**用服务器返回的页面列表同步本地页面数据*/
	private void initData(List<Page> result){
		FragmentActivity ctx = getActivity();
		List<Page> pageList = PageDaoOpe.queryAll(getActivity());
		if(pageList==null || pageList.size()==0){//无本地数据，直接插入数据库
			PageDaoOpe.insertData(getActivity(), result);
		}else{//产生冲突，本地优先
			/**保存或更新本地页面的状态*/
			for(Page page:pageList){
				boolean dataHasChanged = false;
				for(Page page1:result){//本地数据不服务器同步或状态被更改
					// Local and server pages are paired by id compared with equals.
					if(page.getId().equals(page1.getId())){
						// The local recommended state wins unless the server sends 2. Example:
						// local 1 and server 0 is saved as 1, while local 1 and server 2 is saved
						// as 2.
						if(!page.getCommended().equals(page1.getCommended())&&page1.getCommended()!=2)
							page1.setCommended(page.getCommended());//我的频道状态不变
						// Every matched server page is written back, changed or not.
						PageDaoOpe.updateData(ctx,page1);
						dataHasChanged = true;
						break;
					}
				}
				/**处理产生冲突的情况，假如本地有页面，而服务器没有*/
				if(!dataHasChanged){//没有被更新的将其删除
					// A local page the server no longer sends is removed from the store.
					PageDaoOpe.deleteData(getActivity(),page);
				}
			}

			for(Page page:result){
				/**服务器上新添加的数据，本地不存在，需要插入*/
				boolean dataHasChanged = false;
				for(Page page1:pageList){
					// Scans the whole local list; several matches just set the flag again.
					if(page.getId().equals(page1.getId()))
						dataHasChanged = true;
				}
				if(!dataHasChanged)
					PageDaoOpe.insertData(ctx,page);
			}
		}
		// Pages with any commended value other than 2 or 1 are left out. Example: stored pages
		// with 2, 0 and 1 give a list of the 2 page followed by the 1 page.
		myChannelList = new ArrayList<>();
		myChannelList.addAll(PageDaoOpe.queryCommended(ctx,2));
		myChannelList.addAll(PageDaoOpe.queryCommended(ctx,1));
	}

	/**初始化加载器，加载页面的数据*/
	private void initLoader(){
		RetrofitFactory.getInstance(getActivity())
				.getRetrofit(false,false)
				.create(PageService.class)
				.getPages(tabId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitObserver<Result<List<Page>>>(getActivity()) {
					@Override
					public void onSuccess(Result<List<Page>> res) {
						// A non-200 code leaves the lists null, so a later onActivityCreated tries
						// the load again.
						if(res.getCode()!=200) return;
						List<Page> result = res.getData();
						initData(result);//加载本地数据
						viewPageData();//加载预数据
						initView();//加载页面视图
					}

					@Override
					public void onNetError() {
						// On a network failure a retry view is added to out; tapping it starts a
						// fresh load.
						NetErrView netErrView = new NetErrView(getActivity());
						View netErr = netErrView.getView();
						netErrView.setClickListener(new NetErrView.RetryClickListener() {
							@Override
							public void onClick() {
								initLoader();
								// The retry view is removed right away, before the new request
								// finishes.
								out.removeView(netErr);
							}
						});
						out.addView(netErr);
					}

					@Override
					public void onOtherError() {

					}

					@Override
					public void onFinish() {

					}
				});
	}



	private void viewPageData(){
		/**请求成功加载管理好的页面，初始化FragmentList和Title 数组*/
		mFragmentList = new ArrayList<>();
		// A title goes with its fragment, so a channel without one leaves no gap.
		List<String> titles = new ArrayList<>();
		/**挨个遍历myChannelList生成相应的Fragment*/
		for(int i = 0;i<myChannelList.size();i++){
			Page page = myChannelList.get(i);
			// Channels for which no fragment is created get neither a page nor a title.
			Fragment fragment = FragementUtil.create(page,tabId);
			/**不处理那些不存在的或者非法产生的页面对应的fragment*/
			if(fragment!=null) {
				mFragmentList.add(fragment);
				titles.add(page.getTitle());
			}
		}
		// The array always has as many entries as mFragmentList, which resfTabs and the adapter
		// rely on.
		mFragmentTitles = titles.toArray(new String[0]);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing is handled, not even the tab restyling.
		if (requestCode == 257 && data != null) {
			// Result code 200 is the editor's confirm; any other code keeps the current pages but
			// still applies a selected id.
			if (resultCode == 200) {//确认按钮
				/**频道列表更改*/
				myChannelList = data.getParcelableArrayListExtra("mychannels");
				/**进一步需要加载页面视图，调用加载器加载页面视图*/
				viewPageData();
				/**fragment会被销毁重新创建,适配器viewpager中的数据也会更新*/
				mViewPager.setAdapter(new QuickFragmentPageAdapter<Fragment>(getChildFragmentManager(), mFragmentList, mFragmentTitles));
				// Rebinds the tab strip so its tabs match the new adapter's titles.
				mTabLayout.setViewPager(mViewPager);
				selectTabPosition = 0;// a new adapter starts at the first page
			}
			// The default of -1, together with the id>0 check, ignores a result that carries no
			// selection.
			long id = data.getLongExtra("selected", -1);
			if(id>0){//如果没有原始数据或原始数据不包含该id，则不做处理
				// Example: for channels [A without a fragment, B, C] with C selected, the loop
				// reaches i=2 with n=1, because A made no page, so the pager goes to page 1.
				for(int i = 0, n = 0;i<myChannelList.size();i++) {
					if (myChannelList.get(i).getId() == id) {
						selectTabPosition = n;
						mViewPager.setCurrentItem(n);
						break;
					}
					// n counts only the channels viewPageData made a page for.
					if (FragementUtil.create(myChannelList.get(i),tabId) != null) n++;
				}
			}
			// Restyles the tabs whether the pages were rebuilt or only the selection moved.
			resfTabs();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**暂停视频播放*/
	@Override
	public void onPause() {
		// The list stays null until the first successful load, so nothing is paused before pages
		// exist.
		if(mFragmentList!=null) {
			for (Fragment fragment : getChildFragmentManager().getFragments()) {
				// Only VideoFragment children are paused here, so playback stops when this page
				// leaves the screen; after a recreation these are the pages restored with it.
				if (fragment instanceof VideoFragment)
					fragment.onPause();
			}
		}
		super.onPause();
	}
}
