/*
 * Assigns the radio row's views to the data view's fields and sends clicks on the item root to
 * playClick through a debouncing listener. It also resolves grey_light against the source view's
 * theme. unbind nulls every view field, detaches the click listener and clears target.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class ListenRadioDataView_ViewBinding<T extends ListenRadioDataView> implements Unbinder {
  protected T target;

  private View playClickView;

  @UiThread
  public ListenRadioDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.playV = Utils.findRequiredView(source, R.id.play, "field 'playV'");
    target.playIconV = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIconV'", ImageView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TypefaceTextView.class);
    target.startTimeV = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeV'", TypefaceTextView.class);
    target.desBoxV = Utils.findRequiredViewAsType(source, R.id.des_box, "field 'desBoxV'", ViewGroup.class);
    // The item view is not stored on the target; playClickView keeps it only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.item, "method 'playClick'");
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    // The color is resolved through the source view's own context and theme, so a themed value
    // resolves as it would for that view.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grey_light = Utils.getColor(res, theme, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playV = null;
    target.playIconV = null;
    target.picV = null;
    target.titleV = null;
    target.desV = null;
    target.startTimeV = null;
    target.desBoxV = null;

    // The anonymous listener holds the final target, so detaching it drops that reference along
    // with the view fields.
    playClickView.setOnClickListener(null);
    playClickView = null;

    this.target = null;
  }
}
