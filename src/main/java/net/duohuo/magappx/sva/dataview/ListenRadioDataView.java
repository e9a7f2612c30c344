/*
 * Shows one radio station row with a cover image, name, remark and a status line whose text and
 * icon depend on whether this station is the current one and whether it is playing. The
 * constructor sizes the cover from the screen width and makes the description box the same height.
 * bindView reads the current station id and play state from the shared "catObj" JSON. A tap on the
 * item passes the station's link and code source to the adapter's click callback together with the
 * row position.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.ListenRadioItem;

public class ListenRadioDataView extends DataView<ListenRadioItem> {


    @BindView(R.id.play)
    View playV;
    @BindView(R.id.play_icon)
    ImageView playIconV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView titleV;
    @BindView(R.id.des)
    TypefaceTextView desV;
    @BindView(R.id.start_time)
    TypefaceTextView startTimeV;

    String picUrl = "http://pic.example/pic/radio_cover.jpg";
    String fm1 = "http://rtmpcnr001.cnr.cn/live26/zgzs/playlist.m3u8";
    String fm2 = "http://rtmpcnr003.cnr.cn/live/yyzs/playlist.m3u8";
    String fm4 = "rtmp://live.jlradio.cn/live/am738";


    @BindView(R.id.des_box)
    ViewGroup desBoxV;

    @BindColor(R.color.grey_light)
    int grey_light;


    public ListenRadioDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.listen_radio_item, null));
        //设置不规则图
        int width = IUtil.getDisplayWidth() * 97 / 375;
        ViewGroup.LayoutParams layoutParams = picV.getLayoutParams();
        layoutParams.width = width;
        int height = width * 73 / 97;
        layoutParams.height = height;
        picV.setWidthAndHeight(width, layoutParams.height);
        picV.setLayoutParams(layoutParams);
        //设置描述器
        ViewGroup.LayoutParams desBoxLp = desBoxV.getLayoutParams();
        // The description box gets the cover's computed height, so both sit at the same height in
        // the row.
        desBoxLp.height = height;
        desBoxV.setLayoutParams(desBoxLp);

    }

    @Override
    public void bindView(ListenRadioItem data) {
        //设置内容
        JSONObject catObj = (JSONObject) get("catObj");
        String catId = catObj.getString("catid");
        // isPlaying is dereferenced whenever catid matches this station, so catObj must carry it
        // in that case.
        String isPlaying = catObj.getString("isPlaying");
        if (!TextUtils.isEmpty(catId)) {
            // The current station shows a red status line: the pause icon while isPlaying equals
            // the playing label, the play icon otherwise. Every other station gets the grey prompt
            // and the normal icon, which also resets rows bound earlier as current.
            if (catId.equals(data.getId() + "")) {//是当前电台
                startTimeV.setTextColor(Color.parseColor("#d40000"));
                if (isPlaying.equals("播放")) {
                    startTimeV.setText("直播中");
                    playIconV.setImageResource(R.drawable.fm_icon_pause);
                } else {
                    startTimeV.setText("暂停");
                    playIconV.setImageResource(R.drawable.fm_icon_play);
                }
            } else {
                playIconV.setImageResource(R.drawable.fm_icon_normal);
                startTimeV.setTextColor(grey_light);
                startTimeV.setText("点击播放");
            }

        }
        titleV.setText(data.getName());
        desV.setText(data.getRemark());
        picV.loadView(data.getHeardUrl(), com.galnetor.app.R.drawable.radio_cover_icon);
    }


    @OnClick(R.id.item)
    public void playClick() {
        if (getAdapter().onClickCallBack != null) {
            // Nothing happens until the adapter sets onClickCallBack. The callback gets the link
            // and code source joined by a comma, for example "L,C", so a listener needing both
            // parts has to split them.
            getAdapter().onClickCallBack.OnClickCallBack(getData().getLink() + "," + getData().getCodeSource(), getPosition());
        }

    }


}
