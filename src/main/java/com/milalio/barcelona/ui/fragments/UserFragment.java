/*
 * Profile screen that shows the signed-in user's name, ticket and coin counts. It offers login,
 * logout, account deletion, contact, FAQ, app rating and an audio dialog. onCreateView refreshes
 * the display through updateUserInfo and creates the wallets view model, and updateUserInfo runs
 * again after AuthActivity returns, after logout and after a successful delete. The audio and
 * delete actions need a current user from the data manager and start the login flow when there is
 * none. Starting login also sends a visit metric with device details and, when available, the last
 * known location.
 */
package com.milalio.barcelona.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.activities.AuthActivity;
import com.milalio.barcelona.ui.components.NToolbar;
import com.milalio.barcelona.ui.dialogs.AudioSignoDialog;
import com.milalio.barcelona.ui.dialogs.DeleteDialog;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletsViewModel;

import api.ApiCallback;

import app.dialogs.AppUtils;

import base.BaseFragment;

import toolbar.ToolbarHost;

import io.branch.referral.Branch;

/**
 * Receives the confirmed deletion from DeleteDialog through onDelete.
 */
public class UserFragment extends BaseFragment implements DeleteDialog.DeleteListener {



  @BindView(R.id.user_navicoins) TextView naviCoinsView;
  @BindView(R.id.user_premium) TextView premiumView;
  @BindView(R.id.user_tickets) TextView ticketsView;
  @BindView(R.id.user_login) Button loginButton;
  @BindView(R.id.user_logout) Button logoutButton;
  @BindView(R.id.user_name) TextView nameView;
  @BindView(R.id.txt_version) TextView versionView;

  /**
   * Created in onCreateView and used to refetch wallets when request 1001 returns RESULT_OK.
   */
  private WalletsViewModel walletsViewModel;


  public UserFragment() {}

  // Refreshes the views with the current user's data.
  private void updateUserInfo() {

    // A null current user means signed out: login is shown, logout hidden, the name cleared and
    // both counters set to "0".
    User user = NApp.getDataManager().getCurrentUser();
    boolean loggedIn = user != null;
    logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    nameView.setText(loggedIn ? user.getUsername() : null);
    ticketsView.setText(loggedIn ? String.valueOf(user.getTickets()) : "0");
    naviCoinsView.setText(loggedIn ? String.valueOf(user.getNavicoins()) : "0");
    versionView.setText("v.5.0.11");
  }

