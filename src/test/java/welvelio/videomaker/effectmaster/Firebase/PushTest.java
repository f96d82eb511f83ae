/*
 * Robolectric tests of MyFirebaseMessagingService.onMessageReceived using a RemoteMessage built
 * from a Bundle. A message with notification keys should post exactly one notification. That
 * notification carries the message's title and body, the my_channel_01 channel, the logo icon and
 * a tap intent for SplashActivity. A data-only message posts nothing. The third test watches the
 * MediaPlayer made for the notification sound: it has started right after the message and reaches
 * END once its clip has played out.
 */
package welvelio.videomaker.effectmaster.Firebase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.R;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    MyFirebaseMessagingService service;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Creates the service and runs its onCreate; the NotificationManager shadow records every
        // notification posted.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification sound, as a device would play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(service.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void aMessageWithANotificationPartShowsItsTitleAndBodyAndOpensTheSplash() {
        Bundle message = new Bundle();
        // The gcm.n. keys give the RemoteMessage a notification part; the data-only test leaves
        // them out.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Bonus time");
        message.putString("gcm.n.body", "Spin the wheel today");
        service.onMessageReceived(new RemoteMessage(message));
        // Exactly one notification is expected, so a message must not post twice.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Bonus time", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Spin the wheel today", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("my_channel_01", shown.getChannelId());
        assertEquals(R.drawable.logo, shown.getSmallIcon().getResId());
        // The content intent's saved Intent must name SplashActivity as its component.
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        Bundle message = new Bundle();
        // A plain data key with no gcm.n. entries, so the message has no notification part.
        message.putString("offer", "double coins");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aMessagePlaysItsSoundOnceAndLetsThePlayerGoWhenItEnds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of each MediaPlayer as it is created, so the test can count them and
        // read their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Bonus time");
        // No body this time, because only the sound is checked.
        service.onMessageReceived(new RemoteMessage(message));
        // One message creates exactly one player, and it is already playing.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // 200 ms of looper time outlasts the 100 ms clip, and the END state shows the player was
        // released.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
