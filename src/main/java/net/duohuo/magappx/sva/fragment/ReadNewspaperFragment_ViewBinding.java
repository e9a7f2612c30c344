/*
 * Connects a ReadNewspaperFragment to its layout: the constructor looks up the two ListViews by id
 * and stores them in the fragment's fields, and unbind clears those fields again. unbind may run
 * only once per binding; a second call throws.
 */
package net.duohuo.magappx.sva.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

public class ReadNewspaperFragment_ViewBinding<T extends ReadNewspaperFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReadNewspaperFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view is not a ListView.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listLeft = null;
    target.listRight = null;

    this.target = null;
  }
}
