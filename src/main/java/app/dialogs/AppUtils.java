package app.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    private static String capitalizeWords(String str) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        final char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            // Only the first letter at the start or after whitespace is uppercased. Digits and
            // punctuation keep the flag set, so "3d printer" becomes "3D Printer" and "sm-g991b"
            // becomes "Sm-g991b". Other letters keep their case.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    public static boolean hasLocationPermission(Context context) {
        int fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both permissions must be granted, so holding only coarse location gives false.
        return fine == PackageManager.PERMISSION_GRANTED && coarse == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDeviceManufacturer() {
        return capitalizeWords(Build.MANUFACTURER);
    }

    public static String getDeviceModel() {
        return capitalizeWords(Build.MODEL);
    }

    public static Intent createEmailIntent(String email) {
        // SENDTO with a mailto URI limits the handlers to email apps. The chooser has no title.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        return Intent.createChooser(intent, null);
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // skipping IPv6 addresses. Returns null when none is found or listing the
                    // interfaces throws.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static boolean isNetworkConnected() {
        final ConnectivityManager cm
                = (ConnectivityManager) NApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean hasNet;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final Network network = cm.getActiveNetwork();
            final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);

            // Only Wi-Fi, Ethernet or cellular transports count, and any other transport gives
            // false. This checks the link type, not whether the network reaches the internet.
            hasNet = capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        } else {
            final NetworkInfo info = cm.getActiveNetworkInfo();
            // On these older releases a network that is still connecting already counts as
            // connected.
            hasNet = info != null && info.isConnectedOrConnecting();
        }

        return hasNet;
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static void openAppSettings(Activity activity, View view) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        activity.startActivity(intent);
    }

    public static String formatDuration(int millisTime) {
        var time = TimeUnit.MILLISECONDS;
        // Minutes wrap at 60, so whole hours are dropped. For example, 125000 ms gives "02:05".
        long minutes = time.toMinutes(millisTime) % 60;
        long seconds = time.toSeconds(millisTime) % 60;

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Opens the App's Page on Google Play Store.
     *
     * @param context Valid Application or Activity Context
     * @param appId   Your Application's ID. Must be a String that can be found
     *                on the application's Google Play Store URL @ the "id=" parameter
     */
    public static void openInPlayStore(Context context, String appId) {
        if (context == null) return;

        // Attempts to use the market app (Google Play Store App)
        try {
            // If no app handles market URIs, the same details page is opened over https instead.
            context.startActivity(buildPlayStoreIntent("market://details", appId));
        } catch (ActivityNotFoundException anfe) {
            // Otherwise, uses the web browser if the device doesn't have the
            // market app
            context.startActivity(buildPlayStoreIntent("https://play.google.com/store/apps/details", appId));
        }
    }

    /**
     * Open provided URL in Chrome internal tab.
     *
     * @param url     - url to be opened
     * @param context - context to resolve colors
     */
    public static void openUrlInChromeTab(@Nullable String url, @Nullable Context context) {
        // Nothing happens when the URL or the context is null.
        if (url == null || context == null) {
            return;
        }

        final var chromeTabBuilder = new CustomTabsIntent.Builder();

        chromeTabBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.pinkyPurple));

        final var chromeTab = chromeTabBuilder.build();

        chromeTab.intent.setPackage("com.android.chrome");
        chromeTab.launchUrl(context, Uri.parse(url));
    }

    private static Intent buildPlayStoreIntent(String baseUri, String appId) {
        var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUri, appId)));
        // The store page opens as its own document task and is not kept in history once the user
        // leaves it. NEW_TASK lets an application context start it too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showLocationPermissionSnackbar(Activity activity) {
        // Below Marshmallow nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // While either rationale can still be shown, no snackbar is displayed.
            if (
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                            activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                // Permission denied, but from this point, you can explain why you
                // need the permission and can request permission one more time
            } else {
                // Permission denied and the app can't ask again for this permission

                // Build and set up Snackbar
                final Snackbar snackbar = Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        activity.getString(R.string.txt_location_permission_denied), Snackbar.LENGTH_LONG);

                snackbar.setBackgroundTint(activity.getResources().getColor(R.color.black));

                snackbar.setActionTextColor(activity.getResources().getColor(R.color.quantum_googblueA100));

                // Set Margins
                final View snackBarView = snackbar.getView();
                final FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();

                // Note that we need to use px properties
                mlp.setMargins(mlp.leftMargin + 16, mlp.topMargin, mlp.rightMargin + 16, mlp.bottomMargin + 16);
                snackBarView.setLayoutParams(mlp);

                // Settings action opens the app details screen
                snackbar.setAction(activity.getString(R.string.txt_settings), view -> AppUtils.openAppSettings(activity, view));

                // Show notification indicating user must manually enable the permissions from settings.
                snackbar.show();
            }
        }
    }
}
