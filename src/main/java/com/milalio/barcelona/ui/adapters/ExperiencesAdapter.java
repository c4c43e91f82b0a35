/*
 * Shows Experience items in a RecyclerView and narrows them by a text search, an audioguide mode
 * and a set of Filter toggles. setExperiences makes one list both the full set and the visible
 * set. ExperienceFilter scans the full set and publishResults swaps in the matches as the visible
 * set. Binding, item count and click lookup all read the visible list, so adapter positions refer
 * to it. performFiltering reads both the filters list and the filter mode, so setFilters and
 * setFilterMode come before the first filter() call.
 */
package com.milalio.barcelona.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Filter;

import java.util.ArrayList;
import java.util.List;

public class ExperiencesAdapter extends RecyclerView.Adapter<ExperiencesAdapter.ExperienceHolder> implements Filterable {
    /**
     * Full set that every filter pass scans; setExperiences stores the caller's list reference
     * here.
     */
    private List<Experience> allExperiences;
    /**
     * Visible subset that positions index into; it is the same object as allExperiences until a
     * filter pass installs a new list.
     */
    private List<Experience> filteredExperiences;
    private ExperienceClickListener clickListener;
    private ExperienceFilter filter;
    private Context context;
    /**
     * Toggles read by matchesFilters; null until setFilters is called.
     */
    private List<Filter> filters;

    public ExperiencesAdapter(ExperienceClickListener clickListener, Context context) {
        this.allExperiences = new ArrayList<>();
        this.filteredExperiences = new ArrayList<>();
        this.clickListener = clickListener;
        this.context = context;
        filter = new ExperienceFilter();
    }

    @Override
    public ExperienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience, parent, false);
        return new ExperienceHolder(view);
    }

    @Override
    public void onBindViewHolder(ExperienceHolder holder, int position) {
        holder.bind(filteredExperiences.get(position));
    }

    public void setExperiences(List<Experience> experiences) {
        // Both fields point at the same list, so an earlier search or mode no longer shows until
        // filter() runs again.
        allExperiences = experiences;
        filteredExperiences = experiences;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredExperiences.size();
    }

    @Override
    public ExperienceFilter getFilter() {
        return filter;
    }

    /**
     * Only the next filter pass sees the new toggles; the visible list is not refreshed here.
     */
    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public interface ExperienceClickListener {
        void onExperienceClick(Experience experience);
    }

    /**
     * Selects how performFiltering uses getAudioguide: any value is accepted, exactly 1 is
     * required, or exactly 0 is required.
     */
    public enum ExperienceFilterMode {
        ALL_TOURS,
        AVAILABLE_AUDIOGUIDE,
        NO_AUDIOGUIDE
    }

    /**
     * A non-static inner class, so bind and onItemClick can read the adapter's context, listener
     * and visible list.
     */
    class ExperienceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.experience_image)
        ImageView imageView;
        @BindView(R.id.experience_title)
        TextView titleView;
        @BindView(R.id.experience_subtitle)
        TextView subtitleView;
        @BindView(R.id.experience_country)
        TextView countryView;

        public ExperienceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Experience experience) {
            titleView.setText(experience.getName());
            subtitleView.setText(experience.getSurname());
            countryView.setText(experience.getCountry());

            // Images are center-cropped and appear without an animation.
            Glide.with(context).load(experience.getImgUrl()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.noAnimation())
                    .into(imageView);
        }

        @OnClick(R.id.experience_layout)
        void onItemClick() {
            // getAdapterPosition returns NO_POSITION while the item is being removed or a data
            // change is pending layout, so such clicks are dropped instead of indexing the list
            // with -1.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onExperienceClick(filteredExperiences.get(getAdapterPosition()));
            }
        }
    }

    public class ExperienceFilter extends android.widget.Filter {
        private ExperienceFilterMode filterMode;

        public void setFilterMode(ExperienceFilterMode mode) {
            filterMode = mode;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The search is a case-insensitive substring test on the name; an empty string matches
            // every name, leaving the decision to the mode and the toggles.
            String searchString = charSequence.toString().toLowerCase();

            // This runs off the main thread, so the results go into a local list of the same name,
            // and publishResults hands it to the adapter on the main thread.
            List<Experience> filteredExperiences = new ArrayList<>();

            for (Experience experience : allExperiences) {
                if (experience.getName().toLowerCase().contains(searchString)) {
                    // Example: an experience with audioguide 1 that passes matchesFilters is kept
                    // under ALL_TOURS and AVAILABLE_AUDIOGUIDE, not under NO_AUDIOGUIDE; any value
                    // other than 0 or 1 is kept only under ALL_TOURS.
                    switch (filterMode) {
                        case ALL_TOURS:
                            if (matchesFilters(experience))
                                filteredExperiences.add(experience);
                            break;
                        case AVAILABLE_AUDIOGUIDE:
                            if (matchesFilters(experience) && experience.getAudioguide() == 1)
                                filteredExperiences.add(experience);
                            break;
                        case NO_AUDIOGUIDE:
                            if (matchesFilters(experience) && experience.getAudioguide() == 0)
                                filteredExperiences.add(experience);
                            break;
                    }
                }
            }

            FilterResults fr = new FilterResults();
            fr.values = filteredExperiences;
            fr.count = filteredExperiences.size();
            return fr;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread; this assigns the outer visible list and then redraws every
            // row.
            filteredExperiences = (List<Experience>) filterResults.values;
            ExperiencesAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * An experience passes only if, for every active Filter whose name equals one of the ten
     * filter strings, the matching flag is exactly "1". The first mismatch returns false at once.
     * With no active Filter it passes. An active Filter whose name matches none of the ten still
     * counts as active, so if only such filters are active the result is false. Example: filters 2
     * and 5 are active, filter2 is "1" and filter5 is "0", so the method returns false at filter
     * 5.
     */
    private boolean matchesFilters(final Experience experience) {
        boolean noFiltersActive = true;
        boolean matchesSomeFilter = false;

        for (Filter filter : filters) {
            if (filter.isActivo()) {
                // Names are compared with string resources from the context, so a Filter's name
                // has to equal the resource text for the current configuration.
                if (filter.getName().equals(context.getString(R.string.filter1))) {
                    if (experience.getFilter1().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter2))) {
                    if (experience.getFilter2().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter3))) {
                    if (experience.getFilter3().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter4))) {
                    if (experience.getFilter4().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter5))) {
                    if (experience.getFilter5().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter6))) {
                    if (experience.getFilter6().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter7))) {
                    if (experience.getFilter7().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter8))) {
                    if (experience.getFilter8().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter9))) {
                    if (experience.getFilter9().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                } else if (filter.getName().equals(context.getString(R.string.filter10))) {
                    if (experience.getFilter10().equals("1")) {
                        matchesSomeFilter = true;
                    } else {
                        return false;
                    }
                }

                // Reached for every active filter, whether or not its name was recognised.
                noFiltersActive = false;
            }
        }

        if (noFiltersActive) {
            return true;
        } else {
            return matchesSomeFilter;
        }
    }
}
