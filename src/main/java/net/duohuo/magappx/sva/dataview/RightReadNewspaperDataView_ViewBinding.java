/*
 * Connects a RightReadNewspaperDataView to its inflated layout: it looks up each view by id,
 * writes it into the target's fields, and routes taps on item_view to onClcik. The add and exit
 * buttons are bound as fields only, so taps on them trigger nothing here. unbind clears the fields
 * and the single listener and can run only once.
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

public class RightReadNewspaperDataView_ViewBinding<T extends RightReadNewspaperDataView> implements Unbinder {
  protected T target;

  private View itemViewClickable;


  @UiThread
  public RightReadNewspaperDataView_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
    // another type, and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextView.class);
    target.itemView = Utils.findRequiredView(source, com.galnetor.app.R.id.item_view, "field 'itemView' and method 'onClcik'");
    itemViewClickable = target.itemView;
    // The debouncing listener lets only one tap through until it has been handled, so repeated
    // taps do not open the link twice.
    itemViewClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik();
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.icon, "field 'head'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.name, "field 'name'", TypefaceTextView.class);
    target.des = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.des, "field 'des'", TypefaceTextView.class);
    target.listLine = Utils.findRequiredView(source, com.galnetor.app.R.id.list_line, "field 'listLine'");
    target.msgDot = Utils.findRequiredView(source, com.galnetor.app.R.id.msg_dot, "field 'msgDot'");
    // Unlike the media row, no listener is attached to add or exit, because this list never shows
    // those buttons.
    target.addView = Utils.findRequiredViewAsType(source, R.id.add, "field 'addView'", ImageView.class);
    target.exitView = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.exit, "field 'exitView'", ImageView.class);
    target.defaultView = Utils.findRequiredView(source, com.galnetor.app.R.id.default_view, "field 'defaultView'");
    target.defaultText = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.default_text, "field 'defaultText'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.itemView = null;
    target.head = null;
    target.name = null;
    target.des = null;
    target.listLine = null;
    target.msgDot = null;
    target.addView = null;
    target.exitView = null;
    target.defaultView = null;
    target.defaultText = null;

    // The listener is removed so that item_view no longer holds the target through the anonymous
    // class.
    itemViewClickable.setOnClickListener(null);
    itemViewClickable = null;

    this.target = null;
  }
}
