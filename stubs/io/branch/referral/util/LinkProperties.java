// Stand-in for Branch's LinkProperties (io.branch.sdk.android:library): the channel and feature a
// link is tagged with.
package io.branch.referral.util;

public final class LinkProperties {
    private String channel = "", feature = "";

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeature() {
        return feature;
    }
}
