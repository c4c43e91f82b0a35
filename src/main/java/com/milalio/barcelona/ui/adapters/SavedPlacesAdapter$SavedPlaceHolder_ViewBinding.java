/*
 * Wires a saved-place row's views into a SavedPlacesAdapter.SavedPlaceHolder, filling its name and
 * overflow-button fields. Taps on the overflow button go to onMoreClick and taps on the whole row
 * layout go to onItemClick. Views carrying listeners are kept so unbind can detach them, and
 * unbind may be called only once.
 */
package com.milalio.barcelona.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class SavedPlacesAdapter$SavedPlaceHolder_ViewBinding implements Unbinder {
  private SavedPlacesAdapter.SavedPlaceHolder target;

  private View savedPlaceMoreView;

  private View savedPlaceLayoutView;

  public SavedPlacesAdapter$SavedPlaceHolder_ViewBinding(final SavedPlacesAdapter.SavedPlaceHolder target,
      View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.savedplace_name, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.savedplace_more, "field 'moreView' and method 'onMoreClick'");
    target.moreView = Utils.castView(view, R.id.savedplace_more, "field 'moreView'", ImageButton.class);
    savedPlaceMoreView = view;
    // Debounced so that rapid repeated taps open the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClick();
      }
    });
    // The row layout is looked up only to receive clicks and has no holder field.
    view = Utils.findRequiredView(source, R.id.savedplace_layout, "method 'onItemClick'");
    savedPlaceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    SavedPlacesAdapter.SavedPlaceHolder target = this.target;
    // A repeat call fails here rather than acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.moreView = null;

    // Removing the listeners drops their reference to the holder.
    savedPlaceMoreView.setOnClickListener(null);
    savedPlaceMoreView = null;
    savedPlaceLayoutView.setOnClickListener(null);
    savedPlaceLayoutView = null;
  }
}
