/*
 * Jackson-mapped route element with name, type, audio, product and display values, a Position and
 * a ToNextPoint object, and an untyped "path". Getters and setters cover the typed fields. Numeric
 * values are floats and editable is a boolean.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RouteResponse implements Serializable {

    @JsonProperty("audio")
    private String audio;

    /**
     * editable is a boolean here, read through getEditable, while PlaceResponse keeps its editable
     * as an int.
     */
    @JsonProperty("editable")
    private boolean editable;

    @JsonProperty("name")
    private String name;

    /**
     * newElements, opacity and reference are floats and read 0.0 when missing.
     */
    @JsonProperty("newElements")
    private float newElements;

    @JsonProperty("opacity")
    private float opacity;

    /**
     * The field is named like its Position type. Inside this class, a bare Position used as an
     * expression means the field, so setPosition can assign it without this.
     */
    @JsonProperty("position")
    Position Position;

    @JsonProperty("prodid")
    private String prodid;

    @JsonProperty("reference")
    private float reference;

    /**
     * Named like its ToNextPoint type, the same way as Position. It is filled from the
     * "toNextPoint" object and is null when that key is absent.
     */
    @JsonProperty("toNextPoint")
    ToNextPoint ToNextPoint;

    @JsonProperty("type")
    private String type;

    @JsonProperty("valueToShow")
    private String valueToShow;

    /**
     * Declared as Object, so Jackson stores whatever JSON shape arrives, such as a map, list,
     * string or number, without a fixed type.
     */
    @JsonProperty("path")
    private Object path;

    //<editor-fold desc="GETTERS AND SETTERS">
    public String getAudio() {
        return this.audio;
    }

    public boolean getEditable() {
        return editable;
    }

    public String getName() {
        return this.name;
    }

    public float getNewElements() {
        return this.newElements;
    }

    public float getOpacity() {
        return this.opacity;
    }

    public Position getPosition() {
        return this.Position;
    }

    public String getProdid() {
        return this.prodid;
    }

    public float getReference() {
        return this.reference;
    }

    public ToNextPoint getToNextPoint() {
        return this.ToNextPoint;
    }

    public String getType() {
        return this.type;
    }

    public String getValueToShow() {
        return this.valueToShow;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewElements(float newElements) {
        this.newElements = newElements;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setPosition(Position position) {
        Position = position;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public void setReference(float reference) {
        this.reference = reference;
    }

    public void setToNextPoint(ToNextPoint toNextPoint) {
        this.ToNextPoint = toNextPoint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueToShow(String valueToShow) {
        this.valueToShow = valueToShow;
    }
    //</editor-fold>
}
