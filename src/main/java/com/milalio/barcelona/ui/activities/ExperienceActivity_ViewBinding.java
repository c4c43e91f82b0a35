/*
 * Binds the experience screen's layout to its activity. It fills seventeen view fields by id and
 * attaches five debounced click listeners, which call the start-tour, my-location, back, intro and
 * map-expand handlers. Each lookup uses ButterKnife's required-view helpers, so binding throws if
 * an id is absent from the layout or resolves to another view type. `unbind` nulls every field,
 * removes each listener and refuses a second call.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; that null marks the bindings as cleared.
   */
  private ExperienceActivity target;

  /**
   * Each private view field here exists so `unbind` can detach its listener; the activity fields
   * are cleared separately.
   */
  private View startView;

  private View myLocationView;

  private View backView;

  private View introView;

  private View mapExpandView;

  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.experience_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.experience_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.experience_subtitle, "field 'subtitleView'", TextView.class);
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.experience_language, "field 'languageSpinner'", Spinner.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.experience_guide, "field 'guideView'", TextView.class);
    target.placeView = Utils.findRequiredViewAsType(source, R.id.experience_place, "field 'placeView'", TextView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.experience_distance, "field 'distanceView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.experience_time, "field 'timeView'", TextView.class);
    target.guideInfoView = Utils.findRequiredViewAsType(source, R.id.experience_guide_info, "field 'guideInfoView'", TextView.class);
    target.placeInfoView = Utils.findRequiredViewAsType(source, R.id.experience_places_info, "field 'placeInfoView'", TextView.class);
    target.distanceInfoView = Utils.findRequiredViewAsType(source, R.id.experience_distance_info, "field 'distanceInfoView'", TextView.class);
    target.timeInfoView = Utils.findRequiredViewAsType(source, R.id.experience_time_info, "field 'timeInfoView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.experience_points, "field 'recyclerView'", RecyclerView.class);
    // The scroll view is cast to NestedScrollView, so the layout must use that class or a subclass
    // of it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.experience_scrollview, "field 'scrollView'", NestedScrollView.class);
    // The start button is both a field and a click target, so it is looked up once and the same
    // view serves both purposes.
    view = Utils.findRequiredView(source, R.id.experience_start, "field 'startButton' and method 'onStartTourClick'");
    // `castView` checks the type of the view already found, with no second lookup by id.
    target.startButton = Utils.castView(view, R.id.experience_start, "field 'startButton'", Button.class);
    startView = view;
    // A debounced listener ignores clicks that come before its posted re-enable step, so a rapid
    // double tap starts the tour once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTourClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
    // Cast to FloatingActionButton, the Material component, so the layout must declare that type
    // at this id.
    target.myLocationButton = Utils.castView(view, R.id.experience_my_location, "field 'myLocationButton'", FloatingActionButton.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick();
      }
    });
    // The rating bar is only a field and has no listener, so `unbind` nulls it but detaches
    // nothing.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_tour, "field 'ratingBar'", RatingBar.class);
    // Back, intro and map-expand are click targets only. They are held in this class's private
    // fields and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.experience_back, "method 'onBackButtonClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_intro, "method 'onIntroClick'");
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_map_expand, "method 'onMapExpandClick'");
    mapExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapExpandClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceActivity target = this.target;
    // Reading into a local and nulling the field first makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to the view hierarchy after
    // unbinding.
    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.languageSpinner = null;
    target.guideView = null;
    target.placeView = null;
    target.distanceView = null;
    target.timeView = null;
    target.guideInfoView = null;
    target.placeInfoView = null;
    target.distanceInfoView = null;
    target.timeInfoView = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.startButton = null;
    target.myLocationButton = null;
    target.ratingBar = null;

    // Each listener is an anonymous class that captures the activity. Clearing it breaks the link
    // from the views back to the activity.
    startView.setOnClickListener(null);
    startView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    backView.setOnClickListener(null);
    backView = null;
    introView.setOnClickListener(null);
    introView = null;
    mapExpandView.setOnClickListener(null);
    mapExpandView = null;
  }
}
