/*
 * Binds PrivacyDialog's policy and terms text views and hooks their clicks, plus the continue
 * button's click, to the dialog's handlers; unbind clears the fields and listeners. Required
 * lookups make a missing id fail at bind time.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View policyClickView;

  private View termsClickView;

  private View continueView;

  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    // The policy view serves both as a field, which underlineLinks needs later, and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.dialog_policy, "field 'policyView' and method 'onPolicyClick'");
    target.policyView = Utils.castView(view, R.id.dialog_policy, "field 'policyView'", TextView.class);
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_terms, "field 'termsView' and method 'onTermsClick'");
    target.termsView = Utils.castView(view, R.id.dialog_terms, "field 'termsView'", TextView.class);
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
    // Continue is click-only; the dialog holds no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_continue, "method 'onContinueClick'");
    continueView = view;
    // Debouncing ignores further clicks until the next frame, so a fast double tap cannot start
    // the device report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.policyView = null;
    target.termsView = null;

    policyClickView.setOnClickListener(null);
    policyClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
