/*
 * Fills VideoBannerDataView's list field and wrapper layout field from a source view, and clears
 * them on unbind.
 */
package net.duohuo.magappx.common.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.magappx.video.widget.VideoLinearLayout;

public class VideoBannerDataView_ViewBinding<T extends VideoBannerDataView> implements Unbinder {
    protected T target;

    @UiThread
    public VideoBannerDataView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type.
        target.mVideoList = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mVideoList'", RecyclerView.class);
        target.videoLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_banner, "field 'videoLinearLayout'", VideoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once: a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the data view drop its view references.
        target.mVideoList = null;
        target.videoLinearLayout = null;

        this.target = null;
    }
}
