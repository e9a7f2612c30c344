/*
 * Assigns the subscription row's views to the data view's fields and sets up two click targets
 * through debouncing listeners: the exit button calls addClick and the item root calls
 * itemViewClick. Each of those two views is looked up once and serves as both field and click
 * source. unbind clears every field, detaches both listeners and nulls target, so any later call
 * throws.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class MySubscribeDataView_ViewBinding<T extends MySubscribeDataView> implements Unbinder {
  protected T target;

  private View exitClickView;

  private View itemClickView;

  @UiThread
  public MySubscribeDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // icon and add use the core library's R ids and the rest use the app's R, matching the
    // annotations on the data view.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.msgDotV = Utils.findRequiredView(source, com.galnetor.app.R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.des, "field 'desV'", TypefaceTextView.class);
    target.addV = Utils.findRequiredViewAsType(source, R.id.add, "field 'addV'", ImageView.class);
    view = Utils.findRequiredView(source, com.galnetor.app.R.id.exit, "field 'exitV' and method 'addClick'");
    // castView checks that the view already fetched for the click is an ImageView before it is
    // stored in exitV.
    target.exitV = Utils.castView(view, com.galnetor.app.R.id.exit, "field 'exitV'", ImageView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, com.galnetor.app.R.id.item_view, "field 'itemV' and method 'itemViewClick'");
    target.itemV = view;
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    // Both listeners capture target, so they are detached here along with the field clearing.
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;

    this.target = null;
  }
}
