/*
 * Shows the signed-in user's tours and lists, or a single saved-places entry for guests, in a list
 * filtered by tab and search text. Lifecycle order matters: onCreateView binds the views and
 * builds the presenter, adapter and tab listener, and only then does onViewCreated load data, so
 * the presenter exists before loadData uses it. The presenter reports back through showTours or
 * showError, and both hide the progress shown before loading. Tab changes and search text both go
 * through filterTours, which sets the adapter's filter mode and reapplies the query. Activities
 * started from here return through onActivityResult, which reloads the list or shows a timed
 * loading indicator.
 */
package com.milalio.barcelona.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.MyTourItem;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.activities.AuthActivity;
import com.milalio.barcelona.ui.activities.BaseActivity;
import com.milalio.barcelona.ui.activities.ExperienceActivity;
import com.milalio.barcelona.ui.activities.SavedPlaceActivity;
import com.milalio.barcelona.ui.adapters.MyToursAdapter;
import com.milalio.barcelona.ui.components.NToolbar;

import base.BaseFragment;

import toolbar.ToolbarHost;
import presenters.TourListPresenter;

import app.dialogs.AppUtils;
import app.dialogs.DialogUtils;

import api.ApiCallback;

import java.util.Collections;
import java.util.List;

/**
 * Serves both as the adapter's row-click listener and as the view the presenter reports results
 * to.
 */
public class MyToursFragment extends BaseFragment implements MyToursAdapter.MyTourClickListener, TourListPresenter.TourListView {

    /**
     * Created in setupRecyclerView; its filter is what tab and search changes drive.
     */
    private MyToursAdapter adapter;

    /**
     * Set only when the options menu is inflated, which can happen after the view exists, so
     * setupTabs checks it for null.
     */
    private SearchView searchView;

    @BindView(R.id.tours_tablayout)
    TabLayout tabLayout;

    @BindView(R.id.tours_recyclerview)
    RecyclerView recyclerView;

    /**
     * Built in setupRecyclerView, so a new presenter is made each time the view is created.
     */
    private TourListPresenter presenter;

