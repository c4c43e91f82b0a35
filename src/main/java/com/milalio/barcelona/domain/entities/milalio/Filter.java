/*
 * Turns server FilterResponse items into domain filters that keep id, name and text plus a local
 * activo flag. getList converts a whole list, and the flag is the only value that changes
 * afterwards.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.FilterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Domain copy of a FilterResponse. A filter starts unchecked; the user turns it on in the menu.
 */
public class Filter {

    private int id;
    private String name;
    private String text;
    /**
     * Not copied from the response, so it starts false for every new Filter and changes only
     * through setActivo.
     */
    private boolean activo;

    public Filter(FilterResponse filterResponse) {
        this.id = filterResponse.getId();
        this.name = filterResponse.getName();
        this.text = filterResponse.getText();
    }

    /**
     * A null input gives an empty list. Order follows filterResponses.
     */
    public static List<Filter> getList(List<FilterResponse> filterResponses) {
        List<Filter> filters = new ArrayList<>();
        if (filterResponses != null) {
            for (FilterResponse filterResponse : filterResponses) {
                // Each element becomes a new Filter, so activo states from an earlier list are not
                // carried over.
                filters.add(new Filter(filterResponse));
            }
        }
        return filters;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }
}
