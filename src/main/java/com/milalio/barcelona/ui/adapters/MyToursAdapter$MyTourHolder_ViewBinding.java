package com.milalio.barcelona.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import bindings.ClickListener;
import bindings.ViewFinder;

/**
 * Binds MyTourHolder's views by id. Every lookup is required, so a layout missing one of these ids
 * fails when the holder is created.
 */
public class MyToursAdapter$MyTourHolder_ViewBinding implements Unbinder {
  private MyToursAdapter.MyTourHolder target;

  private View experienceLayout;

  public MyToursAdapter$MyTourHolder_ViewBinding(final MyToursAdapter.MyTourHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.experience_image, "field 'imageView'", ImageView.class);
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.experience_title, "field 'titleView'", TextView.class);
    target.subtitleView = ViewFinder.findRequiredViewAsType(source, R.id.experience_subtitle, "field 'subtitleView'", TextView.class);
    target.countryView = ViewFinder.findRequiredViewAsType(source, R.id.experience_country, "field 'countryView'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.experience_layout, "method 'onItemClick'");
    experienceLayout = view;
    // A click anywhere on the item layout is routed to the holder's onItemClick.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyToursAdapter.MyTourHolder target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.countryView = null;

    // Removes the listener so the view no longer references the holder.
    experienceLayout.setOnClickListener(null);
    experienceLayout = null;
  }
}
