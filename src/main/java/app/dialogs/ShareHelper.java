/*
 * Opens a share sheet for a place using the Branch SDK. sharePlace gathers the sender name and an
 * admin flag from the current user, and looks up a street address by reverse geocoding. It packs
 * these with the place's name and coordinates into custom metadata on a BranchUniversalObject.
 * shareSheet then shows the styled sheet. setBranchIdentity separately ties Branch to a user id.
 */
package app.dialogs;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.User;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ShareHelper {

    private static void shareSheet(String messageTitle, String messageBody, BranchUniversalObject buo, Activity activity) {
        // The channel and feature values tag the generated links, so shares from this screen can
        // be told apart.
        LinkProperties lp = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing");

        // The preferred options are listed in the order added. The copy-link and more-options
        // entries get their own icons and labels.
        ShareSheetStyle ss = new ShareSheetStyle(activity, messageTitle, messageBody)
                .setCopyUrlStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_send), activity.getString(R.string.COPY), activity.getString(R.string.ADDED_CLIPBOARD))
                .setMoreOptionStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_search), activity.getString(R.string.SHOW_MORE))
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.INSTAGRAM)
                .setIconSize(activity.getResources().getDimensionPixelSize(R.dimen.share_icon_size))
                .setAsFullWidthStyle(true)
                .setSharingTitle(activity.getString(R.string.SHARE_WITH));

        buo.showShareSheet(activity, lp, ss, null);
    }

    public static void sharePlace(Place place, Activity activity){
        User user = NApp.getDataManager().getCurrentUser();

        // This fallback name is used when no user is signed in.
        String username = activity.getString(R.string.a_milalio_user);
        int isAdmin = 0;
        if (user != null) {
            username = user.getUsername();
            // The email is compared ignoring case against one fixed address. A match sets isAdmin
            // to 1; otherwise, and when there is no user, it stays 0.
            if(user.getEmail().equalsIgnoreCase("admin@app.example")){
                isAdmin = 1;
            }
        }

        /*Get address*/
        String address = null;
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            // The lookup runs on the calling thread and asks for at most one result, whose first
            // address line is used.
            List<Address> addresses = geocoder.getFromLocation(place.getLatitude(), place.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                address = a.getAddressLine(0);
            }
        } catch (IOException e) {
        }

        //Sharing content
        ContentMetadata cm = new ContentMetadata().addCustomMetadata("placeName", place.getName())
                        .addCustomMetadata("placeAddress", address)
                        .addCustomMetadata("placeLatitude", String.valueOf(place.getLatitude()))
                        .addCustomMetadata("placeLongitude", String.valueOf(place.getLongitude()))
                        .addCustomMetadata("placeSender", username)
                        .addCustomMetadata("isAdmin", String.valueOf(isAdmin));


        BranchUniversalObject buo = new BranchUniversalObject()
                .setTitle(place.getName())
                .setContentDescription(place.getName())
                .setContentImageUrl("https://images.example/avatar.png?s=200&v=")
                .setContentIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(cm);

        String shareMessage = activity.getString(
                R.string.SHARE_PLACE_BODY,
                user != null ? user.getUsername() : activity.getString(R.string.A_MILALIO_USER)
        );

        shareSheet(place.getName(), shareMessage, buo, activity);
    }

    public static void setBranchIdentity(User user){
        // The identity is the user's numeric id turned into a string.
        Branch.getInstance()
                .setIdentity(String.valueOf(user.getId()));

    }
}
