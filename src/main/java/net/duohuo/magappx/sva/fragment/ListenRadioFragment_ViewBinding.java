/*
 * Binds the fragment's six views and two colors. The constructor looks up each view by id and
 * casts it into the matching field, then resolves the color resources with the source view's
 * theme. unbind clears the view fields and then the target, so binding and unbinding must happen
 * in that order and only once each.
 */
package net.duohuo.magappx.sva.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.MagListView;

public class ListenRadioFragment_ViewBinding<T extends ListenRadioFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ListenRadioFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type;
        // the quoted field name is used in that error message.
        target.fmBoxV = Utils.findRequiredViewAsType(source, R.id.fm_box, "field 'fmBoxV'", ViewGroup.class);
        target.picBackV = Utils.findRequiredViewAsType(source, R.id.pic_back, "field 'picBackV'", FrescoImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'scrollView'", HorizontalScrollView.class);
        target.tabsViewV = Utils.findRequiredViewAsType(source, R.id.tabs_view, "field 'tabsViewV'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Colors are resolved once at bind time; unbind leaves these ints as they are.
        target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
        target.link = Utils.getColor(res, theme, R.color.link);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException, since the first one sets target to null at
        // its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.fmBoxV = null;
        target.picBackV = null;
        target.scrollView = null;
        target.tabsViewV = null;
        target.listView = null;
        target.videoView = null;

        this.target = null;
    }
}
