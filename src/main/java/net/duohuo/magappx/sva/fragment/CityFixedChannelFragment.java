/*
 * Shows a city's fixed channel page as a list whose header holds configurable blocks. onCreateView
 * inflates, binds and injects the view once and returns that same view on later calls.
 * onActivityCreated runs init only while no adapter exists, passing the cityId argument. init adds
 * an empty vertical header above the list and points a paging adapter at the city page-content
 * endpoint with that id. After a successful load reported with from equal to 1, it rebuilds the
 * header from the response's operate_config array through DataViewHelper.
 */
package net.duohuo.magappx.sva.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.dataview.DataViewHelper;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * 固定频道
 *
 */
@FragmentSchemeName("cityFixedChannel")
public class CityFixedChannelFragment extends TabFragment{
    View view;

    @BindView(R.id.listview)
    MagListView listview;

    DataPageAdapter adapter;
    LinearLayout topLayout;

    private DataViewHelper dataViewHelper =new DataViewHelper();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view keeps its binding, so ButterKnife.bind and ProxyTool.inject run once per
        // fragment instance.
        if(view==null){
            view = inflater.inflate(R.layout.include_listview, null);
            view.setBackgroundResource(R.color.white);
            ButterKnife.bind(this,view);
            ProxyTool.inject(this);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments; if none are set, this call fails before any
        // loading starts.
        String cityId =  getArguments().getString("cityId");
        // Because adapter stays set after the first init, a recreated activity does not add a
        // second header or start a second first-page load.
        if(adapter==null){
            init(cityId);
        }
    }

    /**
     * 顶部自定义布局
     * 列表内容
     * @param cityId
     */
    public  void init(final String cityId){

        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        listview.addHeaderView(topLayout);

        adapter = new DataPageAdapter(getActivity(),"http://portal.example/mag/city/v1/city/pageContent","info_item");
        adapter.param("id",cityId);
        listview.setAdapter(adapter);

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int from) {
                // Loads reported with any other from value and failed results leave the current
                // header blocks in place.
                if(from!=1){
                    return;
                }
                if(!task.getResult().success()){
                    return;
                }
                JSONObject jsonObject = task.getResult().json();
                JSONArray array = SafeJsonUtil.getJSONArray(jsonObject,"operate_config");
                // Clearing first keeps a repeated load from stacking a second copy of the blocks
                // under the first.
                topLayout.removeAllViews();
                dataViewHelper.addView(topLayout,array);
            }
        });

        // Starts the first load; the callback registered above fills the header when it succeeds.
        adapter.next();

    }





}
