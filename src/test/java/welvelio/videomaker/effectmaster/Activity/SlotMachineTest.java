/*
 * Robolectric tests of SlotMachineActivity on the paused main looper. A pull plays the lever sound
 * and disables the lever, then 11 s of looper time let the reels stop, and their stops set the
 * prize in the win dialog. The payout rule is checked directly by setting positions and results
 * and running the handler. The lock tests follow the last pull: an unlock time a day ahead, an
 * alarm aimed at SlotMachineReceiver, the lever off until then, and five pulls afterwards. Leaving
 * mid-spin must show nothing and spend nothing.
 */
package welvelio.videomaker.effectmaster.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import welvelio.videomaker.effectmaster.Firebase.SlotMachineReceiver;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
    ActivityController<SlotMachineActivity> controller;
    SlotMachineActivity slot;

    @Before
    public void setUp() {
        // The lever sound, as a device would play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.slot_level_pull),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Seeds the pulls left, then builds and resumes the screen so it reads them.
     */
    void open(int slotsLeft) {
        prefs.putInt("slot_left", slotsLeft);
        controller = Robolectric.buildActivity(SlotMachineActivity.class).setup();
        slot = controller.get();
    }

    /**
     * Pulls the lever and waits the 11 s the screen waits for the reels.
     */
    void pull() {
        slot.spinButton.performClick();
        // The sound starts and the lever is disabled at once, before any looper time passes.
        assertTrue(slot.player.isPlaying());
        assertFalse(slot.spinButton.isEnabled());
        // Moves the looper clock 11 s forward, running every delayed message that falls due along
        // the way.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    String shown() {
        return ((TextView) slot.winDialog.findViewById(R.id.atv_point_value)).getText().toString();
    }

    @Test
    public void aPullScrollsTheReelsAndTheirStopsDecideThePrize() {
        open(5);
        pull();
        HashSet<Integer> symbols = new HashSet<>();
        // Each reel stops on one of three symbols, numbered 1 to 3.
        for (int position : new int[]{slot.position1, slot.position2, slot.position3}) {
            assertTrue(position >= 1 && position <= 3);
            symbols.add(position);
        }
        // The number of distinct symbols picks the prize: 1 (three alike) gives 150, 2 gives 100
        // and 3 gives 50. For example, stops 2, 3, 2 make the set {2, 3} of size 2, which is index
        // 1, so 100.
        String prize = new String[]{"150", "100", "50"}[symbols.size() - 1];
        assertEquals(prize + " Points Added Successfully.", shown());
        slot.winDialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(Integer.parseInt(prize), (int) prefs.getInt("points", 0));
        // One pull is spent of the five seeded.
        assertEquals(4, (int) prefs.getInt("slot_left", 0));
        assertTrue(slot.spinButton.isEnabled());
    }

    /**
     * Sets the stops and their text results by hand, then runs the handler directly, so the prize
     * is worked out without a spin.
     */
    String prizeFor(int one, int two, int three) {
        slot.position1 = one;
        slot.position2 = two;
        slot.position3 = three;
        slot.result1 = String.valueOf(one);
        slot.result2 = String.valueOf(two);
        slot.result3 = String.valueOf(three);
        // An empty message; the prize is expected to come from the fields set just above.
        slot.handler.handleMessage(Message.obtain());
        return slot.prizePoints;
    }

    @Test
    public void threeAlikePayOneFiftyTwoAlikeOneHundredOtherwiseFifty() {
        open(5);
        assertEquals("150", prizeFor(2, 2, 2));
        // Two alike need not be side by side: 3, 1, 3 pays the same as 1, 2, 2.
        assertEquals("100", prizeFor(3, 1, 3));
        assertEquals("100", prizeFor(1, 2, 2));
        assertEquals("50", prizeFor(1, 2, 3));
    }

    @Test
    public void theLastPullLocksUntilTomorrowAndThenRefillsFive() throws Exception {
        // With one pull left, this pull is the last.
        open(1);
        pull();
        slot.winDialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(0, (int) prefs.getInt("slot_left", -1));
        assertFalse(slot.spinButton.isEnabled());
        SimpleDateFormat stored = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date unlock = stored.parse(prefs.getString("after_two_hour_slot", ""));
        // AlarmManager.INTERVAL_DAY is 86 400 000 ms, and the stored unlock must be that far ahead
        // within a minute.
        assertEquals(AlarmManager.INTERVAL_DAY, unlock.getTime() - System.currentTimeMillis(), 60000);
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), slot.timeLeftView.getText().toString());
        // The next scheduled alarm's PendingIntent must name SlotMachineReceiver as its component.
        AlarmManager alarms = (AlarmManager) slot.getSystemService(Context.ALARM_SERVICE);
        assertEquals(SlotMachineReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        controller.pause().resume();
        assertFalse(slot.spinButton.isEnabled());
        // Putting the unlock one second in the past lets the next resume refill five pulls and
        // enable the lever.
        prefs.putString("after_two_hour_slot", stored.format(new Date(System.currentTimeMillis() - 1000)));
        controller.pause().resume();
        assertTrue(slot.spinButton.isEnabled());
        assertEquals(5, (int) prefs.getInt("slot_left", 0));
    }

    @Test
    public void onResumeKeepsTheLeverOffWithoutPullsAndClearsALockItCannotRead() {
        // With no pulls left and no stored lock, the lever starts disabled.
        open(0);
        assertFalse(slot.spinButton.isEnabled());
        // A lock that cannot be parsed counts as expired on resume and gives five pulls.
        prefs.putString("after_two_hour_slot", "not a time");
        controller.pause().resume();
        assertTrue(slot.spinButton.isEnabled());
        assertEquals(5, (int) prefs.getInt("slot_left", 0));
    }

    @Test
    public void leavingWhileTheReelsTurnShowsNoPrizeAndSpendsNoPull() {
        open(5);
        slot.spinButton.performClick();
        // Destroying the screen mid-spin means that, once the 11 s pass, no dialog exists and the
        // count is still five.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(slot.winDialog);
        assertEquals(5, (int) prefs.getInt("slot_left", 0));
    }
}
