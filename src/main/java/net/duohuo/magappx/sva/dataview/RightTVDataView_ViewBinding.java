/*
 * Connects a RightTVDataView to its inflated layout: it looks up the header, entry and text views,
 * routes taps on text_box to textClick, and resolves the two highlight colours. unbind clears the
 * view fields and the listener, and a second call throws.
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

import net.duohuo.magappx.common.view.TypefaceTextView;

public class RightTVDataView_ViewBinding<T extends RightTVDataView> implements Unbinder {
  protected T target;

  private View textBoxView;


  @UiThread
  public RightTVDataView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is absent or a view has another
    // type, so the layout must contain every id used here.
    View view;
    target.listviewV = Utils.findRequiredView(source, R.id.listview, "field 'listviewV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TypefaceTextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.text2, "field 'text2'", TypefaceTextView.class);
    // text_box is looked up only to attach the listener and is kept in textBoxView, not in a field
    // of the target.
    view = Utils.findRequiredView(source, R.id.text_box, "method 'textClick'");
    textBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClick();
      }
    });
    // The colours are resolved once through the source view's resources and theme and stay fixed
    // for the life of the row.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
    target.red = Utils.getColor(res, theme, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared, because the colour fields are ints and hold no reference.
    target.listviewV = null;
    target.nameV = null;
    target.text1 = null;
    target.text2 = null;

    // The listener is removed so the text box stops holding the target through the anonymous
    // class.
    textBoxView.setOnClickListener(null);
    textBoxView = null;

    this.target = null;
  }
}
