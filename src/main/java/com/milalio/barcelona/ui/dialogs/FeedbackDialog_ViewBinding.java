/*
 * Binds FeedbackDialog's text field and routes clicks on its rating and close buttons to
 * onRatingClick and onCloseClick through debouncing listeners. The button views are kept so unbind
 * can detach them. unbind also clears the field and throws if called twice.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

/** Ligación de datos de {@link FeedbackDialog}. */
public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  private View ratingView;

  private View closeView;

  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step, and throws if the id is missing or
    // the view is not an EditText.
    target.et_rating_text = Utils.findRequiredViewAsType(source, R.id.et_rating_text, "field 'et_rating_text'", EditText.class);

    View b_rating = Utils.findRequiredView(source, R.id.b_rating, "method 'onRatingClick'");
    this.ratingView = b_rating;
    b_rating.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick();
      }
    });

    View iv_close = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    this.closeView = iv_close;
    iv_close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first and still reach the dialog to clear
    // et_rating_text.
    FeedbackDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_rating_text = null;

    // After this, clicks on either button no longer reach the dialog.
    ratingView.setOnClickListener(null);
    this.ratingView = null;
    closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
