/*
 * Models a named list of places owned by a user, built from a server response, from a name alone,
 * or empty. Helpers rename, delete and count places, filter out local ones and turn them into map
 * coordinates. getPlaces and setPlaces share the list object itself, so a change made through
 * either side is seen by both until clearLocalPlaces swaps in a new list.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.google.android.gms.maps.model.LatLng;
import com.milalio.barcelona.data.milalio.responses.UserListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserList implements Serializable {
    private int id;
    private int userId;
    private int listOrder;
    private String name;
    private boolean editable;
    private boolean audio;
    private List<Place> places;

    public UserList() {
    }

    /**
     * A null input gives an empty list. Each response becomes one UserList in the same order, and
     * each starts with an empty place list.
     */
    public static List<UserList> getList(List<UserListResponse> userListResponses)
    {
        List<UserList> userLists = new ArrayList<>();
        if(userListResponses!=null)
        {
            for(UserListResponse ulr : userListResponses)
            {
                userLists.add(new UserList(ulr));
            }
        }


        return userLists;
    }

    /**
     * A null response leaves every field at its default, with places null. The numeric editable
     * and audio flags count as true only when they equal 1.
     */
    public UserList(UserListResponse userListResponse) {
        if(userListResponse != null)
        {
            this.id = userListResponse.getObjectId();
            this.userId = userListResponse.getUserId();
            this.listOrder = userListResponse.getListOrder();
            this.name = userListResponse.getName();
            this.editable = userListResponse.getEditable()==1;
            this.audio = userListResponse.getIsAudio() == 1;
            this.places = new ArrayList<>();
        }
    }

    /**
     * Leaves places null, which getSize, getLatLngList, editPlaceName and deletePlace all
     * tolerate.
     */
    public UserList(String name) {
        this.name = name;
    }

    /**
     * Builds a fresh list holding only the places whose isLocal is false and replaces the field
     * with it. A list obtained earlier from getPlaces therefore still holds the local places.
     * Afterwards places is never null, even if it was null before.
     */
    public void clearLocalPlaces()
    {
        List<Place> _places = new ArrayList<>();
        if(places!=null)
        {
            for(Place p:places)
            {
                if(!p.isLocal()){
                    _places.add(p);
                }
            }
        }

        this.places = _places;
    }

    public int getId() {
        return id;
    }

    public int getListOrder() {
        return listOrder;
    }

    public String getName() {
        return name;
    }

    public List<Place> getPlaces() {
        return places;
    }

    /**
     * Reports 0 for a null list as well as for an empty one.
     */
    public int getSize()
    {
        if(places != null)
        {
            return places.size();
        }

        return 0;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Renames only the first place whose id matches and stops there. No match, or a null list,
     * leaves everything unchanged.
     */
    public void editPlaceName(int id, String name) {
        if(this.places != null)
        {

            for(Place p:places)
            {
                if(p.getId() == id)
                {
                    p.setName(name);
                    return;
                }
            }
        }

    }

    /**
     * Returns one coordinate per place, in the same order as the places, and an empty list when
     * there are none.
     */
    public List<LatLng> getLatLngList() {
        List<LatLng> latLngList = new ArrayList<>();

        if(this.places != null)
        {
            for(Place p:this.places)
            {
                latLngList.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        return latLngList;
    }

    /**
     * Removes the first element that Place.equals treats as equal to the argument. Nothing happens
     * when places is null or holds no such element.
     */
    public void deletePlace(Place place) {
        if(this.places != null)
        {
            this.places.remove(place);
        }
    }
}
