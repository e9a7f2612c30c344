/*
 * Binds the views of an inflated IndexMediaFragment layout into the target's fields and routes
 * clicks on the subscribe view to the target's subcribeClick. unbind undoes both steps. The
 * constructor must run on the UI thread with the layout root as source. unbind may run only once:
 * it nulls target, so a second call throws IllegalStateException.
 */
package net.duohuo.magappx.sva.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class IndexMediaFragment_ViewBinding<T extends IndexMediaFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view, which is the same view stored in subcribeV, so that unbind can remove
   * its listener after the target's fields are cleared.
   */
  private View view2131232278;

  @UiThread
  public IndexMediaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in that error.
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", RefreshScollStickyNavLayout.class);
    target.tabBox = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabBox'", SecTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.bgV = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bgV'", FrescoImageView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    // The title view is found by an id from the net.duohuo.core R class, not from this app's R.
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.subcribe, "field 'subcribeV' and method 'subcribeClick'");
    target.subcribeV = Utils.castView(view, R.id.subcribe, "field 'subcribeV'", TypefaceTextView.class);
    view2131232278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subcribeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stickyNavLayout = null;
    target.tabBox = null;
    target.viewPager = null;
    target.observerV = null;
    target.bgV = null;
    target.picV = null;
    target.titleV = null;
    target.desV = null;
    target.subcribeV = null;

    // The listener is cleared before the reference is dropped, so the view no longer calls into a
    // target whose fields are now null.
    view2131232278.setOnClickListener(null);
    view2131232278 = null;

    this.target = null;
  }
}
