// Stand-in for Branch's BranchUniversalObject (io.branch.sdk.android:library): the shared content
// (no search index to put it in).
// Its share sheet builds the link on the device (https://milalio.app.link/ with the title,
// description, image, channel, feature and custom metadata as query parameters) and shares the
// message body and link through the platform chooser.
package io.branch.indexing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Map;

public final class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC }

    private String title, description, imageUrl;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The mode is ignored; Branch uses it to mark content as indexable, and its enum also has
     * PRIVATE.
     */
    public BranchUniversalObject setContentIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * callback is never called here; Branch reports the sheet's launch, the chosen channel and the
     * share result to it.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style, Branch.BranchLinkShareListener callback) {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(Branch.LINK_HOST).path("/");
        String[][] fixed = {{"$og_title", title}, {"$og_description", description}, {"$og_image_url", imageUrl},
                {"~channel", linkProperties.getChannel()}, {"~feature", linkProperties.getFeature()}};
        for (String[] param : fixed) {
            if (param[1] != null) link.appendQueryParameter(param[0], param[1]);
        }
        for (Map.Entry<String, String> param : metadata.getCustomMetadata().entrySet()) {
            if (param.getValue() != null) link.appendQueryParameter(param.getKey(), param.getValue());
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                .putExtra(Intent.EXTRA_TEXT, style.getMessageBody() + "\n" + link.build());
        activity.startActivity(Intent.createChooser(send, style.getSharingTitle()));
    }
}
