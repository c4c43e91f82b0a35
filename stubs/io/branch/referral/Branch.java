// Stand-in for Branch's Branch (io.branch.sdk.android:library), the referral service. The
// stand-in keeps no server: links are built on the device (BranchUniversalObject) and carry their
// data as query parameters, so a session opened from such a link answers those parameters, and
// one opened without it answers none. Identity and logout have nothing to tell.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Branch {
    /** The host of the links the stand-in builds. */
    public static final String LINK_HOST = "milalio.app.link";

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkShareListener {
    }

    private Branch() {
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        // Holds only the link's query parameters; Branch's session params also carry keys such as
        // +clicked_branch_link and +is_first_session.
        JSONObject params = new JSONObject();
        if (data != null && LINK_HOST.equals(data.getHost())) {
            for (String name : data.getQueryParameterNames()) {
                try {
                    params.put(name, data.getQueryParameter(name));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
        return true;
    }

    public void setIdentity(String userId) {
    }

    public void logout() {
    }
}
