/*
 * Exercises StartScreenActivity. A new user gets a 1000-point bonus once; a returning user gets
 * none. Launching schedules daily morning and evening alarms and loads the remote video settings.
 * Link tiles follow the custom-tab switch, and rate, share, start and exit each lead where
 * expected. returningUser stores an e-mail before launching, so those tests skip login and land on
 * this screen directly.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.MainActivity;
import welvelio.videomaker.effectmaster.Activity.StartScreenActivity;
import welvelio.videomaker.effectmaster.Activity.ThankyouActivity;
import welvelio.videomaker.effectmaster.Firebase.EveningReceiver;
import welvelio.videomaker.effectmaster.Firebase.MorningReceiver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());

    Activity returningUser() throws Exception {
        prefs.putString("email_id", "ann@example.com");
        // Because the e-mail is stored first, this returns StartScreenActivity, as the next test
        // asserts.
        return Device.launch();
    }

    @Test
    public void aNewUserGetsTheThousandPointsOnce() throws Exception {
        Device.logIn((LoginActivity) Device.launch(), "ann@example.com");
        // After login, the bonus dialog is the latest dialog shown.
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("1000 Points Added Successfully.", ((TextView) bonus.findViewById(R.id.atv_point_value)).getText().toString());
        bonus.findViewById(R.id.btn_get_points).performClick();
        // The points are written only when btn_get_points is clicked, and clicking it also closes
        // the dialog.
        assertEquals(1000, (int) prefs.getInt("points", 0));
        assertFalse(bonus.isShowing());
        Robolectric.buildActivity(StartScreenActivity.class).setup();
        // A second StartScreenActivity adds no dialog, because the latest is still the same
        // instance, so the bonus is not offered again.
        assertSame(bonus, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReturningUserGetsNoBonus() throws Exception {
        assertTrue(returningUser() instanceof StartScreenActivity);
        // No dialog of any kind is shown to a user who already has an e-mail stored.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void itSchedulesTheMorningAndEveningRemindersAndLoadsTheRemoteConfig() throws Exception {
        // Blanking the URL first makes the wait below succeed only once the launch has loaded it.
        AppConfig.baseVideoUrl = "";
        returningUser();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        List<String> receivers = new ArrayList<>();
        // Each scheduled alarm is traced to its receiver through the intent saved in its
        // PendingIntent, and every alarm must repeat once a day.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
        assertTrue(receivers.contains(MorningReceiver.class.getName()));
        assertTrue(receivers.contains(EveningReceiver.class.getName()));
        assertTrue(Device.until(() -> AppConfig.baseVideoUrl.equals("http://videocall.example/livevideocall/videos/")));
        // This is checked only after the wait above, once the loaded value of baseVideoUrl is in
        // place.
        assertEquals("1", AppConfig.randomCallEnabled);
    }

    @Test
    public void linkTilesOpenACustomTabWhenEnabledAndTheInAppDialogOtherwise() throws Exception {
        Activity start = returningUser();
        // The switch is set after launch and still takes effect, and the later switch to "0" shows
        // the tile reads it at click time.
        AppConfig.chromeTabEnabled = "1";
        start.findViewById(R.id.rl_playquiz).performClick();
        Intent tab = shadowOf(start).getNextStartedActivity();
        assertEquals("http://quiz.example/play", tab.getDataString());
        // The tab intent is pinned to the com.android.chrome package.
        assertEquals("com.android.chrome", tab.getPackage());
        start.findViewById(R.id.rl_gzop).performClick();
        assertEquals("http://games.example/play", shadowOf(start).getNextStartedActivity().getDataString());

        AppConfig.chromeTabEnabled = "0";
        start.findViewById(R.id.rl_playquiz).performClick();
        // With custom tabs off, nothing is started and an in-app dialog opens instead, which btnNo
        // dismisses.
        assertNull(shadowOf(start).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateShareStartAndExit() throws Exception {
        Activity start = returningUser();
        start.findViewById(R.id.rl_rate).performClick();
        // Rate opens the store URL made of AppLinks.storeUrlPrefix and the package name, and share
        // goes out through a chooser.
        assertEquals(AppLinks.storeUrlPrefix + start.getPackageName(), shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.rl_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(start).getNextStartedActivity().getAction());
        start.findViewById(R.id.rl_start).performClick();
        assertTrue(Device.next(start) instanceof MainActivity);
        start.onBackPressed();
        // Back shows a confirmation dialog, and bt_yes leads to ThankyouActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(Device.next(start) instanceof ThankyouActivity);
    }
}
