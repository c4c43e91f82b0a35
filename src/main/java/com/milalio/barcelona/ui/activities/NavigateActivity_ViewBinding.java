/*
 * Binds the navigation screen's layout views into the fields of a NavigateActivity, wires four of
 * those views to its click handlers, and undoes all of it on unbind. The constructor finds each
 * view by id in the given source view and casts it to the field's type. It keeps the four
 * clickable views in its own fields so that unbind can later detach their listeners. Construct it
 * only after the layout has been inflated. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NavigateDebugView;

public class NavigateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, and that null also marks the binding
   * as already cleared.
   */
  private NavigateActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. The close and
   * guided-navigation views have no activity field, so these fields are the only references kept
   * to them.
   */
  private View myLocationClickView;

  private View listenClickView;

  private View closeClickView;

  private View guidedNavigationClickView;

  public NavigateActivity_ViewBinding(NavigateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has a different type. A layout without any of these ids therefore
    // fails here instead of leaving a null field behind.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.navigate_subtitle, "field 'subtitleView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The description names both uses, so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.navigate_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
    target.myLocationButton = Utils.castView(view, R.id.navigate_my_location, "field 'myLocationButton'", FloatingActionButton.class);
    myLocationClickView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the next
    // frame, so a quick double tap calls onMyLocationClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick();
      }
    });
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.navigate_map_layout, "field 'mapLayout'", FrameLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.navigate_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.navigate_progressbar, "field 'progressBar'", ProgressBar.class);
    // Kept as a plain View, so no cast is needed.
    target.separator1 = Utils.findRequiredView(source, R.id.navigate_separator_1, "field 'separator1'");
    target.timeView = Utils.findRequiredViewAsType(source, R.id.navigate_time, "field 'timeView'", TextView.class);
    // Binding goes by id alone: nextStepView receives whatever view carries navigate_title_spam,
    // so renaming either side needs the other kept in step.
    target.nextStepView = Utils.findRequiredViewAsType(source, R.id.navigate_title_spam, "field 'nextStepView'", TextView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.navigate_distance, "field 'distanceView'", TextView.class);
    target.girlView = Utils.findRequiredViewAsType(source, R.id.navigate_girl, "field 'girlView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navigate_map_listen, "field 'listenButton' and method 'onListenClick'");
    target.listenButton = Utils.castView(view, R.id.navigate_map_listen, "field 'listenButton'", AppCompatButton.class);
    listenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListenClick();
      }
    });
    target.info1ImageView = Utils.findRequiredViewAsType(source, R.id.navigate_info_1_image, "field 'info1ImageView'", ImageView.class);
    target.info2ImageView = Utils.findRequiredViewAsType(source, R.id.navigate_info_2_image, "field 'info2ImageView'", ImageView.class);
    target.info1NumberView = Utils.findRequiredViewAsType(source, R.id.navigate_info_1_number, "field 'info1NumberView'", TextView.class);
    target.info2NumberView = Utils.findRequiredViewAsType(source, R.id.navigate_info_2_number, "field 'info2NumberView'", TextView.class);
    target.infoTextGroup = Utils.findRequiredViewAsType(source, R.id.navigate_info_text_group, "field 'infoTextGroup'", Group.class);
    target.infoArrowGroup = Utils.findRequiredViewAsType(source, R.id.navigate_info_arrow_group, "field 'infoArrowGroup'", Group.class);
    target.noSensorsGroup = Utils.findRequiredViewAsType(source, R.id.navigate_no_sensors_group, "field 'noSensorsGroup'", Group.class);
    target.debugView = Utils.findRequiredViewAsType(source, R.id.navigate_debug_view, "field 'debugView'", NavigateDebugView.class);
    target.mapGroup = Utils.findRequiredViewAsType(source, R.id.navigate_map_group, "field 'mapGroup'", Group.class);
    // Bound only for its click. The activity has no field for this view, so closeClickView is what
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.navigate_close, "method 'onCloseClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_guided_navigation, "method 'onGuidedNavigationClick'");
    guidedNavigationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuidedNavigationClick();
      }
    });
  }

  @Override
  public void unbind() {
    NavigateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so that a second unbind call hits the check above.
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object stays alive.
    target.titleView = null;
    target.subtitleView = null;
    target.myLocationButton = null;
    target.mapLayout = null;
    target.constraintLayout = null;
    target.progressBar = null;
    target.separator1 = null;
    target.timeView = null;
    target.nextStepView = null;
    target.distanceView = null;
    target.girlView = null;
    target.listenButton = null;
    target.info1ImageView = null;
    target.info2ImageView = null;
    target.info1NumberView = null;
    target.info2NumberView = null;
    target.infoTextGroup = null;
    target.infoArrowGroup = null;
    target.noSensorsGroup = null;
    target.debugView = null;
    target.mapGroup = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener.
    myLocationClickView.setOnClickListener(null);
    myLocationClickView = null;
    listenClickView.setOnClickListener(null);
    listenClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    guidedNavigationClickView.setOnClickListener(null);
    guidedNavigationClickView = null;
  }
}
