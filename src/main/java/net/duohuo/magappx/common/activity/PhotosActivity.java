/*
 * Lists a gallery's pictures. onCreate builds a paged adapter that requests the picture list with
 * the gallery's id, puts it on a MagListView and loads the first page. Each row is a PicDataView
 * that crops one picture to the full width and a height of 220 dp. Later pages are requested by
 * MagListView while scrolling.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galnetor.app.R;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.PhotosItem;
import net.duohuo.magappx.common.view.MagListView;

/**
 * A gallery (extra "galleryId"): its pictures from the content server, in a list.
 */
public class PhotosActivity extends MagBaseActivity {
    /**
     * The row's view is built once in the constructor. bindView only loads a new picture into that
     * same view.
     */
    public static class PicDataView extends DataView<PhotosItem.Pic> {
        public PicDataView(Context context) {
            super(context);
            FrescoImageView picV = new FrescoImageView(context);
            picV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is fixed at 220 dp, converted to pixels. The width follows the list.
            picV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 220)));
            setView(picV);
        }

        @Override
        public void bindView(PhotosItem.Pic pic) {
            ((FrescoImageView) getRootView()).loadView(API.fixUrl(pic.getUrl()), R.color.image_def);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://portal.example/mag/city/v1/city/galleryPics", PhotosItem.Pic.class, PicDataView.class);
        // The id param must be set before next() below, because next() fetches the first page.
        adapter.param("id", getIntent().getStringExtra("galleryId"));
        ((MagListView) findViewById(R.id.listview)).setAdapter(adapter);
        // Only the first page is fetched here. MagListView's onScroll asks for the rest.
        adapter.next();
    }
}
