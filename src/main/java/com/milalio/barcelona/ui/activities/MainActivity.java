/*
 * Wires a TabLayout to a single fragment container and to an NToolbar that fragments drive through
 * the ToolbarHost methods. A shared place from the launch intent starts a chain: a dialog offers
 * navigation or saving. Saving loads the user's stored lists off the main thread, asks which list
 * to use, then creates the place in that list behind a loading dialog. Errors at each step end in
 * a toast.
 */
package com.milalio.barcelona.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.BranchData;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.components.NToolbar;
import com.milalio.barcelona.ui.dialogs.PrivacyDialog;
import com.milalio.barcelona.ui.fragments.MyToursFragment;
import com.milalio.barcelona.ui.fragments.ToursFragment;
import com.milalio.barcelona.ui.fragments.UserFragment;

import api.ApiCallback;
import api.client.ApiCallbackObserver;
import app.dialogs.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import toolbar.ToolbarHost;

import java.util.List;

/**
 * Home screen: the tours, my tours and profile tabs under one NToolbar. Each tab change puts in a
 * new fragment, whose onAttach sets the toolbar's title and icon. A shared place that came in
 * through a link (BRANCH_DATA) is offered once the screen opens.
 */
public class MainActivity extends BaseActivity implements ToolbarHost {

    private NToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TabLayout tabs = findViewById(R.id.main_tabs);
        // Adding the first tab selects it before the listener exists, so the explicit showTab(0)
        // below is what fills the container.
        tabs.addTab(tabs.newTab().setText(R.string.TOURS_TITLE));
        tabs.addTab(tabs.newTab().setText(R.string.MY_TOURS_TITLE));
        tabs.addTab(tabs.newTab().setText(R.string.PROFILE_TITLE));
        // Reselecting the current tab does nothing, so its fragment keeps its state.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // After recreation the fragment manager restores the last fragment, and the shared place
        // is not offered again.
        if (savedInstanceState == null) {
            showTab(0);
            showSharedPlace((BranchData) getIntent().getSerializableExtra("BRANCH_DATA"));
        }

        // This check sits outside the first-creation guard, so the dialog can appear again on
        // every recreation.
        if (NApp.getDataManager().isPrivacyShown()) {
            new PrivacyDialog(this).show();
        }
    }

    private void showTab(int position) {
        Fragment fragment;
        // Position 0 and any unknown position both fall to the tours tab.
        switch (position) {
            case 1:
                fragment = MyToursFragment.newInstance();
                break;
            case 2:
                fragment = UserFragment.newInstance();
                break;
            default:
                fragment = ToursFragment.newInstance();
                break;
        }
        // replace removes the fragment already in the container, so only one tab's fragment exists
        // at a time; the transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    private void showSharedPlace(final BranchData branchData) {
        // Without a BRANCH_DATA extra there is nothing to offer.
        if (branchData == null) {
            return;
        }

        // The boolean tells the dialog whether a user is signed in.
        DialogUtils.Companion.showPlaceSharedDialog(branchData.getPlaceSender(), NApp.getDataManager().getCurrentUser() != null, this,
                new DialogUtils.PlaceShareCallback() {
                    @Override
                    public void onGoThere() {
                        // NavigateActivity receives the place by name and coordinates, not by id.
                        Intent i = new Intent(MainActivity.this, NavigateActivity.class);
                        i.putExtra("PLACE_NAME", branchData.getPlaceName());
                        i.putExtra("PLACE_LATITUDE", branchData.getPlaceLatitude());
                        i.putExtra("PLACE_LONGITUDE", branchData.getPlaceLongitude());
                        startActivity(i);
                    }

                    @Override
                    public void onSave() {
                        selectListForPlace(branchData);
                    }
                });
    }

    /**
     * The lists come from the local copy that SplashActivity refreshed for the signed-in user.
     */
    private void selectListForPlace(final BranchData branchData) {
        // Lists are read on the io scheduler and the dialog opens on the main thread; failures
        // reach onFailure as an APIError.
        NApp.getDataManager().getLocalUserLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<UserList>>() {
                    @Override
                    protected void onSuccess(List<UserList> lists) {
                        DialogUtils.Companion.showListSelectDialog(R.string.save_it, R.string.UTILS_ACCEPT, lists, MainActivity.this,
                                new DialogUtils.ListSelectCallback() {
                                    @Override
                                    public void onListItemSelected(UserList item) {
                                        savePlace(item, branchData);
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(APIError apiError) {
                        Toast.makeText(MainActivity.this, apiError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void savePlace(UserList list, BranchData branchData) {
        showLoadingDialog();
        // Success only hides the loading dialog.
        NApp.getDataManager().createPlace(list.getId(), branchData.toPlace(), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer placeId) {
                hideLoadingDialog();
            }

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setToolbarTitle(title);
    }

    @Override
    public void setToolbarType(NToolbar.Type type) {
        toolbar.setType(type);
    }

    @Override
    public View getMenuAnchor() {
        // The whole toolbar is the anchor view for menus that fragments pop up.
        return toolbar;
    }
}