  /**
   * Sends the visit metric, skipping it once the stored "id_click_s" value contains "0". The first
   * call appends ",0", so an empty value becomes ",0" and any later call returns early.
   */
  private void sendTourVisitMetric() {

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

    String idTours = pref.getString("id_click_s", "");

    if (idTours.contains("0")) {

      return;
    } else {
      Log.e("metrica", "createTourVisitsSign");
      // The marker is written before the request is made, so a send that fails later is not
      // retried.
      SharedPreferences.Editor editor = pref.edit();
      editor.putString("id_click_s", pref.getString("id_click_s", "") + ",0");
      editor.apply();
      // Device release, manufacturer, model and local IP are read before the async location
      // lookup, so each callback below can use them.
      final String release = Build.VERSION.RELEASE;
      final String ip = AppUtils.getLocalIpAddress();
      final String manufacturer = AppUtils.getDeviceManufacturer();
      final String model = AppUtils.getDeviceModel();

      // Listeners registered with the activity are removed when that activity stops. Exactly one
      // createUnlockTourClicks call follows, whether the lookup succeeds with a location, succeeds
      // without one, or fails.
      LocationServices.getFusedLocationProviderClient(getActivity())
          .getLastLocation()
          .addOnSuccessListener(
              getActivity(),
              new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                  // Sends the location as "lat, lng", for example "41.38, 2.17"; without a
                  // location an empty string is sent. The server's response is ignored in every
                  // case.
                  if (location != null) {
                    NApp.getDataManager()
                        .createUnlockTourClicks(
                            release,
                            manufacturer,
                            model,
                            ip,
                            location.getLatitude() + ", " + location.getLongitude(),
                            0,
                            "",
                            new ApiCallback<Boolean>() {
                              @Override
                              public void onSuccess(Boolean result) {}

                              @Override
                              public void onError(APIError error) {}
                            });
                  } else {
                    NApp.getDataManager()
                        .createUnlockTourClicks(
                            release,
                            manufacturer,
                            model,
                            ip,
                            "",
                            0,
                            "",
                            new ApiCallback<Boolean>() {
                              @Override
                              public void onSuccess(Boolean result) {}

                              @Override
                              public void onError(APIError error) {}
                            });
                  }
                }
              })
          .addOnFailureListener(
              getActivity(),
              new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                  NApp.getDataManager()
                      .createUnlockTourClicks(
                          release,
                          manufacturer,
                          model,
                          ip,
                          "",
                          0,
                          "",
                          new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {}

                            @Override
                            public void onError(APIError error) {}
                          });
                }
              });
    }
  }

  /**
   * The arguments bundle is empty because the fragment takes no parameters.
   */
  public static UserFragment newInstance() {

    Bundle args = new Bundle();

    UserFragment fragment = new UserFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Signed-in users get the audio dialog and others go to the login flow; any exception is logged
   * rather than thrown.
   */
  @OnClick(R.id.app_audio) void onAudioClick() {
    try {

      if(NApp.getDataManager().getCurrentUser() != null) {

        AudioSignoDialog audioSignoDialog = new AudioSignoDialog(getActivity(),null, null, null);

        audioSignoDialog.show();

      } else {
        onLoginClick();
      }
    } catch (Exception ex) {
      Log.e("UserFragment", ex.getLocalizedMessage(), ex);
    }

  }




  /**
   * Request 5 refreshes the views whatever the result, so a cancelled login still redraws. Request
   * 1001 refetches wallets and shows a toast only on RESULT_OK.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 5 returns from AuthActivity
    if (requestCode == 5) {
      updateUserInfo();
    } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      walletsViewModel.fetchWallets();
      Toast.makeText(
              requireContext(),
              R.string.toast_message_wallet_imported,
              Toast.LENGTH_SHORT)
              .show();
    }
  }

  /**
   * Sets the host toolbar's title and type on attach; hosts that do not implement ToolbarHost are
   * left unchanged.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ToolbarHost) {
      String title = getString(R.string.PROFILE_TITLE);
      ToolbarHost toolbarHost = (ToolbarHost) context;
      toolbarHost.setToolbarTitle(title);
      toolbarHost.setToolbarType(NToolbar.Type.NONE);
    }
  }

  /**
   * Exceptions from starting the email intent, such as no app being able to handle it, are logged
   * instead of crashing.
   */
  @OnClick(R.id.user_contact) void onContactClick() {
    try {
      startActivity(
          AppUtils.createEmailIntent("info@company.example"));
    } catch (Exception ex) {
      Log.e("UserFragment", ex.getLocalizedMessage(), ex);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_user, container, false);
    unbinder = ButterKnife.bind(this, v);
    updateUserInfo();
    // Created after the views are bound; onActivityResult relies on it for request 1001.
    walletsViewModel = new WalletsViewModel(requireContext());


    return v;
  }

  /**
   * Deletion is offered only to a signed-in user; otherwise the login flow starts.
   */
  @OnClick(R.id.delete) void onDeleteClick() {
    if (NApp.getDataManager().getCurrentUser() != null) {
      new DeleteDialog(getActivity(), this).show();
    } else {
      onLoginClick();
    }
  }

  @OnClick(R.id.faq) void onFAQClick() {
    try {
      AppUtils.openUrlInChromeTab("https://www.company.example/FAQ/", getContext());
    } catch (Exception ex) {
      Log.e("UserFragment", ex.getLocalizedMessage(), ex);
    }
  }

  /**
   * Sends the visit metric before every login attempt, although it is only sent the first time;
   * request code 5 is matched in onActivityResult.
   */
  @OnClick(R.id.user_login) void onLoginClick() {

    sendTourVisitMetric();

    startActivityForResult(new Intent(requireActivity(), AuthActivity.class),
        5);
    requireActivity().overridePendingTransition(R.anim.bottom_to_top, R.anim.hold);
  }


  /**
   * Logout is local only: after confirmation, the Branch session and stored user are cleared and
   * the views refreshed, with no server call, unlike onDelete.
   */
  @OnClick(R.id.user_logout) void onLogoutClick() {
    new AlertDialog.Builder(requireContext()).setTitle(R.string.LOG_OUT)
        .setMessage(R.string.logout_confirm)
        .setPositiveButton(R.string.LOG_OUT, new DialogInterface.OnClickListener() {

          @Override public void onClick(DialogInterface dialog, int which) {

            // Reset user
            Branch.getInstance().logout();
            NApp.getDataManager().clearCurrentUser();

            // Update info
            updateUserInfo();

            // Display message
            Toast.makeText(requireContext(), R.string.logout_success, Toast.LENGTH_SHORT).show();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }


  /**
   * Requests review info and, if that succeeds, launches the in-app review flow; otherwise it
   * opens the app's own store listing. Toasts report a failed launch or a completed flow. The
   * getActivity check stops the work once the fragment is detached.
   */
  @OnClick(R.id.app_rating)
  void onRatingClick() {
    try {
      ReviewManager reviewManager = ReviewManagerFactory.create(getActivity());
      Task<ReviewInfo> request = reviewManager.requestReviewFlow();
      request
          .addOnCompleteListener(
              new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                  if (getActivity() == null) return;
                  if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(getActivity(), reviewInfo);
                    flow.addOnFailureListener(
                            new OnFailureListener() {
                              @Override
                              public void onFailure(Exception e) {
                                Toast.makeText(getActivity(), R.string.txt_rating_fail, Toast.LENGTH_SHORT)
                                        .show();
                              }
                            })
                        .addOnCompleteListener(
                            new OnCompleteListener<Void>() {
                              @Override
                              public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                  Toast.makeText(
                                          getActivity(),
                                          R.string.txt_rating_success,
                                          Toast.LENGTH_SHORT)
                                      .show();
                                }
                              }
                            });
                  } else {
                    AppUtils.openInPlayStore(getContext(), getActivity().getPackageName());
                  }
                }
              })
          .addOnFailureListener(
              new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {}
              });
    } catch (Exception ex) {
      Log.e("UserFragment", ex.getLocalizedMessage(), ex);
    }
  }

  /**
   * Called by DeleteDialog after confirmation. It runs the data manager's logOut, and on success
   * clears the Branch session and the stored user. Both branches hide the progress indicator, and
   * the error toast is shown only while an activity is present.
   */
  @Override public void onDelete() {

    NApp.getDataManager().logOut(new ApiCallback<Boolean>() {
      @Override public void onSuccess(Boolean result) {
        hideProgress();
        // Reset user
        Branch.getInstance().logout();

        NApp.getDataManager().clearCurrentUser();

        // Update info, unless the screen has gone meanwhile
        if (unbinder != null) updateUserInfo();
      }

      @Override public void onError(APIError error) {
        hideProgress();

        // Display message
        if (getActivity() != null) Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
      }
    });
  }
}
