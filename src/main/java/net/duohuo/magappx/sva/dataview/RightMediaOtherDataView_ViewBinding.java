/*
 * Connects a RightMediaOtherDataView to its inflated layout: it looks up each view by id, stores
 * it in the target's fields, and attaches click handlers, and unbind undoes all of it. item_view
 * calls itemViewClick, and both the add and the exit buttons call addClick, so subscribing and
 * unsubscribing share one entry point. Lookups go through Utils.findRequiredView, which throws
 * when an id is absent from the layout, so the layout and this field list must stay in step.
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

public class RightMediaOtherDataView_ViewBinding<T extends RightMediaOtherDataView> implements Unbinder {
  protected T target;

  private View itemViewClickable;
  private View addClickable;
  private View exitClickable;


  @UiThread
  public RightMediaOtherDataView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The target's fields are written directly, so they must not be private, and the target must
    // sit in this package.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextView.class);
    target.itemView = Utils.findRequiredView(source, com.galnetor.app.R.id.item_view, "field 'itemView' and method 'itemViewClick'");
    itemViewClickable = target.itemView;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the entry opens the link only once.
    itemViewClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick();
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.icon, "field 'head'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.name, "field 'name'", TypefaceTextView.class);
    target.des = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.des, "field 'des'", TypefaceTextView.class);
    target.listLine = Utils.findRequiredView(source, com.galnetor.app.R.id.list_line, "field 'listLine'");
    target.msgDot = Utils.findRequiredView(source, com.galnetor.app.R.id.msg_dot, "field 'msgDot'");
    view = Utils.findRequiredView(source, R.id.add, "field 'addView' and method 'addClick'");
    // The view is looked up once as a plain View for the listener and then type-checked as
    // ImageView for the field, and a wrong widget type in the layout throws.
    target.addView = Utils.castView(view, R.id.add, "field 'addView'", ImageView.class);
    addClickable = view;
    addClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });

    // The exit button gets its own listener but calls the same addClick as add, and addClick
    // decides between subscribe and unsubscribe from the item's isOrder.
    view = Utils.findRequiredView(source, com.galnetor.app.R.id.exit, "field 'exitView' and method 'addClick'");
    target.exitView = Utils.castView(view, com.galnetor.app.R.id.exit, "field 'exitView'", ImageView.class);
    exitClickable = view;
    exitClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.defaultView = Utils.findRequiredView(source, com.galnetor.app.R.id.default_view, "field 'defaultView'");
    target.defaultText = Utils.findRequiredViewAsType(source, com.galnetor.app.R.id.default_text, "field 'defaultText'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws instead of
    // passing silently.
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

    // Removing the listeners drops the anonymous classes that hold the target, so the views stop
    // referring to the data view after unbind.
    itemViewClickable.setOnClickListener(null);
    itemViewClickable = null;
    addClickable.setOnClickListener(null);
    addClickable = null;

    exitClickable.setOnClickListener(null);
    exitClickable = null;

    this.target = null;
  }
}
