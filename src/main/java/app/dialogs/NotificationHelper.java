/*
 * Sets up the general notification channel and posts a tap-to-open arrival notification.
 * createChannel must run before showArrivalNotification on Android O and later, because the
 * notification's channel id is the same string resource used to create the channel.
 */
package app.dialogs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.NavigateActivity;

public class NotificationHelper {
    public static void createChannel(Context context){
        // Notification channels exist only from API 26, so on older versions this method does
        // nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String title = context.getString(R.string.notification_channel_general);
            String description = context.getString(R.string.notification_channel_general);
            // The same string serves as the channel id, its visible name, and its description.
            NotificationChannel channel = new NotificationChannel(title, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void showArrivalNotification(String place, Context context){
        int color = ContextCompat.getColor(context, R.color.pinkyPurple);

        Intent intent = new Intent(context, NavigateActivity.class);
        // With FLAG_ONE_SHOT the pending intent can be sent once. Tapping the notification opens
        // NavigateActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_general))
                        .setSmallIcon(R.mipmap.ic_launcher_explora)
                        .setContentTitle(context.getString(R.string.APP_NAME))
                        .setContentText(context.getString(R.string.user_arrived_at, place))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setColor(color)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // A fresh id on each call means a new arrival notification doesn't replace an earlier one.
        notificationManager.notify(NotificationIds.nextId(), builder.build());
    }
}
