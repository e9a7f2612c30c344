/*
 * Shows one media account's page: a header with background, avatar, name, description and
 * subscribe button, above a sticky tab bar and a pager of child pages. init sets up the sticky
 * layout and pull-to-refresh, then loadCircleInfo fetches the account by the id argument. The
 * first successful load fills the header, builds the tab list and creates the pager adapter. A
 * later refresh refills the header and tabs and tells that adapter to rebuild its pages. isOrder
 * holds the subscription state from the load. The subscribe button confirms before cancelling, and
 * isAdd posts the change and flips isOrder on success.
 */
package net.duohuo.magappx.sva.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 我的媒体号
 */
@FragmentSchemeName("weMedia")
public class IndexMediaFragment extends TabFragment {

    /**
     * Kept after the first inflation so onCreateView returns the same view, with its running
     * animation and bindings, on later calls.
     */
    View view;

    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;

    @BindView(R.id.id_stickynavlayout_indicator)
    SecTabView tabBox;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @BindView(R.id.observer)
    View observerV;

    @BindView(R.id.bg)
    FrescoImageView bgV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView titleV;

    @BindView(R.id.des)
    TypefaceTextView desV;

    @BindView(R.id.subcribe)
    TypefaceTextView subcribeV;

    /**
     * Parsed from the latest tab array; getCount and getItem read it, so it is set before the
     * pager adapter is created.
     */
    List<Tab> tabs;

    /**
     * One slot per tab, filled lazily by getItem, where null means that page has not been built
     * yet; each successful load resets it to the new tab count.
     */
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * Null until the first successful load; whether it is set decides between the refresh path and
     * the first-load path, both here and in onRefresh.
     */
    FragmentStatePagerAdapter pagerAdapter;

