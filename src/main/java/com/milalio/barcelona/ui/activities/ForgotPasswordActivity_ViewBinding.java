/*
 * Binds the forgot-password screen's views to its activity. The username field gets both an
 * editor-action listener and a focus listener, and the send and login buttons get debounced click
 * listeners. All required views are looked up by id and fail binding if absent or of the wrong
 * type. `unbind` clears the six activity fields and every listener, and throws on a second call.
 */
package com.milalio.barcelona.ui.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * The username view is kept here because `unbind` must remove two listeners from it.
   */
  private View usernameMailView;

  private View forgotView;

  private View loginView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.forgot_toolbar, "field 'toolbar'", NToolbar.class);
    // One lookup supplies the field and both listener targets; the description string lists all
    // three for the error message.
    view = Utils.findRequiredView(source, R.id.forgot_username_mail, "field 'usernameView', method 'onUsernameAction', and method 'onFocusChange'");
    target.usernameView = Utils.castView(view, R.id.forgot_username_mail, "field 'usernameView'", TextInputEditText.class);
    usernameMailView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, so the field treats the action as consumed only
        // when the handler returns true.
        return target.onUsernameAction(actionId);
      }
    });
    // The view argument is passed through along with the focus state, matching the handler's two
    // parameters.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    target.usernameViewLayout = Utils.findRequiredViewAsType(source, R.id.forgot_username_mail_layout, "field 'usernameViewLayout'", TextInputLayout.class);
    target.sendedView = Utils.findRequiredViewAsType(source, R.id.forgot_sended, "field 'sendedView'", TextView.class);
    // The send button becomes the `forgotButton` field and also calls `onSendClick` through a
    // debounced listener, so a rapid double tap sends one request.
    view = Utils.findRequiredView(source, R.id.forgot_button, "field 'forgotButton' and method 'onSendClick'");
    target.forgotButton = Utils.castView(view, R.id.forgot_button, "field 'forgotButton'", Button.class);
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.forgot_login, "field 'loginButton'", Button.class);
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
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the clearing below makes any repeat call throw above.
    this.target = null;

    target.toolbar = null;
    target.usernameView = null;
    target.usernameViewLayout = null;
    target.sendedView = null;
    target.forgotButton = null;
    target.loginButton = null;

    ((TextView) usernameMailView).setOnEditorActionListener(null);
    // The editor-action listener is removed just above through a TextView cast, and the focus
    // listener here, before the reference is dropped.
    usernameMailView.setOnFocusChangeListener(null);
    usernameMailView = null;
    // Detaching the click listeners removes the last references the views hold to the activity.
    forgotView.setOnClickListener(null);
    forgotView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
