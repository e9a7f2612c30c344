/*
 * Renders one photo-gallery entry from a PhotosItem and opens the gallery screen when it is
 * tapped. Once the layout is set in the constructor, the binding class fills the annotated fields.
 * bindView then uses the cover type to choose one of three previews: the single image, the left
 * group of three thumbnails or the right group of three thumbnails. It hides the other two and
 * fills the label, from text, click count, title and picture count. The click handler reads the
 * item back through getData().
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.activity.PhotosActivity;
import net.duohuo.magappx.common.dataview.model.PhotosItem;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.PicSetUitl;

public class PhotosDataView extends DataView<PhotosItem> {
    @BindView(R.id.group)
    View groupV;
    @BindView(R.id.groupRight)
    View groupRight;
    @BindView(R.id.photo_single)
    FrescoImageView photoSingleV;
    @BindView(R.id.label)
    FrescoImageView labelV;
    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.click)
    TextView clickV;
    @BindView(net.duohuo.core.R.id.title)
    TextView titleV;
    @BindView(R.id.photo_number)
    TextView photoNumberV;
    /**
     * The three left and the three right thumbnail slots, in display order; bindView fills slot i
     * with picture i.
     */
    @BindViews({R.id.photo_one, R.id.photo_sencond, R.id.photo_third})
    FrescoImageView[] photosLeft;
    @BindViews({R.id.photo_one_right, R.id.photo_sencond_right, R.id.photo_third_right})
    FrescoImageView[] photosRight;

    public PhotosDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_photos, null));
    }

    @Override
    public void bindView(final PhotosItem item) {
        // With a null or empty picture list, all three preview variants are hidden and only the
        // label and text fields are filled.
        if (null != item.getPicsArr() && item.getPicsArr().size() > 0) {
            if (item.getCoverType() == 1) { //单图预览
                photoSingleV.setVisibility(View.VISIBLE);
                PicSetUitl.picWithRadius(photoSingleV);
                photoSingleV.loadView(item.getPicsArr().get(0).getUrl(),R.color.image_def);
                groupV.setVisibility(View.INVISIBLE);
                groupRight.setVisibility(View.INVISIBLE);
            }else if (item.getCoverType() == 2) { //一些预览
                groupV.setVisibility(View.VISIBLE);
                // Slots beyond the picture count are made INVISIBLE rather than GONE, so the row
                // keeps its size. For example, two pictures fill slots 0 and 1 and blank slot 2,
                // while five pictures fill all three slots and the rest are ignored.
                for(int i = 0; i < photosLeft.length; i++) {
                    photosLeft[i].setVisibility(item.getPicsArr().size() > i ? View.VISIBLE : View.INVISIBLE);
                    if(item.getPicsArr().size() > i) {
                        photosLeft[i].loadView(item.getPicsArr().get(i).getUrl(),R.color.image_def);
                    }
                }
                photoSingleV.setVisibility(View.INVISIBLE);
                groupRight.setVisibility(View.INVISIBLE);
            }else{ //右图预览
                groupRight.setVisibility(View.VISIBLE);
                for(int i = 0; i < photosRight.length; i++) {
                    photosRight[i].setVisibility(item.getPicsArr().size() > i ? View.VISIBLE : View.INVISIBLE);
                    if(item.getPicsArr().size() > i) {
                        photosRight[i].loadView(item.getPicsArr().get(i).getUrl(),R.color.image_def);
                    }
                }
                photoSingleV.setVisibility(View.INVISIBLE);
                groupV.setVisibility(View.INVISIBLE);
            }
        } else {
            photoSingleV.setVisibility(View.INVISIBLE);
            groupV.setVisibility(View.INVISIBLE);
            groupRight.setVisibility(View.INVISIBLE);
        }
        // The label image is hidden when the label string is empty, but the load call below still
        // runs with the fixed-up URL.
        labelV.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
        FrescoResizeUtil.loadPic(labelV, API.fixUrl(item.getLabel()));
        timeV.setText(item.getFrom());
        clickV.setText(item.getClickCount());
        // GONE when empty, so an untitled entry takes no space for the title.
        titleV.setVisibility(TextUtils.isEmpty(item.getTitle())?View.GONE:View.VISIBLE);
        titleV.setText(item.getTitle());
        photoNumberV.setText(item.getPicsCount());
    }

    @OnClick(R.id.photos_box)
    public void photosBoxClick(){
        // Taps that follow the first in quick succession are dropped, so only one gallery screen
        // is started.
        if(OnClickUtil.isFastDoubleClick()){//防止连续点击
            return;
        }
        Intent intent = new Intent(context, PhotosActivity.class);
        // PhotosActivity is told which gallery to show by the picture-content id of the last bound
        // item, under the key galleryId.
        intent.putExtra("galleryId",getData().getPicsContentId());
        context.startActivity(intent);

    }

}
