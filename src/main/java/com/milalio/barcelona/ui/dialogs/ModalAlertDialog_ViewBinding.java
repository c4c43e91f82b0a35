/*
 * Wires ModalAlertDialog's OK, close and exit buttons to onClickNext, onCloseClick and onExitClick
 * through debouncing listeners, keeping each view so unbind can remove its listener. No dialog
 * fields are bound. unbind may run only once, and a second call throws.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

/** Ligación de datos de {@link ModalAlertDialog}. */
public class ModalAlertDialog_ViewBinding implements Unbinder {
  private ModalAlertDialog target;

  private View okView;

  private View closeView;

  private View exitView;

  public ModalAlertDialog_ViewBinding(final ModalAlertDialog target, View source) {
    this.target = target;
    // Guarda cada referencia en la variable correspondiente
    View view;
    // findRequiredView throws if the layout lacks the id, naming the method in the message; the
    // same local is reused for the next two buttons.
    view = Utils.findRequiredView(source, R.id.dialog_ok, "method 'onClickNext'");
    this.okView = view;
    // The debouncing listener ignores clicks that arrive right after a handled one, so a double
    // tap reaches onAccept or onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_exit, "method 'onExitClick'");
    this.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is checked and then nulled, so a repeated unbind throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    okView.setOnClickListener(null);
    this.okView = null;
    closeView.setOnClickListener(null);
    this.closeView = null;
    exitView.setOnClickListener(null);
    this.exitView = null;
  }
}
