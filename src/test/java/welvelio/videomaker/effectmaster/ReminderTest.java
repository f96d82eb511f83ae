/*
 * Sends one explicit broadcast to each of the four reminder receivers and checks that each posts
 * exactly one new notification. It then checks that every notification uses channel
 * "my_channel_01" and that tapping it leads to SplashActivity.
 */
package welvelio.videomaker.effectmaster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.Firebase.EveningReceiver;
import welvelio.videomaker.effectmaster.Firebase.LuckySpinReceiver;
import welvelio.videomaker.effectmaster.Firebase.MorningReceiver;
import welvelio.videomaker.effectmaster.Firebase.SlotMachineReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void eachAlarmPostsItsReminderWhichOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Class<?>[] receivers = {MorningReceiver.class, EveningReceiver.class, LuckySpinReceiver.class, SlotMachineReceiver.class};
        for (int i = 0; i < receivers.length; i++) {
            app.sendBroadcast(new Intent(app, receivers[i]));
            // The broadcast is delivered on the main looper, so the looper is idled before the
            // notifications are counted.
            shadowOf(getMainLooper()).idle();
            // The count is cumulative: after receiver i the total must be i + 1. A receiver that
            // posts nothing, posts two, or replaces an earlier notification with the same id fails
            // at its own step.
            assertEquals(receivers[i].getSimpleName(), i + 1, shadowOf(manager).size());
        }
        for (Notification reminder : shadowOf(manager).getAllNotifications()) {
            assertEquals("my_channel_01", reminder.getChannelId());
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
