/*
 * Whichever constructor is used, the other field stays null, so a caller must check isList before
 * choosing getTour or getUserList.
 */
package com.milalio.barcelona.domain.entities;

import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.UserList;

/**
 * Entidad que contiene indistintamente
 * un tour o una lista personal.
 */
public class MyTourItem {
    private Tour tour;
    private UserList userList;

    public MyTourItem(Tour tour) {
        this.tour = tour;
    }
    public MyTourItem(UserList userList) {
        this.userList = userList;
    }

    public Tour getTour() {
        return tour;
    }

    public UserList getUserList() {
        return userList;
    }

    /**
     * Decides the kind from userList alone, so an item built from a null UserList reports false
     * and holds no tour either.
     */
    public boolean isList() {
        return userList != null;
    }
}
