package com.milalio.barcelona.domain.entities;

import n8.c_2;

public class FacebookGraph {

    @c_2("id")
    private String id;

    @c_2("email")
    private String email;

    @c_2("name")
    private String name;

    @c_2("picture")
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
        // Returns null when picture or data is missing, rather than throwing.
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    class Picture {
        @c_2("data")
        private Data data;

        public Picture() {}
    }

    class Data {
        @c_2("height")
        private int height;

        @c_2("is_silhouette")
        private boolean isSilhouette;

        @c_2("url")
        private String url;

        @c_2("width")
        private int width;

        public Data() {}
    }
}
