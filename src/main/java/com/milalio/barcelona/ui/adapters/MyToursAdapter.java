/*
 * Lists MyTourItem entries in a RecyclerView that reuses the experience row layout; each entry is
 * either a user list or a single tour, and the list is narrowed by a name search and a mode.
 * setItems makes one list both the full set and the visible set. MyTourFilter builds a new subset
 * from the full set, and publishResults installs it as the visible list that binding, counting and
 * clicks read. performFiltering switches on the mode, so setFilterMode comes before the first
 * filter pass.
 */
package com.milalio.barcelona.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.MyTourItem;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import java.util.ArrayList;
import java.util.List;

public class MyToursAdapter extends RecyclerView.Adapter<MyToursAdapter.MyTourHolder> implements Filterable {
    /**
     * Full set that each filter pass scans; setItems stores the caller's list reference.
     */
    private List<MyTourItem> allItems;
    /**
     * Visible subset; adapter positions index into this list.
     */
    private List<MyTourItem> filteredItems;
    private MyTourClickListener clickListener;
    private MyTourFilter filter;

    public MyToursAdapter(MyTourClickListener clickListener) {
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        this.clickListener = clickListener;
        filter = new MyTourFilter();
    }

    @Override
    public MyTourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience, parent, false);
        return new MyTourHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTourHolder holder, int position) {
        holder.bind(filteredItems.get(position));
    }

    public void setItems(List<MyTourItem> items) {
        allItems = items;
        // Resets the visible set to everything; an earlier search is dropped until filter() runs
        // again.
        filteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public MyTourFilter getFilter() {
        return filter;
    }

    public interface MyTourClickListener {
        void onMyTourClick(MyTourItem tour);
    }

    public enum MyTourFilterMode {
        ALL_TOURS,
        AVAILABLE_AUDIOGUIDE,
        NO_AUDIOGUIDE
    }

    class MyTourHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.experience_image)
        ImageView imageView;
        @BindView(R.id.experience_title)
        TextView titleView;
        @BindView(R.id.experience_subtitle)
        TextView subtitleView;
        @BindView(R.id.experience_country)
        TextView countryView;
        /**
         * Taken from the item view for string formatting and image loading, since the adapter
         * keeps no context of its own.
         */
        private Context context;


        public MyTourHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
        }

        void bind(MyTourItem item) {
            // A user list shows its own name only if it is editable, otherwise the fixed
            // saved-places title. The subtitle formats the list size into n_places. The country
            // text is cleared so a recycled row does not keep a tour's country.
            if (item.isList()) {
                UserList list = item.getUserList();
                if (list.isEditable()) {
                    titleView.setText(list.getName());
                } else {
                    titleView.setText(R.string.SAVED_PLACES);
                }
                subtitleView.setText(context.getString(R.string.n_places, list.getSize()));
                countryView.setText(null);
                // drawable resource id of the image shown for user lists
                Glide.with(context).load(2131230817).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.noAnimation()).into(imageView);
            } else {
                Tour tour = item.getTour();
                // For a tour, the city is the title and the tour name is the subtitle.
                titleView.setText(tour.getCity());
                subtitleView.setText(tour.getName());
                countryView.setText(tour.getCountry());
                Glide.with(context).load(tour.getImageUrl()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.noAnimation()).into(imageView);
            }
        }

        @OnClick(R.id.experience_layout)
        void onItemClick() {
            // Clicks on a holder with no adapter position, such as during removal, are dropped
            // rather than reading index -1.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onMyTourClick(filteredItems.get(getAdapterPosition()));
            }
        }
    }

    public class MyTourFilter extends Filter {
        private MyTourFilterMode filterMode;

        public void setFilterMode(MyTourFilterMode filterMode) {
            this.filterMode = filterMode;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String searchString = constraint.toString().toLowerCase();

            // This runs off the main thread, so the results go into a local list of the same name,
            // and publishResults hands it to the adapter on the main thread.
            List<MyTourItem> filteredItems = new ArrayList<>();

            for (MyTourItem item : allItems) {
                boolean nameMatches;
                // The search text is matched, lowercased, against the user list's name or the
                // tour's name, so "tow" matches "Old Town".
                if (item.isList()) {
                    nameMatches = item.getUserList().getName().toLowerCase().contains(searchString);
                } else {
                    nameMatches = item.getTour().getName().toLowerCase().contains(searchString);
                }

                if (nameMatches) {
                    // ALL_TOURS keeps every name match, AVAILABLE_AUDIOGUIDE keeps only tours and
                    // NO_AUDIOGUIDE keeps only user lists. For example, with one matching list and
                    // one matching tour, ALL_TOURS returns a count of 2 and each of the other two
                    // modes returns 1.
                    switch (filterMode) {
                        case ALL_TOURS:
                            filteredItems.add(item);
                            break;
                        case AVAILABLE_AUDIOGUIDE:
                            if (!item.isList()) {
                                filteredItems.add(item);
                            }
                            break;
                        case NO_AUDIOGUIDE:
                            if (item.isList()) {
                                filteredItems.add(item);
                            }
                            break;
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Assigns the outer visible list on the main thread and redraws all rows.
            filteredItems = (List<MyTourItem>) results.values;
            MyToursAdapter.this.notifyDataSetChanged();
        }
    }
}
