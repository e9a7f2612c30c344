/*
 * Shows one channel row of a watch-TV list. bindView loads the logo and name, and shows the
 * playing label in red when the static selection equals the row's position. A click on the row
 * layout passes the link and code source joined by a comma, plus the position, to the adapter's
 * callback if one is set.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTvListItem;

public class WatchTvListDataView extends DataView<WatchTvListItem> {

    /**
     * Shared by all rows: -1 matches no position, so every row shows the play prompt until a
     * caller sets it, and a change appears only when rows are bound again.
     */
    public static int selection = -1;

    @BindView(R.id.logo)
    FrescoImageView logoV;

    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView titleV;

    @BindView(R.id.tag)
    TypefaceTextView tagV;

    @BindColor(R.color.grey_shallow)
    int grey_shallow;

    @BindColor(R.color.red)
    int red;

    public WatchTvListDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.watchtv_list_item,null));
    }

    @Override
    public void bindView(WatchTvListItem watchTvListItem) {
        logoV.loadView(watchTvListItem.getHeardUrl(),R.color.image_def);
        titleV.setText(watchTvListItem.getName());
        //播放状态
        tagV.setText(selection==getPosition()?"正在播放":"点击播放");
        tagV.setTextColor(selection==getPosition()?red:grey_shallow);
    }

    @OnClick(R.id.layout)
    public void layoutClick(){

        if(getAdapter().onClickCallBack!=null){
            String url = getData().getLink();
            // The receiver gets one string and must split it on the comma; a null code source is
            // concatenated as the text null.
            getAdapter().onClickCallBack.OnClickCallBack(url+","+getData().getCodeSource(),getPosition());
        }
    }
}
