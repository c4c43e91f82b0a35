/*
 * Points the adapter's textView field at a row's item_text view and clears it on unbind, which
 * throws if called a second time; each ButterKnife.bind call from the adapter creates a new one of
 * these.
 */
package com.milalio.barcelona.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.Utils;

public class LanguagesSpinnerAdapter_ViewBinding implements Unbinder {
  private LanguagesSpinnerAdapter target;

  public LanguagesSpinnerAdapter_ViewBinding(LanguagesSpinnerAdapter target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesSpinnerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
