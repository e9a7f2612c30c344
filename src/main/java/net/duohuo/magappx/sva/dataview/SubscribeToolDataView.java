/*
 * Shows a horizontal strip of subscribed accounts, always led by an add tile, and opens either the
 * account-selection screen or an account's link when a tile is tapped. bindView copies the JSON
 * array into a list after a synthetic entry whose id is -1, and then creates or refreshes the
 * adapter. One click listener, shared by all tiles, reads the tile's JSON object from the view tag
 * and decides by its id. The more button opens the subscription list through an app-scheme URL.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.sva.MediaSelfActivity;

public class SubscribeToolDataView extends DataView<JSONArray> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created on the first bind and reused afterwards, with later binds only swapping its data
     * list.
     */
    private RecyclerCommonAdapter recyclerCommonAdapter;
    public SubscribeToolDataView(Context context) {
        super(context);
        // recyclerView is used right after setView, so it has to be bound by the time setView
        // returns.
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_subscribe_tool, null));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindView(JSONArray jsonArray) {
        // The synthetic entry with id -1 becomes the add tile, and the click listener recognises
        // it by that id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",-1);
        jsonObject.put("name","添加");

        List list = new ArrayList<>();
        list.add(jsonObject);
        // An array of three accounts gives a list of four, with array indexes 0 to 2 shown at
        // positions 1 to 3.
        for(int i = 0; i<jsonArray.size(); i++){
            list.add(SafeJsonUtil.getJSONObjectFromArray(jsonArray,i));
        }
        if(recyclerCommonAdapter == null){
            recyclerCommonAdapter = new RecyclerCommonAdapter<JSONObject>(context,R.layout.item_dataview_subscribe_tool,list) {
                @Override
                protected void convert(RecyclerViewHolder holder, final JSONObject jsonObject, final int position) {
                    FrescoImageView head = ((FrescoImageView)holder.getView(R.id.head));
                    // Every tile image is sized to 60dp square, converted to pixels for the
                    // current screen.
                    head.setWidthAndHeight(IUtil.dip2px(SubscribeToolDataView.this.context,60),IUtil.dip2px(SubscribeToolDataView.this.context,60));
                    // Position 0 is drawn as the add tile whatever its object holds, which matches
                    // the synthetic entry always being first.
                    if(position == 0){
                        ((TextView)holder.getView(R.id.name)).setText("添加");
                        head.loadView("", R.drawable.news_icon_add, true);
                    }else{
                        head.loadView(SafeJsonUtil.getString(jsonObject,"head_pic"), R.color.image_def, true);
                        ((TextView)holder.getView(R.id.name)).setText(SafeJsonUtil.getString(jsonObject,"name"));
                    }

                    // The object is kept in the tag so that the single shared listener can tell
                    // which tile was tapped.
                    holder.getConvertView().setTag(jsonObject);
                    holder.getConvertView().setOnClickListener(clickListener);
                }
            };
            recyclerView.setAdapter(recyclerCommonAdapter);
        }else{
            recyclerCommonAdapter.setmDatas(list);
            recyclerCommonAdapter.notifyDataSetChanged();
        }
    }
    /**
     * A field initializer runs before the constructor body, so the listener exists before any bind
     * creates the adapter that uses it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JSONObject jsonObject = (JSONObject) view.getTag();
            Integer id = SafeJsonUtil.getInteger(jsonObject, "id");
            // An id of -1 opens MediaSelfActivity, and any other id opens the account's link.
            if(-1 == id){
                Intent intent = new Intent();
                intent.setClass(getContext(), MediaSelfActivity.class);
                getContext().startActivity(intent);
            }else{
                UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(jsonObject,"link") );
            }
        }
    };

    @OnClick(R.id.more)
    public  void moreClick(){
        // The URL is built from the app_code string resource plus the mySubscribe path with
        // needlogin=1.
        UrlScheme.toUrl(getContext(), getContext().getResources().getString(R.string.app_code)+"://mySubscribe?needlogin=1");

    }

}
