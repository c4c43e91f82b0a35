/*
 * Shows Language entries in a spinner, using one layout for the closed view and another for the
 * dropdown. In the dropdown, the row at selectedPosition gets a check mark on its right. Each call
 * inflates a new row and binds it to the adapter's own textView field, which then points at that
 * newest row.
 */
package com.milalio.barcelona.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.Language;

import java.util.List;

public class LanguagesSpinnerAdapter extends ArrayAdapter<Language> {
    private LayoutInflater inflater;
    private List<Language> languages;
    /**
     * Defaults to 0, so the first row is checked until setSelectedPosition is called.
     */
    private int selectedPosition;
    @BindView(R.id.item_text)
    TextView textView;

    public LanguagesSpinnerAdapter(Context context, int resource, List<Language> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        languages = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(R.layout.item_language_dropdown, true, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(R.layout.item_language, false, position, convertView, parent);
    }

    private View createItemView(int id, boolean addCheckLanguage, int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(id, parent, false);
        ButterKnife.bind(this, view);

        Language language = languages.get(position);
        // A null entry keeps the layout's default text.
        if (language != null) {
            textView.setText(language.getName());
        }

        if (addCheckLanguage) {
            int drawableId = R.drawable.ic_check_black;
            // A drawable id of 0 clears the right-hand drawable, so only the selected row shows
            // the check mark.
            if (position != selectedPosition)
                drawableId = 0;

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }

        return view;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
