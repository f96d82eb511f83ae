/*
 * Robolectric tests that drive LuckySpinActivity through its spin button, its wheel and its win
 * dialog, and check the results in RewardPrefs and in the views. The open, stop, collect and
 * timeLeft helpers share the fields below and must run in that order: seed the spin count, spin,
 * run the clock until the wheel stops, then press the dialog's collect button. The countdown tests
 * also run BroadcastService by hand, and they fake the lock time or a broadcast to reach each
 * branch of onResume.
 */
package welvelio.videomaker.effectmaster.library;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import welvelio.videomaker.effectmaster.Activity.LuckySpinActivity;
import welvelio.videomaker.effectmaster.BroadcastService;
import welvelio.videomaker.effectmaster.Firebase.LuckySpinReceiver;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinTest {
    /**
     * The tests read and write the same store that the activity's results are checked in; each
     * Robolectric test starts with a fresh application, so "points" begins absent.
     */
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
    ActivityController<LuckySpinActivity> controller;
    LuckySpinActivity spin;
    LuckyWheelView wheel;
    View button;

    void open(int spinsLeft) {
        // This must come before setup(), which runs the activity up to onResume; open(0) relies on
        // it to find the button already disabled.
        prefs.putInt("spin_left", spinsLeft);
        controller = Robolectric.buildActivity(LuckySpinActivity.class).setup();
        spin = controller.get();
        wheel = spin.findViewById(R.id.luckyWheel_number);
        button = spin.findViewById(R.id.btn_sin_here);
    }

    /**
     * Lets the wheel stop and returns the win dialog's text.
     */
    String stop() {
        // Five seconds of main-looper time is taken to cover the whole wheel animation, so
        // winDialog exists once this returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ((TextView) spin.winDialog.findViewById(R.id.atv_point_value)).getText().toString();
    }

    void collect() {
        spin.winDialog.findViewById(R.id.btn_get_points).performClick();
    }

    String timeLeft() {
        return ((TextView) spin.findViewById(R.id.atv_time_left_value)).getText().toString();
    }

    @Test
    public void theWheelStopsOnTheChosenSegmentAndItsValueIsCredited() {
        open(5);
        button.performClick();
        String shown = stop();
        // There are 12 segments of 30 degrees each; an angle of 90 gives (360 − 90) % 360 = 270,
        // and 270 / 30 = 9, so item 9 is chosen. An angle of 0 turns 360 into 0 through the outer
        // % 360, and the final % 12 keeps the index among the 12 items.
        int underPointer = Math.round((360 - wheel.angle % 360) % 360 / 30) % 12;
        String value = wheel.items.get(underPointer).text;
        assertEquals(value + " Points Added Successfully.", shown);
        collect();
        assertEquals(Integer.parseInt(value), (int) prefs.getInt("points", 0));
        // One spin is used: 5 becomes 4.
        assertEquals(4, (int) prefs.getInt("spin_left", 0));
    }

    @Test
    public void theFirstSegmentAwardsOneHundred() {
        open(5);
        // The spin is aimed at item 0 directly, with no button press.
        wheel.startSpin(0);
        assertEquals("100 Points Added Successfully.", stop());
    }

    @Test
    public void whileSpinsRemainACountdownHoldsTheButtonBackUntilItEnds() {
        open(5);
        wheel.startSpin(3);
        stop();
        collect();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent to make its countdown run.
        Robolectric.buildService(BroadcastService.class, started).create();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(button.isEnabled());
        int secondsLeft = Integer.parseInt(timeLeft());
        // After 1.5 seconds the count must be just under one minute, with 50 and 60 both excluded.
        assertTrue(secondsLeft > 50 && secondsLeft < 60);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
    }

    @Test
    public void theLastSpinLocksTheWheelUntilTomorrowAndThenRefillsFive() throws Exception {
        open(1);
        wheel.startSpin(0);
        stop();
        collect();
        // The default of -1 makes a missing key fail instead of passing as 0.
        assertEquals(0, (int) prefs.getInt("spin_left", -1));
        assertFalse(button.isEnabled());
        // This is the pattern of the lock time saved under "after_two_hour".
        SimpleDateFormat stored = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date unlock = stored.parse(prefs.getString("after_two_hour", ""));
        // The unlock must fall one day from now, within 60000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY, unlock.getTime() - System.currentTimeMillis(), 60000);
        // With no spins left, the label shows the clock time of the unlock, not a count.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), timeLeft());
        AlarmManager alarms = (AlarmManager) spin.getSystemService(Context.ALARM_SERVICE);
        assertEquals(LuckySpinReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        // A lock still in the future must keep the button off across a resume.
        controller.pause().resume();
        assertFalse(button.isEnabled());
        // Putting the lock one second in the past makes the next resume unlock the wheel and
        // refill it to 5.
        prefs.putString("after_two_hour", stored.format(new Date(System.currentTimeMillis() - 1000)));
        controller.pause().resume();
        assertTrue(button.isEnabled());
        assertEquals(5, (int) prefs.getInt("spin_left", 0));
    }

    @Test
    public void onResumeKeepsTheWheelOffWithoutSpinsAndClearsALockItCannotRead() {
        open(0);
        assertFalse(button.isEnabled());
        // A lock that cannot be parsed is handled like an expired one: the wheel is enabled,
        // refilled and the lock is cleared to "" (the default of null makes a missing key fail).
        prefs.putString("after_two_hour", "not a time");
        controller.pause().resume();
        assertTrue(button.isEnabled());
        assertEquals(5, (int) prefs.getInt("spin_left", 0));
        assertEquals("", prefs.getString("after_two_hour", null));
    }

    @Test
    public void theCountdownIsHeardOnlyWhileTheScreenIsShowing() {
        open(5);
        // The action is the package name, and the extras carry what BroadcastService sends.
        Intent tick = new Intent(spin.getPackageName()).putExtra("start", true).putExtra("countdown", 42L);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(tick));
        // Pausing must unregister the receiver.
        controller.pause();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(tick));
        controller.resume();
        spin.sendBroadcast(tick);
        // The broadcast is only delivered once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals("42", timeLeft());
    }
}
