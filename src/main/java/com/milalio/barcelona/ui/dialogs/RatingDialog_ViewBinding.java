/*
 * Binds RatingDialog's text field and rating bar, and routes the submit and close views to
 * onRatingClick and onCloseClick; unbind clears them. The two views without fields are kept only
 * so that their listeners can be removed.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  private View ratingView;

  private View closeView;

  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    this.target = target;

    View view;
    target.et_rating_text = Utils.findRequiredViewAsType(source, R.id.et_rating_text, "field 'et_rating_text'", EditText.class);
    target.rb_rating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rb_rating'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.b_rating, "method 'onRatingClick'");
    ratingView = view;
    // Debounced so that a quick double tap on submit cannot run submitRating twice and record the
    // id or unlock twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    RatingDialog target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rating_text = null;
    target.rb_rating = null;

    ratingView.setOnClickListener(null);
    ratingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
