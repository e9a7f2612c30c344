/*
 * Assigns the four views of a left-list entry to the data view's fields by id and clears them
 * again on unbind. findRequiredView fails at binding time if the layout lacks any of these ids.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.magappx.common.view.TypefaceTextView;

public class LeftReadNewspaperDataView_ViewBinding<T extends LeftReadNewspaperDataView> implements Unbinder {
  protected T target;

  @UiThread
  public LeftReadNewspaperDataView_ViewBinding(T target, View source) {
    this.target = target;

    target.leftItemLayoutV = Utils.findRequiredView(source, R.id.leftItem, "field 'leftItemLayoutV'");
    // Only title is checked to be a TypefaceTextView; the other three are kept as plain Views.
    target.title = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'title'", TypefaceTextView.class);
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.bottomLineV = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding: target is nulled at the end, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftItemLayoutV = null;
    target.title = null;
    target.listLine = null;
    target.bottomLineV = null;

    this.target = null;
  }
}
