/*
 * Receives Firebase Cloud Messaging messages and turns each one that has a notification part into
 * a system notification that opens SplashActivity when tapped. onMessageReceived logs any data
 * payload and may download an image into the notificationImage field. It then hands the title and
 * body to showNotification through sendNotification. showNotification reads that field and plays
 * the default notification sound. It builds the notification with the platform builder and a
 * channel on Android O and later, or with NotificationCompat on older releases.
 */
package welvelio.videomaker.effectmaster.Firebase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Written by onMessageReceived and read by showNotification. It is only assigned when the
     * incoming notification has an image URL, and it is null after a failed download, which leaves
     * the notification without a picture.
     */
    private Bitmap notificationImage;

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            handleDataPayload();
        }
        // The check looks at the notification's image URL, but the download reads the "image-url"
        // key of the data map. If that key is absent, null reaches downloadBitmap, which then
        // returns null.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null) {
            notificationImage = downloadBitmap(remoteMessage.getData().get("image-url"));
        }
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());

        }
    }

    // Downloads the notification image; returns null on any failure.
    public Bitmap downloadBitmap(String imageUrl) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            // Try-with-resources closes the stream before the finally block disconnects.
            // decodeStream gives null for bytes it cannot decode.
            try (InputStream in = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Passes body and title unchanged to showNotification.
     */
    private void sendNotification(String messageBody, String title) {
        showNotification(messageBody, title);
    }

    private void showNotification(String messageBody, String title) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to the fixed level 10 with flags 0, so no volume UI appears,
        // before the sound is played.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), defaultSoundUri);
        // create gives null when the sound cannot be played; the player is released once it ends.
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes any activities above an existing SplashActivity in the task, so the tap
        // returns to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the intent usable once, and every notification
        // shares that request code.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps its original importance, so calling
            // this on every message does not change the first settings.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Turf", NotificationManager.IMPORTANCE_HIGH);
            // setStyle is called twice and the later BigPictureStyle replaces the BigTextStyle, so
            // the expanded view shows the picture rather than the long text.
            Notification n = new Notification.Builder(getApplicationContext()).setContentTitle(title).setContentText(messageBody)
                    .setStyle(new Notification.BigTextStyle().bigText(messageBody)).setSmallIcon(R.drawable.logo)
                    .setColor(getResources().getColor(R.color.yellow))
                    .setChannelId("my_channel_01")
                    .setLargeIcon(notificationImage)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(notificationImage))
                    .setContentIntent(contentIntent).build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // The id is fixed at 1: a message titled "B" replaces an earlier one titled "A"
            // instead of stacking beside it.
            notificationManager.notify(1, n);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.logo);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(messageBody);
            mBuilder.setLargeIcon(notificationImage);
            mBuilder.setColor(getResources().getColor(R.color.yellow));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messageBody);
            mBuilder.setStyle(bigTextStyle);
            mBuilder.setAutoCancel(true);
            mBuilder.setLargeIcon(notificationImage);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(notificationImage);
            // Casting null to Bitmap picks the Bitmap overload. It hides the large icon while the
            // notification is expanded, so only the big picture shows.
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            mBuilder.setStyle(bigPictureStyle);
            mBuilder.setContentIntent(contentIntent);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, mBuilder.build() /* Notification */);
        } else {
            mBuilder.setSmallIcon(R.drawable.logo);
            mBuilder.setColor(getResources().getColor(R.color.yellow));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(messageBody);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messageBody);
            mBuilder.setStyle(bigTextStyle);
            mBuilder.setAutoCancel(true);
            mBuilder.setLargeIcon(notificationImage);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(notificationImage);
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            mBuilder.setStyle(bigPictureStyle);
            mBuilder.setContentIntent(contentIntent);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, mBuilder.build() /* Notification */);
        }

    }

    private void handleDataPayload() {
    }
}
