/*
 * Renders one row of a TV schedule, either as a day header or as a program entry with its name and
 * time, and forwards taps on the entry to the adapter's click callback. The static selection marks
 * which adapter position is currently playing: that row is shown in red with a fixed playing label
 * in place of its time.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.RightTVItem;

public class RightTVDataView extends DataView<RightTVItem> {
    /**
     * Shared by every row, so setting it changes the highlight for the whole list once rows are
     * rebound, and -1 is its starting value.
     */
    public static int selection = -1;
    public RightTVDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.right_tv_dataview, null));
    }
    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindColor(R.color.red)
    int red;

    @BindView(R.id.listview)
    View listviewV;

    @BindView(R.id.name)
    TypefaceTextView nameV;

    @BindView(R.id.text1)
    TypefaceTextView text1;

    @BindView(net.duohuo.core.R.id.text2)
    TypefaceTextView text2;

    @OnClick(R.id.text_box)
    public void textClick(){
        // When no callback is set on the adapter the tap does nothing.
        if(getAdapter().onClickCallBack!=null){
            String link = getData().getLink();
            // The link and the code source are joined with a comma, so a link "x" and a code
            // source "y" are passed on as "x,y" together with this row's position.
            link = link+","+getData().getCodeSource();
            getAdapter().onClickCallBack.OnClickCallBack(link,getPosition());
        }
    }

    @Override
    public void bindView(RightTVItem rightTVItem) {
        // A non-empty day shows the header name and hides the entry part, while an empty day does
        // the opposite.
        nameV.setVisibility(TextUtils.isEmpty(rightTVItem.getDay())?View.GONE:View.VISIBLE);
        nameV.setText(rightTVItem.getDay());
        text1.setText(rightTVItem.getName());
        listviewV.setVisibility(TextUtils.isEmpty(rightTVItem.getDay())? View.VISIBLE: View.GONE);
        // Text and colour follow the same test, so the row at position selection shows the playing
        // label in red and every other row shows its time in grey_dark.
        text2.setText(RightTVDataView.selection == getPosition()? "正在播放":rightTVItem.getTime());
        text1.setTextColor(RightTVDataView.selection == getPosition()? red:grey_dark);
        text2.setTextColor(RightTVDataView.selection == getPosition()? red:grey_dark);

    }
}
