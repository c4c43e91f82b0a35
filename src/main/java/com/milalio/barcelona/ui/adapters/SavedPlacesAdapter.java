/*
 * Backs a RecyclerView of saved places with one highlighted selection and turns row taps and
 * overflow-menu choices into SavedPlaceActionListener calls. setPlaces replaces the list and
 * selects its first place. Each selection change rebinds all rows so bindPlace can repaint the
 * highlight. Menu actions act on the place at the row's adapter position when the item is chosen.
 */
package com.milalio.barcelona.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Place;

import java.util.ArrayList;
import java.util.List;

public class SavedPlacesAdapter extends RecyclerView.Adapter<SavedPlacesAdapter.SavedPlaceHolder> {

    /**
     * Starts empty so getItemCount works before setPlaces; setPlaces keeps the caller's list
     * without copying it.
     */
    private List<Place> places = new ArrayList<>();
    /**
     * Matched by reference in bindPlace, so only the exact object from the list is highlighted,
     * not an equal copy.
     */
    private Place selectedPlace;

    private SavedPlaceActionListener listener;

    public SavedPlacesAdapter(SavedPlaceActionListener listener) {
        super();

        this.listener = listener;
    }

    public interface SavedPlaceActionListener {
        void startRoute(Place place);
        void renamePlace(Place place);
        void sharePlace(Place place);
        void deletePlace(Place place);
        void onPlaceClicked(Place place);
    }

    @Override
    public SavedPlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_savedplace, parent, false);
        return new SavedPlaceHolder(view);
    }

    /**
     * A null or empty list clears the rows with a plain notify; otherwise the first place is
     * selected, and that also triggers the rebind.
     */
    public void setPlaces(List<Place> places) {
        this.places = places == null ? new ArrayList<Place>() : places;
        if (!this.places.isEmpty()) {
            setSelectedPlace(this.places.get(0));
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A full rebind is used because the previously selected row's position isn't tracked, and it
     * must lose its highlight.
     */
    public void setSelectedPlace(Place place) {
        this.selectedPlace = place;
        notifyDataSetChanged();
    }

    public Place getSelectedPlace() {
        return selectedPlace;
    }

    @Override
    public void onBindViewHolder(SavedPlaceHolder holder, int position) {
        holder.bindPlace(places.get(position));
    }

    @Override
    public int getItemCount() {
        // Never null, because setPlaces replaces a null list with an empty one.
        return places.size();
    }

    class SavedPlaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.savedplace_name)
        TextView nameView;
        @BindView(R.id.savedplace_more)
        ImageButton moreView;

        private Context context;

        SavedPlaceHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bindPlace(Place place) {
            nameView.setText(place.getName());

            // Reference comparison: a place counts as selected only if it is the same instance
            // passed to setSelectedPlace.
            if (selectedPlace == place) {
                int color = ContextCompat.getColor(context, R.color.pinkyPurple);
                nameView.setTextColor(color);
                // The selected row shows its own overflow icon; other rows show the other one.
                moreView.setImageResource(2131230898);
            } else {
                int color = ContextCompat.getColor(context, R.color.brownGrey);
                nameView.setTextColor(color);
                moreView.setImageResource(2131230897);
            }
        }

        @OnClick(R.id.savedplace_layout)
        void onItemClick() {
            // Skips taps while the row has no adapter position, for example during removal.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onPlaceClicked(places.get(getAdapterPosition()));
        }

        @OnClick(R.id.savedplace_more)
        void onMoreClick() {
            PopupMenu popupMenu = new PopupMenu(context, moreView);
            popupMenu.inflate(R.menu.menu_savedplace_item);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (listener != null) {
                        // Looked up when the item is chosen, so it is the place now at this row's
                        // position rather than when the menu opened.
                        Place place = places.get(getAdapterPosition());
                        switch (item.getItemId()) {
                            case R.id.action_letsgo:
                                listener.startRoute(place);
                                return true;
                            case R.id.action_rename:
                                listener.renamePlace(place);
                                return true;
                            case R.id.action_share:
                                listener.sharePlace(place);
                                return true;
                            case R.id.action_delete:
                                listener.deletePlace(place);
                                return true;
                            default:
                                // Unknown item ids leave the click unconsumed.
                                return false;
                        }
                    }
                    return false;
                }
            });
            popupMenu.show();
        }
    }
}
