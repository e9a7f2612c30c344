/*
 * Wires the two taps on a video banner page: top_view goes to topViewClick and voice goes to
 * voiceClick, each through a debouncing listener. Only listeners are bound here, because the
 * holder finds its own fields by id. unbind detaches both listeners and may be called only once.
 */
package net.duohuo.magappx.common.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

public class VideoBannerDataView$VideoBannerAdapter$ViewHolder_ViewBinding<T extends VideoBannerDataView.VideoBannerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131232803;

    private View view2131233058;

    @UiThread
    public VideoBannerDataView$VideoBannerAdapter$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails immediately if the page layout lacks top_view or voice.
        view = Utils.findRequiredView(source, R.id.top_view, "method 'topViewClick'");
        view2131232803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice, "method 'voiceClick'");
        view2131233058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        view2131232803.setOnClickListener(null);
        view2131232803 = null;

        view2131233058.setOnClickListener(null);
        view2131233058 = null;

        this.target = null;
    }
}
