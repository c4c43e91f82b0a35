/*
 * Wires a point row's views into a PointsAdapter.PointHolder and sends taps on the name and on the
 * overflow button to the holder's onItemClick and onMoreClick. The constructor looks up each
 * required view by id, casts it to the holder's field type and attaches a debounced click
 * listener. It keeps the two clicked views so unbind can detach their listeners. unbind may be
 * called once, after which the holder's view fields are null.
 */
package com.milalio.barcelona.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class PointsAdapter$PointHolder_ViewBinding implements Unbinder {
  private PointsAdapter.PointHolder target;

  /**
   * Kept only so unbind can remove the click listener set on the name view.
   */
  private View pointNameView;

  private View pointMoreView;

  public PointsAdapter$PointHolder_ViewBinding(final PointsAdapter.PointHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout,
    // naming both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.point_name, "field 'nameView' and method 'onItemClick'");
    target.nameView = Utils.castView(view, R.id.point_name, "field 'nameView'", TextView.class);
    pointNameView = view;
    // Debounced so that a burst of taps reaches onItemClick once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
    target.orderView = Utils.findRequiredViewAsType(source, R.id.point_order, "field 'orderView'", TextView.class);
    target.lineTopView = Utils.findRequiredView(source, R.id.point_line_top, "field 'lineTopView'");
    target.lineBottomView = Utils.findRequiredView(source, R.id.point_line_bottom, "field 'lineBottomView'");
    view = Utils.findRequiredView(source, R.id.point_more, "field 'moreView' and method 'onMoreClick'");
    target.moreView = Utils.castView(view, R.id.point_more, "field 'moreView'", ImageButton.class);
    pointMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointsAdapter.PointHolder target = this.target;
    // A second call finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.orderView = null;
    target.lineTopView = null;
    target.lineBottomView = null;
    target.moreView = null;

    // Removing the listeners drops the anonymous classes' reference to the holder.
    pointNameView.setOnClickListener(null);
    pointNameView = null;
    pointMoreView.setOnClickListener(null);
    pointMoreView = null;
  }
}
