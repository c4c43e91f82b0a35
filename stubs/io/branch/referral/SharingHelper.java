// Stand-in for Branch's SharingHelper (io.branch.sdk.android:library): the share targets a share
// sheet may put first (the stand-in shares through the platform chooser, which orders them itself).
package io.branch.referral;

public final class SharingHelper {
    public enum SHARE_WITH { FACEBOOK, EMAIL, FACEBOOK_MESSENGER, WHATS_APP, TWITTER, INSTAGRAM }

    private SharingHelper() {
    }
}
