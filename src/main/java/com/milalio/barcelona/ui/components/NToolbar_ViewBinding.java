/*
 * Fills and clears NToolbar's titleView in the form ButterKnife.bind expects. ButterKnife
 * constructs it with the toolbar as both target and source.
 */
package com.milalio.barcelona.ui.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.Utils;

public class NToolbar_ViewBinding implements Unbinder {
  private NToolbar target;

  public NToolbar_ViewBinding(NToolbar target) {
    this(target, target);
  }

  public NToolbar_ViewBinding(NToolbar target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if toolbar_title is missing or is not a
    // TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    NToolbar target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
