/*
 * Connects PhotosDataView's annotated fields to views inside a given source view and wires the
 * photos_box tap to photosBoxClick. The constructor resolves every view at once, so a layout that
 * lacks any of the ids fails there rather than on first use. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once per instance.
 */
package net.duohuo.magappx.common.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;

public class PhotosDataView_ViewBinding<T extends PhotosDataView> implements Unbinder {
    protected T target;

    /**
     * Keeps the tappable container so unbind can detach its listener.
     */
    private View view2131232143;

    @UiThread
    public PhotosDataView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type; the quoted text is used only in that message.
        target.photoSingleV = Utils.findRequiredViewAsType(source, R.id.photo_single, "field 'photoSingleV'", FrescoImageView.class);
        target.groupV = Utils.findRequiredView(source, R.id.group, "field 'groupV'");
        target.groupRight = Utils.findRequiredView(source, R.id.groupRight, "field 'groupRight'");
        target.labelV = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelV'", FrescoImageView.class);
        target.timeV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.time, "field 'timeV'", TextView.class);
        target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
        target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TextView.class);
        target.photoNumberV = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumberV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.photos_box, "method 'photosBoxClick'");
        view2131232143 = view;
        // The debouncing listener drops clicks that arrive before its re-enable is posted back to
        // the main thread, and the view's own fast-tap guard applies on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.photosBoxClick();
            }
        });
        // Array order matches the slot order bindView uses: first, second, third.
        target.photosLeft = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photosLeft'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_sencond, "field 'photosLeft'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_third, "field 'photosLeft'", FrescoImageView.class));
        target.photosRight = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.photo_one_right, "field 'photosRight'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_sencond_right, "field 'photosRight'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_third_right, "field 'photosRight'", FrescoImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoSingleV = null;
        target.groupV = null;
        target.groupRight = null;
        target.labelV = null;
        target.timeV = null;
        target.clickV = null;
        target.titleV = null;
        target.photoNumberV = null;
        target.photosLeft = null;
        target.photosRight = null;

        // Removing the listener drops the view's reference back to the target.
        view2131232143.setOnClickListener(null);
        view2131232143 = null;

        this.target = null;
    }
}
