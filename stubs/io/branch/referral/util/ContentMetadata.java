// Stand-in for Branch's ContentMetadata (io.branch.sdk.android:library): the custom data a link
// carries.
package io.branch.referral.util;

import java.util.LinkedHashMap;

public final class ContentMetadata {
    private final LinkedHashMap<String, String> customMetadata = new LinkedHashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public LinkedHashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
