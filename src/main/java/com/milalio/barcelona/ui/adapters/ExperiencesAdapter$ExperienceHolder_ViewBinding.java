/*
 * Wires an ExperienceHolder to its item layout. The constructor looks up four views by id and
 * stores them in the holder's fields, then puts a click listener on the layout root that calls the
 * holder's onItemClick. unbind undoes both steps and may run only once per binding.
 */
package com.milalio.barcelona.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExperiencesAdapter$ExperienceHolder_ViewBinding implements Unbinder {
  private ExperiencesAdapter.ExperienceHolder target;

  private View experienceLayout;

  public ExperiencesAdapter$ExperienceHolder_ViewBinding(final ExperiencesAdapter.ExperienceHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.experience_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.experience_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.experience_subtitle, "field 'subtitleView'", TextView.class);
    target.countryView = Utils.findRequiredViewAsType(source, R.id.experience_country, "field 'countryView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.experience_layout, "method 'onItemClick'");
    experienceLayout = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before they reach
    // onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExperiencesAdapter.ExperienceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.countryView = null;

    experienceLayout.setOnClickListener(null);
    experienceLayout = null;
  }
}
