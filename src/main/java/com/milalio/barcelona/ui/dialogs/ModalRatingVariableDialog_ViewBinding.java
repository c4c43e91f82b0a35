/*
 * Wires ModalRatingVariableDialog's info text and two buttons from a view tree, and routes clicks
 * on the ok, exit and close views to its handlers; unbind undoes this. Each lookup is required, so
 * a layout missing any of these ids fails at bind time instead of leaving a null field.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class ModalRatingVariableDialog_ViewBinding implements Unbinder {
  private ModalRatingVariableDialog target;

  private View okView;

  private View exitView;

  private View closeView;

  public ModalRatingVariableDialog_ViewBinding(final ModalRatingVariableDialog target, View source) {
    this.target = target;

    View view;
    target.info = Utils.findRequiredViewAsType(source, R.id.dialog_info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialog_ok' and method 'onClickNext'");
    target.dialog_ok = Utils.castView(view, R.id.dialog_ok, "field 'dialog_ok'", Button.class);
    okView = view;
    // Debouncing listeners drop further clicks until the next frame is posted, so a double tap
    // cannot open two follow-up dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_exit, "field 'dialog_exit' and method 'onExitClick'");
    target.dialog_exit = Utils.castView(view, R.id.dialog_exit, "field 'dialog_exit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    // The close view is bound only for its click; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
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
    ModalRatingVariableDialog target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.dialog_ok = null;
    target.dialog_exit = null;

    okView.setOnClickListener(null);
    okView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
