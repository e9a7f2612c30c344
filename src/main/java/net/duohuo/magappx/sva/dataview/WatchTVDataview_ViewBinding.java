/*
 * Binds a WatchTVDataview cell by looking up its divider, item, name and picture views in the
 * inflated source and storing them in the target's fields. unbind nulls those fields and the
 * target.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTVDataview_ViewBinding<T extends WatchTVDataview> implements Unbinder {
  protected T target;

  @UiThread
  public WatchTVDataview_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source, so a cell layout missing any of these
    // four ids fails while the cell is being constructed.
    target.rightLineV = Utils.findRequiredView(source, R.id.right_line, "field 'rightLineV'");
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightLineV = null;
    target.itemV = null;
    target.nameV = null;
    target.picV = null;

    this.target = null;
  }
}