    public static MyToursFragment newInstance() {
        // The bundle is empty; the fragment takes no arguments.
        Bundle arguments = new Bundle();

        MyToursFragment fragment = new MyToursFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the search view is never wired up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosts that do not implement ToolbarHost keep their toolbar unchanged.
        if (context instanceof ToolbarHost) {
            String title = getString(R.string.MY_TOURS_TITLE);
            ((ToolbarHost) context).setToolbarTitle(title);
            ((ToolbarHost) context).setToolbarType(NToolbar.Type.NONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_my_tours, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu item's action view must be the androidx SearchView, or this cast fails.
        searchView = (SearchView) searchItem.getActionView();

        setupSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tours, container, false);
        // The unbinder field comes from BaseFragment and holds the generated
        // MyToursFragment_ViewBinding, which fills tabLayout and recyclerView.
        unbinder = ButterKnife.bind(this, view);

        // Must come after binding because it uses recyclerView and tabLayout.
        setupRecyclerView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData();
    }

    /**
     * Also called after a list is created and on return from saved places or sign-in, so the list
     * shows the current state.
     */
    private void loadData() {
        // User ?
        if (NApp.getDataManager().getCurrentUser() != null) {
            showProgress();

            // No progress is shown in the guest branch because that item is built locally, with no
            // request.
            presenter.loadTours(this);
        }
        else {
            showSavedPlaces();
        }
    }

    @OnClick(R.id.tours_add) void onAddClick() {
        if (NApp.getDataManager().getCurrentUser() == null) {    // Not signed in
            startAuthentication();
        }
        else {
            showCreateFolderDialog();
        }
    }

    // MyToursAdapter.MyTourClickListener
    @Override
    public void onMyTourClick(MyTourItem item) {
        if (NApp.getDataManager().getCurrentUser() == null) {
            // Not signed in
            startAuthentication();
        }
        else {
            // Lists open SavedPlaceActivity with their UserList, and tours open ExperienceActivity
            // with the tour id; request codes 3 and 9 are matched in onActivityResult.
            if (item.isList()) {
                // Saved places
                Intent myIntent = new Intent(getActivity(), SavedPlaceActivity.class);
                myIntent.putExtra("USER_LIST", item.getUserList());
                startActivityForResult(myIntent, 3);
            }
            else {
                // Show selected experience
                Intent myIntent = new Intent(getActivity(), ExperienceActivity.class);
                myIntent.putExtra("EXPERIENCE_ID", item.getTour().getTourId());
                startActivityForResult(myIntent, 9);
            }

            // Applies to both branches, so every screen opened from a row slides in the same way.
            requireActivity().overridePendingTransition(R.anim.right_to_left, R.anim.hold);
        }
    }

    // TourListPresenter.TourListView
    @Override
    public void showTours(List<MyTourItem> tours) {
        // Replaces the whole item set, then clears the loading state set in loadData or
        // createList.
        adapter.setItems(tours);
        hideProgress();
    }

    @Override
    public void showError(APIError error) {
        hideProgress();

        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The result code is ignored. Codes 3 (saved places) and 5 (sign-in) reload, so after a
     * sign-in the current user is set and loadData switches from the guest entry to a presenter
     * load. Other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Saved place activity
        if (requestCode == 3) {
            loadData();
        } else if (requestCode == 5) {
            loadData();

        } else if (requestCode == 9) {
            // Progress stays up for a fixed 3000 ms on a background thread, then is hidden on the
            // UI thread. The activity is taken now, so the progress goes even if this fragment
            // has left it by then.
            showProgress();
            // The host must be a BaseActivity, because hideLoadingDialog is called on it.
            final BaseActivity activity = (BaseActivity) getActivity();

            new Thread(
                    new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.hideLoadingDialog();
                                            }
                                        }
                                );
                            }
                            catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        }
                    }
            ).start();
        }
    }

    /**
     * The entered text goes straight to createList as the new list's name.
     */
    private void showCreateFolderDialog() {
        DialogUtils.Companion.showTextInputDialog(
                R.string.create_folder,
                R.string.name,
                R.string.UTILS_ACCEPT,
                null,
                requireContext(),
                new DialogUtils.TextInputCallback() {
                    @Override
                    public void onTextEntered(String input) {
                        createList(input);
                    }
                }
        );
    }

    /**
     * Progress stays up on success because loadData's presenter load hides it in showTours or
     * showError. On error it is hidden here and the message is shown.
     */
    private void createList(String name) {
        showProgress();

        NApp.getDataManager().createList(name, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Update data (any better solution?)
                loadData();
            }

            @Override
            public void onError(APIError error) {
                hideProgress();

                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The visit is recorded before navigating, and code 5 makes onActivityResult reload once
     * sign-in returns.
     */
    private void startAuthentication() {
        // Metrica
        recordTourVisit();

        // Navigate
        Intent myIntent = new Intent(requireActivity(), AuthActivity.class);
        startActivityForResult(myIntent, 5);
        requireActivity().overridePendingTransition(R.anim.bottom_to_top, R.anim.hold);
    }

    private void setupRecyclerView() {
        presenter = new TourListPresenter();

        adapter = new MyToursAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Registered after the adapter exists, so a tab change can filter at once.
        setupTabs();
    }

    private void recordTourVisit() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The first call finds "" and stores ",1". Every later call finds a value containing "1"
        // and returns, so the report is sent once for this preference store.
        if (prefs.getString("id_click_s","").contains("1")) return; // recorded only once
        Log.e("metrica", "createTourVisitsSign");
        SharedPreferences.Editor editor = prefs.edit();
        String s = prefs.getString("id_click_s", "");
        editor.putString("id_click_s", s+",1"); editor.apply();
        // Read now as finals so the async location callbacks below can use them.
        final String version = Build.VERSION.RELEASE;
        final String ip = AppUtils.getLocalIpAddress();
        final String manufacturer = AppUtils.getDeviceManufacturer();
        final String device = AppUtils.getDeviceModel();
        // The listeners are scoped to the activity, so Play Services removes them when it stops.
        LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            // Location is sent as "latitude, longitude" text, e.g. 10.5 and 20.25
                            // give "10.5, 20.25". The server reply is ignored either way.
                            NApp.getDataManager().createUnlockTourClicks(version, manufacturer, device, ip, location.getLatitude() + ", " + location.getLongitude(), 0, "", new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {

                                }
                                @Override
                                public void onError(APIError error) {}
                            });
                        }
                        else {
                            // With no last known location, the same report is sent with an empty
                            // location.
                            NApp.getDataManager().createUnlockTourClicks(version, manufacturer, device, ip, "", 0, "", new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {

                                }
                                @Override
                                public void onError(APIError error) {}
                            });
                        }
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // If the location request fails, the report still goes out, without a
                        // location.
                        NApp.getDataManager().createUnlockTourClicks(version, manufacturer, device, ip, "", 0, "", new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {

                            }
                            @Override
                            public void onError(APIError error) {}
                        });
                    }
                });
    }
    private void setupSearch() {
        searchView.setOnQueryTextListener(
            new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling, since
                    // filtering already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Keeps the current tab's filter mode while the text changes.
                    int selectedTab = tabLayout.getSelectedTabPosition();

                    filterTours(selectedTab, query);

                    return true;
                }
            }
        );
    }

    private void setupTabs() {
        tabLayout.addOnTabSelectedListener(
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Stays null if the menu, and so the search view, has not been created yet.
                    String query = null;
                    if (searchView != null) {
                        query = searchView.getQuery().toString();
                    }

                    filterTours(tab.getPosition(), query);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            }
        );
    }

    private void showSavedPlaces() {
        // For guests, one list item is built locally from the saved-places title.
        MyTourItem savedPlaces = new MyTourItem(new UserList(getString(R.string.SAVED_PLACES)));

        adapter.setItems(Collections.singletonList(savedPlaces));
    }

    /**
     * Tab 0 and any unknown position mean all tours, 1 means tours with an audio guide and 2 means
     * those without. For example, tab 1 with query "park" sets AVAILABLE_AUDIOGUIDE and then
     * filters by "park". The adapter check covers calls made before the view exists.
     */
    private void filterTours(int tab, String query) {
        if (adapter != null) {
            switch (tab) {
                case 0:
                default: {
                    adapter.getFilter().setFilterMode(MyToursAdapter.MyTourFilterMode.ALL_TOURS);
                    break;
                }
                case 1: {
                    adapter.getFilter().setFilterMode(MyToursAdapter.MyTourFilterMode.AVAILABLE_AUDIOGUIDE);
                    break;
                }
                case 2: {
                    adapter.getFilter().setFilterMode(MyToursAdapter.MyTourFilterMode.NO_AUDIOGUIDE);
                    break;
                }
            }

            // Runs after the mode is set, so filtering uses the new mode.
            adapter.getFilter().filter(query);
        }
    }
}
