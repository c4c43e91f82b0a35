/*
 * Binds the saved-place screen's views into the fields of a SavedPlaceActivity and attaches click
 * handlers for my location, Let's go, the more menu, map expand and back. The constructor finds
 * each id in the inflated source view and keeps each clickable view in a field of its own. unbind
 * nulls the activity's fields and removes those five listeners. unbind may run only once, because
 * a second call finds target already cleared and throws.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;

public class SavedPlaceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which checks it to reject a second call.
   */
  private SavedPlaceActivity target;

  private View myLocationClickView;

  private View letsgoClickView;

  private View moreClickView;

  private View mapExpandClickView;

  private View backClickView;

  public SavedPlaceActivity_ViewBinding(SavedPlaceActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has the wrong type, so the layout must contain every one of these ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.savedplace_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.savedplace_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.savedplace_subtitle, "field 'subtitleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.savedplace_points, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.savedplace_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
    target.myLocationButton = Utils.castView(view, R.id.savedplace_my_location, "field 'myLocationButton'", FloatingActionButton.class);
    myLocationClickView = view;
    // Debouncing drops a click that arrives before the next frame after another debounced click,
    // so a quick double tap starts just one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.savedplace_scrollview, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.savedplace_button, "field 'letsgoButton' and method 'onLetsGoClick'");
    target.letsgoButton = Utils.castView(view, R.id.savedplace_button, "field 'letsgoButton'", Button.class);
    letsgoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLetsGoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.savedplace_more, "field 'moreButton' and method 'onMoreClick'");
    target.moreButton = Utils.castView(view, R.id.savedplace_more, "field 'moreButton'", ImageView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    // The expand and back views are bound for clicks only, so these two fields are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.savedplace_map_expand, "method 'onMapExpandClick'");
    mapExpandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapExpandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.savedplace_back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SavedPlaceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.recyclerView = null;
    target.myLocationButton = null;
    target.scrollView = null;
    target.letsgoButton = null;
    target.moreButton = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // listener.
    myLocationClickView.setOnClickListener(null);
    myLocationClickView = null;
    letsgoClickView.setOnClickListener(null);
    letsgoClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    mapExpandClickView.setOnClickListener(null);
    mapExpandClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
