// Stand-in for whynotimagecarousel's CarouselItem (not served): one image of the carousel, loaded
// from its URL with the given request headers (the stand-in shows no captions).
package org.imaginativeworld.whynotimagecarousel.model;

import java.util.Map;

public final class CarouselItem {
    private final String imageUrl;
    private final Map<String, String> headers;

    public CarouselItem(String imageUrl, String caption, Map<String, String> headers) {
        this.imageUrl = imageUrl;
        this.headers = headers;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
