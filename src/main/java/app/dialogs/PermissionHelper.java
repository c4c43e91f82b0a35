/*
 * Runs a location permission request through a fragment that is added by tag with no container.
 * The static helper either answers at once or adds a PermissionFragment. That fragment launches
 * the system request in onCreate, reads the outcome, removes itself and then calls the callback at
 * most once.
 */
package app.dialogs;

import android.Manifest;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the location permissions (fine and coarse) and answers through PermissionCallback.
 * The activities have no onRequestPermissionsResult, so a headless fragment owns the request and
 * its result.
 */
public class PermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String FRAGMENT_TAG = "PermissionHelper";

    /**
     * Calls onGranted at once when both permissions are held; otherwise asks for them and calls
     * onGranted or onDenied once the user has answered.
     */
    public static void requestLocationPermission(FragmentActivity activity, PermissionCallback callback) {
        if (AppUtils.hasLocationPermission(activity)) {
            callback.onGranted();
            return;
        }
        // The callback lives only in this field, not in saved state, so a fragment restored after
        // recreation has none and removes itself in onCreate.
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state; the transaction runs later, when the fragment manager executes pending work.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Launches the request when added and removes itself after the answer. Granted means both
     * permissions are held, as AppUtils.hasLocationPermission checks.
     */
    public static class PermissionFragment extends Fragment {
        private PermissionCallback callback;

        /**
         * Registered in a field initializer, so it runs during construction;
         * registerForActivityResult must be called before the fragment is created.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // The callback is read and cleared before the fragment is removed, so an
                    // answer reaches it at most once; the result map is ignored in favour of a
                    // fresh check.
                    PermissionCallback answer = callback;
                    boolean granted = AppUtils.hasLocationPermission(requireContext());
                    callback = null;
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    if (answer == null) {
                        return;
                    }
                    if (granted) {
                        answer.onGranted();
                    } else {
                        answer.onDenied();
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created after the activity was: nobody waits for this answer any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (savedInstanceState == null) {
                launcher.launch(LOCATION_PERMISSIONS);
            }
        }
    }
}
