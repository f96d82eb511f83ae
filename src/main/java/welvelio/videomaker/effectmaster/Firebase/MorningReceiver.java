/*
 * Posts the morning reminder and holds postReminder, which all four reminder receivers share, each
 * passing its own id and text. The id is both the notification id and the PendingIntent request
 * code, so each reminder replaces only its own earlier notification and keeps its own tap intent.
 */
package welvelio.videomaker.effectmaster.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.R;

/**
 * Fired by the 09:00 alarm: reminds the user of the daily bonus.
 */
public class MorningReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        postReminder(context, 2, "Good morning! Your daily bonus is waiting.");
    }

    /**
     * Posts a reminder on the channel MyFirebaseMessagingService makes; tapping it opens the app
     * at the splash.
     */
    static void postReminder(Context context, int id, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating a channel with an id that already exists
        // adds no second channel, so this can run on every reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("my_channel_01", "Turf", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because a receiver's context has no activity task; CLEAR_TOP drops
        // any activities above an existing splash.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, "my_channel_01")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setColor(context.getResources().getColor(R.color.yellow))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }
}
