/*
 * Shows a tabbed, searchable list of experiences from the data manager and lets the user open one,
 * narrow the list with filters from the server, or retry after a load error. onCreateView binds
 * the views and builds the adapter and tab listener. onViewCreated then calls loadData, which
 * sends the filter, experience and info-bullet requests, each finishing in its own callback. The
 * tab listener, the search listener and the filter popup all go through filterExperiences, which
 * combines the selected tab with the search text, so all three drive the same adapter filter. The
 * filters field stays null until its request succeeds, and until then the filter popup shows a
 * no-connection toast instead.
 */
package com.milalio.barcelona.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Filter;
import com.milalio.barcelona.domain.entities.milalio.InfoBullet;
import com.milalio.barcelona.ui.activities.ExperienceActivity;
import com.milalio.barcelona.ui.adapters.ExperiencesAdapter;
import com.milalio.barcelona.ui.components.NToolbar;

import api.ApiCallback;

import app.dialogs.AppUtils;
import app.dialogs.InfoBulletStore;

import base.BaseFragment;

import toolbar.ToolbarHost;

import java.util.List;

/**
 * Receives taps on list items from ExperiencesAdapter through onExperienceClick.
 */
public class ToursFragment extends BaseFragment
    implements ExperiencesAdapter.ExperienceClickListener {

  @BindView(R.id.tours_tablayout) TabLayout tabLayout;
  @BindView(R.id.tours_recyclerview) RecyclerView recyclerView;

  @BindView(R.id.txt_error) TextView txtError;

  @BindView(R.id.container_error) LinearLayout containerError;

  /**
   * Set only in onCreateOptionsMenu, which can run after the tab listener is installed, so the tab
   * listener checks it for null.
   */
  private SearchView searchView;

  /**
   * Created in setupRecyclerView during onCreateView; filterExperiences does nothing while it is
   * null.
   */
  private ExperiencesAdapter adapter;
  /**
   * Set in onAttach only when the host activity implements ToolbarHost; while it is null the
   * filter menu is ignored.
   */
  private ToolbarHost toolbarHost;
  /**
   * The same list object is also passed to adapter.setFilters; the popup flips the active flag on
   * these Filter objects in place rather than replacing the list.
   */
  private List<Filter> filters;

  public ToursFragment() {}

  // Shows the filter popup anchored to the toolbar.
  private void showFilterMenu(MenuItem item) {
    // Without a host there is no anchor view for the popup, so the click does nothing.
    if (toolbarHost != null) {
      if (filters != null) {
        PopupMenu popup = new PopupMenu(getActivity(), toolbarHost.getMenuAnchor());
        for (Filter f : filters) {
          // Each filter becomes a checkable item in group 1, with its id used as both item id and
          // order, so the click handler can map the item back to its filter by id.
          MenuItem filterItem = popup.getMenu().add(1, f.getId(), f.getId(), f.getText());
          filterItem.setCheckable(true);
          filterItem.setChecked(f.isActivo());
        }
        popup.setOnMenuItemClickListener(
            new PopupMenu.OnMenuItemClickListener() {
              @Override
              public boolean onMenuItemClick(MenuItem item) {
                // Flips every filter whose id matches the clicked item, so filters sharing an id
                // would toggle together.
                for (Filter f : filters) {
                  if (f.getId() == item.getItemId()) {
                    f.setActivo(!f.isActivo());
                  }
                }

                // Reapplies the current tab and search text so the list reflects the new filter
                // state at once.
                if (tabLayout != null) {
                  int selectedTab = tabLayout.getSelectedTabPosition();
                  filterExperiences(selectedTab, searchView.getQuery().toString());
                }

                return false;
              }
            });
        popup.show();
      } else {
        // Filters are still null here when their request failed or has not yet returned.
        Toast.makeText(getActivity(), getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Maps a tab position to an adapter filter mode, then runs the adapter filter with the query.
   * Example: tab 2 with query "park" sets NO_AUDIOGUIDE and filters on "park". Any position other
   * than 1 or 2, including -1 when no tab is selected, falls through to ALL_TOURS.
   */
  private void filterExperiences(int tab, String query) {
    if (adapter != null) {
      switch (tab) {
        case 1:
          adapter.getFilter().setFilterMode(ExperiencesAdapter.ExperienceFilterMode.AVAILABLE_AUDIOGUIDE);
          break;
        case 2:
          adapter.getFilter().setFilterMode(ExperiencesAdapter.ExperienceFilterMode.NO_AUDIOGUIDE);
          break;
        default:
        case 0:
          adapter.getFilter().setFilterMode(ExperiencesAdapter.ExperienceFilterMode.ALL_TOURS);
          break;
      }
      adapter.getFilter().filter(query);
    }
  }

  /**
   * Must run after view binding because it uses recyclerView and tabLayout; a new adapter is
   * created each time the view is created.
   */
  private void setupRecyclerView() {
    adapter = new ExperiencesAdapter(this, getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    setupTabListener();
  }


  // This is used to get the current tours from the server.
  private void loadExperiences() {

    // Hides any earlier error panel before the new attempt begins.
    containerError.setVisibility(View.INVISIBLE);
    showProgress();

    NApp.getDataManager()
        .getExperiences(
            new ApiCallback<List<Experience>>() {
              @Override
              public void onSuccess(final List<Experience> experiences) {
                // Hands the full list to the adapter and ends the progress indicator started
                // above.
                adapter.setExperiences(experiences);
                hideProgress();
              }

              @Override
              public void onError(APIError error) {
                hideProgress();
                // The inline error panel is used when the error code is 1 or the fragment is no
                // longer added; other errors show as a toast. The null checks cover views that
                // unbind has already cleared.
                if (!isAdded() || error.getCode() == 1) {
                  if (containerError != null && txtError != null) {
                    containerError.setVisibility(View.VISIBLE);
                    txtError.setText(error.getMessage());
                  }
                } else {
                  Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

  /**
   * The arguments bundle is empty because the fragment takes no parameters.
   */
  public static ToursFragment newInstance() {

    Bundle args = new Bundle();

    ToursFragment fragment = new ToursFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Handles a tapped card by its flags, in this order. A card for the general app opens that app's
   * store listing, and an upcoming one shows a "soon" toast. Any other card opens
   * ExperienceActivity with its id under "EXPERIENCE_ID", using request code 9, which
   * onActivityResult checks.
   */
  @Override
  public void onExperienceClick(Experience experience) {
    if (experience.isCardToGeneralApp()) {
      AppUtils.openInPlayStore(getContext(), getString(R.string.general_application_id));
    } else if (experience.isNextrelease()) {
      Toast.makeText(requireActivity(), R.string.SOON, Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(getActivity(), ExperienceActivity.class);
      intent.putExtra("EXPERIENCE_ID", experience.getId());
      startActivityForResult(intent, 9);
      requireActivity().overridePendingTransition(R.anim.right_to_left, R.anim.hold);
    }
  }

  /**
   * Runs when the view is created and from the retry button; the three requests complete
   * independently and in any order.
   */
  @OnClick(R.id.btn_retry)
  void loadData() {
    loadFilters();
    loadExperiences();
    loadInfoBullets();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After returning from ExperienceActivity, a background thread keeps the progress indicator
    // visible for about three seconds, then hides it on the UI thread. resultCode and data are not
    // read.
    if (requestCode == 9) {
      showProgress();
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  try {
                    Thread.sleep(3000);

                    getActivity()
                        .runOnUiThread(
                            new Runnable() {
                              @Override
                              public void run() {
                                hideProgress();
                              }
                            });

                  } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                  }
                }
              })
          .start();
    }
  }

  /**
   * Sets the host toolbar's title and type as soon as the fragment attaches, before any view
   * exists.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ToolbarHost) {
      String title = getString(R.string.TOURS_TITLE);
      toolbarHost = (ToolbarHost) context;
      toolbarHost.setToolbarTitle(title);
      toolbarHost.setToolbarType(NToolbar.Type.SETTINGS);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Required for onCreateOptionsMenu to be called, which is where the search view is created.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_tours, menu);

    // searchView is only available from this point, so the search listener is attached right
    // after.
    searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
    setupSearchListener();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_tours, container, false);
    unbinder = ButterKnife.bind(this, v);
    setupRecyclerView();
    return v;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar's home button opens the filter popup instead of navigating up.
    if (id == android.R.id.home) {
      showFilterMenu(item);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts only after the views are bound, since the callbacks touch the adapter and the
    // error views.
    loadData();
  }

  /**
   * Refilters on every text change, using the currently selected tab, so results update while
   * typing.
   */
  private void setupSearchListener() {
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextChange(String newText) {
            if (tabLayout != null) {
              int selectedTab = tabLayout.getSelectedTabPosition();
              filterExperiences(selectedTab, newText);
            }
            return true;
          }

          @Override
          public boolean onQueryTextSubmit(String query) {
            // Submitting is not handled here, and returning false leaves it to the SearchView's
            // own behavior.
            return false;
          }
        });
  }

  private void setupTabListener() {
    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            // Uses null as the query when the menu has not yet created the search view.
            String query = searchView != null ? searchView.getQuery().toString() : null;
            filterExperiences(tab.getPosition(), query);
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {}

          @Override
          public void onTabReselected(TabLayout.Tab tab) {}
        });
  }

  /**
   * On success the filters go to the adapter and to the field the popup reads; an error only shows
   * a toast while the fragment is attached.
   */
  private void loadFilters() {
    NApp.getDataManager()
        .getFilters(
            new ApiCallback<List<Filter>>() {
              @Override
              public void onSuccess(List<Filter> filters) {
                adapter.setFilters(filters);

                ToursFragment.this.filters = filters;
              }

              @Override
              public void onError(APIError error) {
                if (isAdded()) {
                  Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

  /**
   * Saves the bullets in the static InfoBulletStore; this fragment does not read them itself.
   */
  private void loadInfoBullets() {
    NApp.getDataManager()
        .getInfoBullets(
            new ApiCallback<List<InfoBullet>>() {
              @Override
              public void onSuccess(final List<InfoBullet> infoBullets) {
                InfoBulletStore.setBullets(infoBullets);
              }

              @Override
              public void onError(APIError error) {
                if (isAdded()) {
                  Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
              }
            });
  }
}
