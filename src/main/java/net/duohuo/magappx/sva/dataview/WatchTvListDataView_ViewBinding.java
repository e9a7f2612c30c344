/*
 * Binds a WatchTvListDataView row. It looks up the logo, title and tag views, and wires the row
 * layout's click to layoutClick. It also resolves the red and grey_shallow colors with the
 * source's theme, so bindView can use them as plain ints. unbind nulls the view fields, removes
 * the click listener and clears the target, so the row holds no reference back through its layout.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTvListDataView_ViewBinding<T extends WatchTvListDataView> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from the layout view it was set on.
   */
  private View view2131231721;

  @UiThread
  public WatchTvListDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logoV = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.tagV = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagV'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'layoutClick'");
    view2131231721 = view;
    // The debouncing listener drops a click that follows another before it is re-enabled, so a
    // fast double tap calls layoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });

    // The colors are read once at bind time through the source's own context, so they follow the
    // theme of the activity that inflated the row.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grey_shallow = Utils.getColor(res, theme, R.color.grey_shallow);
    target.red = Utils.getColor(res, theme, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoV = null;
    target.titleV = null;
    target.tagV = null;

    // Detaching the listener stops the layout view from keeping a path to the target after unbind.
    view2131231721.setOnClickListener(null);
    view2131231721 = null;

    this.target = null;
  }
}
