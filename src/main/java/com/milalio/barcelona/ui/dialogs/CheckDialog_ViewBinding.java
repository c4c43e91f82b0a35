/*
 * Binds CheckDialog's views in the ButterKnife pattern. The constructor looks up the code field
 * and the pay and close buttons in the given root view, routes their clicks to onPayClick and
 * onCloseClick, and keeps the buttons so unbind can detach them. unbind clears the field and both
 * listeners and may be called only once.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.milalio.barcelona.R;

/** Ligación de datos de {@link CheckDialog}. */
public class CheckDialog_ViewBinding implements Unbinder {
  private CheckDialog target;

  private View payView;

  private View closeView;

  public CheckDialog_ViewBinding(CheckDialog target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout,
    // naming the field or method in the message.
    target.txt_check =
        Utils.findRequiredViewAsType(source, R.id.txt_check, "field 'txt_check'", TextInputEditText.class);

    View dialogPay = Utils.findRequiredView(source, R.id.dialog_pay, "method 'onPayClick'");
    this.payView = dialogPay;
    // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a quick
    // double tap calls onPayClick once.
    dialogPay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });

    View close = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    this.closeView = close;
    close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first and still reach the dialog to clear txt_check;
    // a second call finds null and throws.
    CheckDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txt_check = null;

    payView.setOnClickListener(null);
    this.payView = null;
    closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
