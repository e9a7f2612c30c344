/*
 * Binds the list view of CityFixedChannelFragment from the fragment's layout, throwing at
 * construction if the listview id is absent. unbind nulls it, and a second unbind throws.
 */
package net.duohuo.magappx.sva.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.magappx.common.view.MagListView;

public class CityFixedChannelFragment_ViewBinding<T extends CityFixedChannelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityFixedChannelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
