/*
 * The constructor looks up four views in source and stores them in the target's fields, failing if
 * any one is missing. unbind clears those fields and the stored target, and a second unbind
 * throws.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.magappx.common.view.TypefaceTextView;

/**
 * Binds the four required views of NewspaperLeftDataView.
 */
public class NewspaperLeftDataView_ViewBinding<T extends NewspaperLeftDataView> implements Unbinder {
  protected T target;

  @UiThread
  public NewspaperLeftDataView_ViewBinding(T target, View source) {
    this.target = target;

    // title is looked up by the core module's id, not the app's, and cast to TypefaceTextView.
    target.title = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'title'", TypefaceTextView.class);
    target.leftItemLayoutV = Utils.findRequiredView(source, R.id.leftItem, "field 'leftItemLayoutV'");
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.bottomLineV = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.leftItemLayoutV = null;
    target.listLine = null;
    target.bottomLineV = null;

    this.target = null;
  }
}
