/*
 * Binds the experience map screen's layout to its activity. It fills eight view fields and
 * attaches six debounced click listeners for previous point, next point, my location, start tour,
 * listen and let's go. The constructor finds every view through required-view helpers that throw
 * on a missing id or a wrong type. `unbind` nulls the activity's fields, detaches each listener
 * and refuses to run twice.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExperienceMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`; a null value means the bindings are already cleared.
   */
  private ExperienceMapActivity target;

  /**
   * The private view fields mirror the six clickable views so `unbind` can remove their listeners,
   * including the two that have no activity field.
   */
  private View previousPointView;

  private View nextPointView;

  private View myLocationView;

  private View startView;

  private View listenView;

  private View letsGoView;

  public ExperienceMapActivity_ViewBinding(final ExperienceMapActivity target, View source) {
    this.target = target;

    View view;
    target.orderView = Utils.findRequiredViewAsType(source, R.id.experience_point_order, "field 'orderView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.experience_point_name, "field 'nameView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.experience_point_address, "field 'addressView'", TextView.class);
    // The previous-point button is both the `previousView` field and a click target; one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.experience_point_previous, "field 'previousView' and method 'onPreviousPointClick'");
    // The button is cast to ImageButton, so the layout must declare that type at this id.
    target.previousView = Utils.castView(view, R.id.experience_point_previous, "field 'previousView'", ImageButton.class);
    previousPointView = view;
    // Debounced clicks are dropped until the listener's posted re-enable step runs, so repeated
    // taps do not step back several points at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousPointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_point_next, "field 'nextView' and method 'onNextPointClick'");
    target.nextView = Utils.castView(view, R.id.experience_point_next, "field 'nextView'", ImageButton.class);
    nextPointView = view;
    // Debouncing here keeps a rapid double tap from skipping more than one point forward.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPointClick();
      }
    });
    // The toolbar is a field only and gets no click listener from this class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.experience_toolbar, "field 'toolbar'", NToolbar.class);
    view = Utils.findRequiredView(source, R.id.experience_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
    target.myLocationButton = Utils.castView(view, R.id.experience_my_location, "field 'myLocationButton'", FloatingActionButton.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_start, "field 'startButton' and method 'onStartTourClick'");
    target.startButton = Utils.castView(view, R.id.experience_start, "field 'startButton'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTourClick();
      }
    });
    // Listen and let's go appear only as click handlers; the activity has no fields for these
    // views.
    view = Utils.findRequiredView(source, R.id.experience_listen, "method 'onListenClick'");
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_lets_go, "method 'onLetsGoClick'");
    letsGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLetsGoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the clearing below, so any later call throws above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no reference
    // to the views.
    target.orderView = null;
    target.nameView = null;
    target.addressView = null;
    target.previousView = null;
    target.nextView = null;
    target.toolbar = null;
    target.myLocationButton = null;
    target.startButton = null;

    // Listeners come off before the references are dropped. This removes the captured activity
    // from each view, including listen and let's go, which have no activity fields.
    previousPointView.setOnClickListener(null);
    previousPointView = null;
    nextPointView.setOnClickListener(null);
    nextPointView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    startView.setOnClickListener(null);
    startView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    letsGoView.setOnClickListener(null);
    letsGoView = null;
  }
}
