/*
 * Represents a place in a user list, created in one of two ways. One is conversion from a
 * PlaceResponse, which supplies the id, list, order and editable flag. The other is a local
 * constructor taking a name and coordinates, which marks the place local and leaves its id at 0.
 * equals and hashCode use only the id, so a local place becomes equal to a server place once setId
 * gives it the same id. The map marker is transient, so serialization drops it and it must be set
 * again afterwards.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.PlaceResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.model.Marker;

public class Place implements Serializable {

    private int id;
    private String name;
    private double latitude, longitude;
    private int listId;
    private int placeOrder;
    private boolean editable;
    private transient Marker marker;
    private boolean isLocal;

    public Place() {
    }

    /**
     * Returns a new list, empty for null input, in input order.
     */
    public static List<Place> getList(List<PlaceResponse> placeResponses) {
        List<Place> places = new ArrayList<>();
        if (placeResponses != null) {
            for (PlaceResponse placeResponse : placeResponses) {
                places.add(new Place(placeResponse));
            }
        }
        return places;
    }

    /**
     * Name and coordinates are ignored. Local places all keep id 0, so each equals only itself
     * until setId is called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Place place = (Place) o;
        return id != 0 && id == place.id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal places always share an id and therefore a hash.
        return Objects.hash(id);
    }

    /**
     * Reached only through getList. Only the value exactly 1 marks the place editable, and isLocal
     * stays false.
     */
    private Place(PlaceResponse placeResponse) {
        this.id = placeResponse.getObjectId();
        this.listId = placeResponse.getListId();
        this.placeOrder = placeResponse.getPlaceOrder();
        this.name = placeResponse.getName();
        this.editable = placeResponse.getEditable() == 1;
        this.latitude = placeResponse.getLatitude();
        this.longitude = placeResponse.getLongitude();
    }

    /**
     * isLocal becomes true, while id, listId and placeOrder stay 0 until their setters run.
     */
    public Place(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isLocal = true;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getListId() {
        return listId;
    }

    public double getLongitude() {
        return longitude;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getName() {
        return name;
    }

    public int getPlaceOrder() {
        return placeOrder;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceOrder(int placeOrder) {
        this.placeOrder = placeOrder;
    }
}
