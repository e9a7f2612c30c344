/*
 * Shows one cell of a three-column live grid. The constructor inflates the cell and sizes its
 * picture to a square one third of the display width. bindValue loads the picture and hides the
 * right divider at the end of each row. A click hands the item's link, background picture,
 * position and code source to the listener set through setOnClickListener, and does nothing while
 * no listener is set.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTVItem;

/**
 * Function:直播
 */
public class WatchTVDataview extends DataPageRecycleAdapter.MagViewHolder<WatchTVItem> {

    @BindView(R.id.right_line)
    View rightLineV;

    @BindView(R.id.item)
    View itemV;

    @BindView(R.id.name)
    TypefaceTextView nameV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    String url1 = "http://ivi.bupt.edu.cn/hls/cctv1hd.m3u8";
            String url2 = "http://ivi.bupt.edu.cn/hls/cctv3hd.m3u8";
    Context context;
    public WatchTVDataview(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.watchtv_item,null));
        this.context=context;
        ViewGroup.LayoutParams layoutParams = picV.getLayoutParams();
        // Integer division: a 1080-pixel display gives (1080-1)/3 = 359 pixels, and the height
        // copies this so the picture stays square.
        layoutParams.width=(IUtil.getDisplayWidth()-1)/3;
        layoutParams.height=layoutParams.width;
        picV.setWidthAndHeight(layoutParams.width,layoutParams.width);
        picV.setLayoutParams(layoutParams);

    }


    @Override
    public void bindValue(final WatchTVItem watchTVItem, final int position) {
        // Positions 2, 5, 8 and so on end a row of three: position 5 gives (5+1)%3 = 0, so its
        // divider is hidden, while position 4 gives 2 and keeps it.
        rightLineV.setVisibility((position+1)%3==0?View.GONE: View.VISIBLE);
        picV.loadView(watchTVItem.getHeardUrl(),R.color.image_def);
        itemV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = watchTVItem.getLink();
                // The click is dropped when no listener has been set, so a cell bound before
                // setOnClickListener stays inert until it is clicked after that call.
                if(onClickListener!=null){
                    onClickListener.OnClickListener(url,watchTVItem.getBackgroundUrl()
                            ,position,watchTVItem.getCodeSource());
                }

            }
        });
    }

    /**
     * Null until setOnClickListener is called, and read at click time, so a listener set after
     * binding still receives later clicks.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener{
        void OnClickListener(String url, String pic, int postion, String codeSource);
    }

}
