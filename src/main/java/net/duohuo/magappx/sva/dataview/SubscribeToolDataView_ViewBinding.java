/*
 * Connects a SubscribeToolDataView to its inflated layout by binding the horizontal list and
 * routing taps on the more button to moreClick. unbind clears the list field and that listener,
 * and a second call throws.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

public class SubscribeToolDataView_ViewBinding<T extends SubscribeToolDataView> implements Unbinder {
  protected T target;

  private View moreView;

  @UiThread
  public SubscribeToolDataView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no recyclerview id or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    moreView = view;
    // Repeated taps are debounced, so a quick double tap opens the subscription list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so calling unbind again fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
