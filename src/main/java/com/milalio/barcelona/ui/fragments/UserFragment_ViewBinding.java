/*
 * Binds UserFragment's seven text and button fields by id and attaches debounced click listeners
 * for its seven click handlers; unbind reverses all of it. Each required lookup fails with an
 * error naming the field or method when the view is missing or has the wrong type.
 */
package com.milalio.barcelona.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.barcelona.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach its listener.
   */
  private View loginView;

  private View logoutView;

  private View contactView;

  private View ratingView;

  private View faqView;

  private View deleteView;

  private View audioView;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.naviCoinsView = Utils.findRequiredViewAsType(source, R.id.user_navicoins, "field 'naviCoinsView'", TextView.class);
    target.premiumView = Utils.findRequiredViewAsType(source, R.id.user_premium, "field 'premiumView'", TextView.class);
    target.ticketsView = Utils.findRequiredViewAsType(source, R.id.user_tickets, "field 'ticketsView'", TextView.class);
    // The login view is both the loginButton field and the onLoginClick target, so it is found
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.user_login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.user_login, "field 'loginButton'", Button.class);
    loginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open
    // AuthActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // Logout follows the same find-once-then-cast pattern as login, because it is both a field and
    // a click target.
    view = Utils.findRequiredView(source, R.id.user_logout, "field 'logoutButton' and method 'onLogoutClick'");
    target.logoutButton = Utils.castView(view, R.id.user_logout, "field 'logoutButton'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameView'", TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'versionView'", TextView.class);
    // Contact, rating, FAQ, delete and audio are click targets only, with no matching field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.user_contact, "method 'onContactClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_rating, "method 'onRatingClick'");
    ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'onFAQClick'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_audio, "method 'onAudioClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these removes the fragment's references to views from the destroyed layout.
    target.naviCoinsView = null;
    target.premiumView = null;
    target.ticketsView = null;
    target.loginButton = null;
    target.logoutButton = null;
    target.nameView = null;
    target.versionView = null;

    // Listeners are detached before the references are dropped, so the old views no longer call
    // back into the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    ratingView.setOnClickListener(null);
    ratingView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    audioView.setOnClickListener(null);
    audioView = null;
  }
}
