/*
 * Connects the auth screen's views to its activity. The constructor sets the toolbar field and
 * attaches debounced click listeners that call `onSignupClick` and `onLoginClick`. `unbind`
 * detaches those listeners, clears the toolbar field, and throws if it is called a second time.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Kept only so its listener can be removed in `unbind`; the activity has no field for this
   * button.
   */
  private View createAccountView;

  private View loginView;

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message that ButterKnife throws if the id is
    // missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.auth_toolbar, "field 'toolbar'", NToolbar.class);
    view = Utils.findRequiredView(source, R.id.auth_create_account, "method 'onSignupClick'");
    createAccountView = view;
    // A debounced listener drops clicks that arrive before its posted re-enable step runs, so a
    // quick double tap starts sign-up once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_login, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // The target is nulled below, so a second call fails here instead of touching views that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
