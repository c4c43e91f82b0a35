/*
 * Gson model of a user profile reply that holds an id, email and name plus a nested picture
 * object. The picture holds a data object with the image url and its size, and getPictureUrl walks
 * picture, then data, then url.
 */
package com.milalio.barcelona.domain.entities;

import com.google.gson.annotations.SerializedName;

public class FacebookGraph {

    @SerializedName("id")
    private String id;

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("picture")
    private Picture picture;

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getPictureUrl()
    {
        // Returns null rather than throwing when the reply has no picture or the picture has no
        // data.
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    class Picture {
        @SerializedName("data")
        private Data data;

        public Picture() {}
    }

    class Data {
        @SerializedName("height")
        private int height;

        @SerializedName("is_silhouette")
        private boolean isSilhouette;

        @SerializedName("url")
        private String url;

        @SerializedName("width")
        private int width;

        public Data() {}
    }
}
