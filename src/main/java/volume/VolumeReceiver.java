/*
 * Forwards matching broadcasts to one listener as a bare notification. The new volume level is not
 * passed on.
 */
package volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the system volume changes (android.media.VOLUME_CHANGED_ACTION).
 */
public class VolumeReceiver extends BroadcastReceiver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final Listener listener;

    public VolumeReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Because the action is checked here, a receiver registered for more actions still reports
        // only volume changes. A null listener turns every broadcast into a no-op.
        if (listener != null && VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
            listener.onVolumeChanged();
        }
    }

    public interface Listener {
        void onVolumeChanged();
    }
}
