/*
 * Wires a WatchTVFragment to its inflated layout: the constructor finds each required view by id,
 * stores it in the fragment's field, attaches click handlers that forward to the fragment's
 * methods, and resolves two colors against the view's theme. Every view that gets a click handler
 * is also kept in a private field so that unbind can detach its listener. unbind nulls the same
 * fragment fields, removes the six listeners and drops target; calling it a second time throws.
 * Construct it on the UI thread with the fragment's root view as source.
 */
package net.duohuo.magappx.sva.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnetor.app.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.video.widget.MediaController;

public class WatchTVFragment_ViewBinding<T extends WatchTVFragment> implements Unbinder {
  /**
   * Fragment being bound; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that got a click listener, kept only so unbind can remove
   * that listener.
   */
  private View view2131231958;

  private View view2131232240;

  private View view2131231443;

  private View view2131230806;

  private View view2131232227;

  private View view2131231129;

  @UiThread
  public WatchTVFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler, or only a handler.
    View view;
    // findRequiredView and its typed form throw if the id is absent from source, so a layout
    // missing any of these views fails here rather than later with a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", MagScollerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "field 'naviBack' and method 'naviBackClick'");
    target.naviBack = view;
    view2131231958 = view;
    // DebouncingOnClickListener lets only one click through until the main thread has run again,
    // so a double tap calls naviBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);
    target.videoPayBox = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBox'", ViewGroup.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'scrollView'", HorizontalScrollView.class);
    target.tabsView = Utils.findRequiredViewAsType(source, R.id.tabs_view, "field 'tabsView'", LinearLayout.class);
    target.loadingV = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingV'");
    target.videoToast = Utils.findRequiredView(source, R.id.video_toast, "field 'videoToast'");
    target.videoToastDes = Utils.findRequiredViewAsType(source, R.id.video_toast_des, "field 'videoToastDes'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.play_textview, "field 'playTextview' and method 'playTextviewClick'");
    // castView narrows the view already found to the field's type, failing with a message that
    // names the field if the type does not match.
    target.playTextview = Utils.castView(view, R.id.play_textview, "field 'playTextview'", TypefaceTextView.class);
    view2131232240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playTextviewClick();
      }
    });
    target.toastBox = Utils.findRequiredView(source, R.id.toast_box, "field 'toastBox'");
    view = Utils.findRequiredView(source, R.id.full_screen_image, "field 'fullScreenImage' and method 'fullScreenImageClick'");
    target.fullScreenImage = Utils.castView(view, R.id.full_screen_image, "field 'fullScreenImage'", ImageView.class);
    view2131231443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullScreenImageClick();
      }
    });
    target.groupV = Utils.findRequiredView(source, R.id.group, "field 'groupV'");
    target.listBoxV = Utils.findRequiredView(source, R.id.list_box, "field 'listBoxV'");
    target.magListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'magListView'", MagListView.class);
    target.advertisementBox = Utils.findRequiredView(source, R.id.advertisement_box, "field 'advertisementBox'");
    view = Utils.findRequiredView(source, R.id.advertisement_pic, "field 'advertisementPic' and method 'advertisementPicClick'");
    target.advertisementPic = Utils.castView(view, R.id.advertisement_pic, "field 'advertisementPic'", FrescoImageView.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advertisementPicClick();
      }
    });
    target.historicalProgram = Utils.findRequiredView(source, R.id.historical_program, "field 'historicalProgram'");
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", ListView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
    // The play view is looked up only to attach playClick; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.play, "method 'playClick'");
    view2131232227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    // Likewise close_clcik only forwards to closeClcik and has no fragment field.
    view = Utils.findRequiredView(source, R.id.close_clcik, "method 'closeClcik'");
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClcik();
      }
    });

    // Colors are read through the source view's context so that the theme of that context applies.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();

    target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
    target.link = Utils.getColor(res, theme, R.color.link);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means the fragment no longer holds references to views from this
    // layout.
    target.listView = null;
    target.naviBack = null;
    target.nameV = null;
    target.picV = null;
    target.videoView = null;
    target.videoPayBox = null;
    target.mediaController = null;
    target.scrollView = null;
    target.tabsView = null;
    target.loadingV = null;
    target.videoToast = null;
    target.videoToastDes = null;
    target.playTextview = null;
    target.toastBox = null;
    target.fullScreenImage = null;
    target.groupV = null;
    target.listBoxV = null;
    target.magListView = null;
    target.advertisementBox = null;
    target.advertisementPic = null;
    target.historicalProgram = null;
    target.listLeft = null;
    target.listRight = null;
    target.stub = null;

    // Each listener captures target, so it is removed before the view reference is dropped; left
    // attached, it would keep the fragment reachable from the view.
    view2131231958.setOnClickListener(null);
    view2131231958 = null;
    view2131232240.setOnClickListener(null);
    view2131232240 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131232227.setOnClickListener(null);
    view2131232227 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;

    this.target = null;
  }
}
