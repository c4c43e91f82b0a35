/*
 * Turns typed text into Google Places autocomplete predictions shown as a suggestion list, then
 * turns a submit or a suggestion tap into full place details handed to a Callback. Each text
 * change runs search, which requests predictions biased to the callback's map bounds, stores them
 * in searchResults, and lets showPredictions rebuild the adapter's cursor. A submit fetches
 * details for every stored prediction, and a tap fetches the one at the tapped row. getPlaces runs
 * those fetches through RxJava and delivers one List<Place> on the main thread. setCallback is
 * expected before the user interacts: search skips its work without a callback, but the loading,
 * result, clear and close paths call the callback directly.
 */
package com.milalio.barcelona.ui.components;

import android.content.Context;
import android.database.MatrixCursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import io.reactivex.functions.Function;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NPlacesSearchView extends SearchView implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SearchView.OnCloseListener {

    private static final String TAG = "PlacesSearchView";
    private Callback callback;
    /**
     * Cursor columns whose values fill the two text views of item_searchview. Each name pairs with
     * the view id at the same index in to.
     */
    final String[] from = new String[] {"placeName","placeAddress"};
    final int[] to = new int[] { R.id.item_text1, R.id.item_text2 };

    private SimpleCursorAdapter searchAdapter;
    /**
     * Latest predictions. Row i of the suggestion cursor shows element i, which is what lets
     * onSuggestionClick index this list by row position.
     */
    private List<AutocompletePrediction> searchResults = new ArrayList<>();

    public NPlacesSearchView(Context context) {
        super(context);
        init(context);
    }

    public NPlacesSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NPlacesSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Drops the stored predictions. Returning false keeps SearchView's default close behaviour of
     * clearing and dismissing.
     */
    @Override
    public boolean onClose() {
        searchResults = new ArrayList<>();
        return false;
    }

    /**
     * A submit resolves every currently listed prediction, not only the first. clearFocus hides
     * the keyboard, and returning true tells SearchView the submit was handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        getPlaces(searchResults);
        clearFocus();
        return true;
    }

    /**
     * Every text change starts a new prediction request, including a change to empty text.
     * Responses overwrite searchResults in the order they complete.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        return true;
    }

    /**
     * Returning true stops SearchView from rewriting the query text with a suggestion highlighted
     * by keyboard or trackball.
     */
    @Override
    public boolean onSuggestionSelect(int position) {
        return true;
    }

    /**
     * The row position matches the searchResults index because showPredictions adds rows in list
     * order. The single prediction goes through the same fetch path that a submit uses.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        getPlaces(Collections.singletonList(searchResults.get(position)));
        clearFocus();
        return true;
    }

    /**
     * Calls onSearchLoading first, then issues one fetchPlace per prediction, asking only for ID,
     * name and coordinates. flatMap merges responses as they arrive, so the places may come back
     * in a different order than the predictions, and toList waits for all of them. The first
     * failed fetch ends the whole chain in onError. An empty prediction list still reaches
     * onSearchSelect as an empty list.
     */
    private void getPlaces(List<AutocompletePrediction> predictions) {
        callback.onSearchLoading();

        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        // Fetch the details of every prediction and deliver them together as one list
        Observable.fromIterable(predictions)
                .flatMap(new Function<AutocompletePrediction, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(AutocompletePrediction data) {
                        FetchPlaceRequest placeRequest = FetchPlaceRequest.builder(data.getPlaceId(), placeFields).build();
                        final Task<FetchPlaceResponse> task = NApp.getPlacesClient().fetchPlace(placeRequest);
                        // Adapts the Places Task to a Single: success emits the response, and
                        // failure uses tryOnError so that an error arriving after disposal does
                        // not throw.
                        return Single.<FetchPlaceResponse>create(e -> task.addOnSuccessListener(e::onSuccess).addOnFailureListener(e::tryOnError)).toObservable();
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Object>>() {
                    // Runs on the main thread because of observeOn. The raw cast holds because
                    // every element is a FetchPlaceResponse emitted by the Single above.
                    @Override
                    public void onSuccess(List<Object> fetchPlaceResponses) {
                        List<Place> places = new ArrayList<>();
                        if (fetchPlaceResponses != null) {
                            for (FetchPlaceResponse response : (List<FetchPlaceResponse>) (List) fetchPlaceResponses) {
                                places.add(response.getPlace());
                            }
                        }
                        callback.onSearchSelect(places);
                    }

                    // Any single failed fetch lands here, so no partial list reaches
                    // onSearchSelect.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        callback.onSearchError();
                    }
                });
    }

    /**
     * The view acts as its own query, suggestion and close listener. The adapter starts with no
     * cursor until the first predictions arrive, and FLAG_REGISTER_CONTENT_OBSERVER makes it watch
     * each cursor it is given for changes.
     */
    private void init(Context context)
    {
        searchAdapter = new SimpleCursorAdapter(context, R.layout.item_searchview, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.setSuggestionsAdapter(searchAdapter);
        this.setOnQueryTextListener(this);
        this.setOnSuggestionListener(this);
        this.setOnCloseListener(this);

        // Replaces the stock clear-button click handling so that clearing also notifies the
        // callback.
        ImageView closeButton = findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick();
            }
        });
    }

    /**
     * setQuery(null, false) empties the text without submitting. The resulting empty text still
     * reaches onQueryTextChange and therefore search.
     */
    private void onClearClick() {
        setQuery(null, false);
        clearFocus();
        callback.onSearchClear();
    }

    /**
     * Does nothing until a callback is set. When the callback returns visible map bounds, they
     * become a location bias: nearby places rank higher, but results outside are still allowed. On
     * failure the stored predictions stay as they were and a short toast is shown.
     */
    private void search(String query) {
        if (callback != null) {
            FindAutocompletePredictionsRequest.Builder requestBuilder = FindAutocompletePredictionsRequest.builder()
                    .setQuery(query);
            final LatLngBounds bounds = callback.getMapLatLngBounds();
            if (bounds != null) {
                requestBuilder.setLocationBias(RectangularBounds.newInstance(bounds));
            }

            NApp.getPlacesClient().findAutocompletePredictions(requestBuilder.build())
                .addOnCompleteListener(new OnCompleteListener<FindAutocompletePredictionsResponse>() {
                    @Override
                    public void onComplete(Task<FindAutocompletePredictionsResponse> task) {
                        if (task.isSuccessful()) {
                            // A null result is stored as an empty list, so showPredictions never
                            // iterates null.
                            searchResults = task.getResult() != null ? task.getResult().getAutocompletePredictions() : new ArrayList<AutocompletePrediction>();
                            showPredictions();
                        } else {
                            Toast.makeText(getContext(), R.string.NO_INTERNET, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        }
    }

    /**
     * Builds a fresh cursor with the _id column that CursorAdapter requires, using the list index
     * as the id. changeCursor swaps it in and closes the previous cursor. Passing null to
     * getPrimaryText and getSecondaryText yields plain text without match highlighting.
     */
    private void showPredictions() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"_id", "placeName","placeAddress"});
        for (int i = 0; i < searchResults.size(); i++) {
            String name = searchResults.get(i).getPrimaryText(null).toString();
            String address = searchResults.get(i).getSecondaryText(null).toString();
            matrixCursor.addRow(new Object[] {i, name, address});
        }
        searchAdapter.changeCursor(matrixCursor);
    }

    /**
     * Unlike onClearClick, this also collapses the view to its icon before notifying
     * onSearchClose.
     */
    public void close() {
        setQuery(null, false);
        clearFocus();
        setIconified(true);
        callback.onSearchClose();
    }

    /**
     * Host side of the search. getMapLatLngBounds may return null to mean no location bias.
     * onSearchSelect and onSearchError arrive on the main thread via observeOn.
     */
    public interface Callback {
        LatLngBounds getMapLatLngBounds();
        void onSearchLoading();
        void onSearchSelect(List<Place> place);

        void onSearchClear();

        void onSearchClose();

        void onSearchError();
    }
}