    /**
     * Replaced by the response's tab array on each successful load, after the old array object has
     * been emptied.
     */
    JSONArray array= new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null){
            view = inflater.inflate(R.layout.index_media_fragment,null);
            // The forground image's drawable must be an AnimationDrawable or this cast fails; a
            // non-refresh response stops and hides it.
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.forground)).getDrawable();
            animationDrawable.start();
            view.setBackgroundResource(R.color.white);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // pagerAdapter is set only after a successful load, so if the activity is created again
        // before that, init runs again, registering a fresh refresh listener and loading again.
        if(pagerAdapter == null){
            init();
        }

    }

    public void init() {

        stickyNavLayout.initViewPagerHeight(IUtil.dip2px(getContext(),120));
        stickyNavLayout.setObserverView(observerV);
        stickyNavLayout.setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the header information and then refreshes the current page's
                // adapter; before the pager is set up it loads the header as at first. The refresh
                // tries the list adapter first and falls back to the recycle adapter. Any exception,
                // such as the page not being a BaseFragment or having no recycle adapter, ends the
                // refresh with a failure message.
                try {
                    if (pagerAdapter != null) {
                        loadCircleInfo(true);
                        // getItem returns the cached page for the current tab, so the refresh
                        // reaches the page already on screen rather than a new one.
                        DataPageAdapter adapter = ((BaseFragment) (pagerAdapter.getItem(viewPager.getCurrentItem()))).getAdapter();
                        if (adapter != null) {
                            // When the load returns, the callback ends the pull with the
                            // completion text on success or the server's message otherwise; a null
                            // result leaves the pull running.
                            adapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int from) {
                                    if (task.getResult() == null) {
                                        return;
                                    }
                                    stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                }
                            });
                            adapter.refresh();
                        } else {
                            // Handles pages backed by a recycle adapter and reports their result
                            // to the sticky layout in the same way.
                            MagRecycleAdapter recycleAdapter = ((BaseFragment) (pagerAdapter.getItem(viewPager.getCurrentItem()))).getRecycleAdapter();
                            recycleAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int from) {
                                    if (task.getResult() == null) {
                                        return;
                                    }
                                    stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                }
                            });
                            recycleAdapter.refresh();
                        }
                    } else {
                        // With no pager yet, this load ends the pull itself through its
                        // non-refresh branch.
                        loadCircleInfo(false);
                    }
                }catch(Exception e){
                    stickyNavLayout.onTopBack(true,"刷新失败");
                }
            }
        });


            //每一个媒体号不同频道数据
            loadCircleInfo(false);

    }




    private void loadCircleInfo(final boolean isRefresh) {

        LogUtil.i("xsx","id: "+getArguments().getString("id"));

        Net net = Net.url("http://portal.example/mag/city/v1/media/mediaAccountInfo");
        // isAdd sends this same id as account_id, so loading and subscribing address one account.
        net.param("id",getArguments().getString("id"));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a load without the pager (the first one, or a pull after it failed) hides
                // the loading animation and ends a pull. On refreshes it is already stopped and gone.
                if(!isRefresh) {
                    ImageView loadingAnim = (ImageView) view.findViewById(R.id.forground);
                    ((AnimationDrawable) loadingAnim.getDrawable()).stop();
                    loadingAnim.setVisibility(View.GONE);
                    stickyNavLayout.onTopBack(true, result.success() ? "刷新完成" : result.msg());
                }
                // On failure the header, tabs, fragments and pager all keep their previous
                // contents.
                if(result.success()){
                    JSONObject data = result.getData();
                    bgV.loadView(SafeJsonUtil.getString(data,"pic"),R.color.image_def);
                    picV.loadView(SafeJsonUtil.getString(data,"head_pic"),R.color.image_def,true);
                    titleV.setText(SafeJsonUtil.getString(data,"name"));
                    desV.setText(SafeJsonUtil.getString(data,"remark"));
                    // Stored for subcribeClick and isAdd, which choose between subscribing and
                    // cancelling from it.
                    isOrder = SafeJsonUtil.getBoolean(data,"is_order");
                    subcribeV.setText(isOrder  ? "已订阅" : "订阅");
                    subcribeV.setBackgroundResource(isOrder  ? R.drawable.bg_sva_subscribe : R.drawable.bg_sva_link_subscribe);

                    // Emptying fragments means no page built for the previous tabs is reused after
                    // a reload.
                    array.clear();
                    fragments.clear();
                    array = SafeJsonUtil.getJSONArray(result.json(), "tab");

                    // Gives getItem one null slot per tab to index and fill: three tabs give
                    // [null, null, null].
                    for (int i = 0; i < array.size(); i++) {
                        fragments.add(null);
                    }

                    tabs = SafeJsonUtil.parseList(array, Tab.class);
                    tabBox.addTabs(tabs);
                    // The navigation bar and tab box show only with two or more tabs; with a
                    // single tab, just its page appears.
                    stickyNavLayout.hasNavi(tabs.size()>1);
                    tabBox.setVisibility(tabs.size()>1?View.VISIBLE : View.GONE);

                    // A refresh updates the header and the tabs but keeps the existing pager
                    // adapter. The fragments list was cleared above, so once notified it builds
                    // fresh pages through getItem.
                    if(isRefresh) {
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    }

                    // The child fragment manager ties the pages' lifetime to this fragment.
                    pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Returning the cached page makes repeated calls for one position
                            // yield the same fragment, which the refresh path depends on to reach
                            // the visible page.
                            if(fragments.get(position)!=null){
                                return fragments.get(position);
                            }
                            // Builds the page from the tab's link; a BaseFragment page has its own
                            // refresh turned off, leaving pull-to-refresh to the outer sticky
                            // layout.
                            Fragment fragment = UrlScheme.urlToFragment(tabs.get(position).link);
                            if (fragment instanceof BaseFragment) {
                                BaseFragment baseFragment = (BaseFragment) fragment;
                                baseFragment.setRefreshable(false);

                            }

                            // An unresolved link gets an empty placeholder that is not cached, so
                            // each call builds a new one, and a refresh on that tab ends in the
                            // failure message.
                            if (fragment == null) {
                                return new Fragment();
                            }
                            Bundle arguments = fragment.getArguments();
                            if (arguments == null) {
                                arguments = new Bundle();
                            }
                            // The same flag also goes into the arguments, keeping any arguments
                            // the page already carried.
                            arguments.putBoolean("refreshable",false);
                            fragment.setArguments(arguments);
                            fragments.set(position, fragment);
                            return fragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return tabs.size();
                        }

                        @Override
                        public void finishUpdate(ViewGroup container) {
                            try {
                                super.finishUpdate(container);
                            } catch (NullPointerException nullPointerException) {
                            }
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            super.destroyItem(container, position, object);
                        }

                        @Override
                        public int getItemPosition(Object object) {
                            // POSITION_NONE marks every page as changed, so notifyDataSetChanged
                            // after a refresh discards the old pages and calls getItem for new
                            // ones.
                            return PagerAdapter.POSITION_NONE;
                        }
                    };

                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);
                    tabBox.bindPage(viewPager);
                    // Each tab change stamps the sticky layout with the current time, as the first
                    // load does after the pager is set.
                    tabBox.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            stickyNavLayout.setSystemTime(System.currentTimeMillis());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    stickyNavLayout.setSystemTime(System.currentTimeMillis());

                }
            }
        });
    }



    /**
     * False until the account load reads is_order; after that, it changes only when a subscribe or
     * cancel call succeeds.
     */
    boolean isOrder;

    @OnClick(R.id.subcribe)
    public void subcribeClick(View view){
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Cancelling needs confirmation and goes ahead only on the positive button;
                // subscribing calls isAdd straight away.
                if (isOrder) {
                    IocContainer.getShare().get(IDialog.class).showDialog(getContext(), "", "确定取消订阅吗？", "取消", "确定", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                isAdd();
                            }
                        }
                    });
                } else {
                    isAdd();
                }

            }
        });
    }

    /**
     * 订阅或取消订阅
     */
    public void isAdd(){
        // The endpoint follows the current isOrder: a subscribed account calls the cancel
        // endpoint, any other calls the order endpoint.
        final Net net = Net.url(isOrder ? "http://portal.example/mag/city/v1/media/disOrderAccount" : "http://portal.example/mag/city/v1/media/orderAccount");
        net.param("account_id", getArguments().getString("id"));
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure nothing changes; on success the Subscribe event goes out and the
                // button flips, for example from 已订阅 to 订阅 after a cancel.
                if(result.success()){
                    EventBus eventBus = Ioc.get(EventBus.class);
                    eventBus.fireEvent("Subscribe");
                    isOrder = !isOrder;
                    subcribeV.setText(isOrder  ? "已订阅" : "订阅");
                    subcribeV.setBackgroundResource(isOrder  ? R.drawable.bg_sva_subscribe : R.drawable.bg_sva_link_subscribe);
                }
            }
        });
    }
}
