/*
 * Robolectric tests of ScratchCardActivity and FlipCardActivity, driven through RewardPrefs. Each
 * test seeds a plays-left count, plays one round by touch or click, and checks three things: the
 * win dialog shows a prize from the activity's list, collecting it credits the points and spends
 * one play, and the card resets. The last test follows the daily lock. The final play stores an
 * unlock time a day ahead, and resume keeps the card off until that time has passed. It then
 * refills five plays, and an unreadable lock counts as expired.
 */
package welvelio.videomaker.effectmaster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class CardGamesTest {
    /**
     * Uses the same application the activities use, so values put here before buildActivity are
     * the ones they read. Robolectric gives each test a fresh application, so nothing carries over
     * between tests.
     */
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Checks the win dialog shows the prize on the card, collects it, and returns it.
     */
    int collect(ScratchCardActivity game, View card) {
        // The card's own text is the revealed prize. It must be one of game.prizes, and the dialog
        // must name the same number.
        String prize = text(card);
        assertTrue(Arrays.asList(game.prizes).contains(prize));
        assertEquals(prize + " Points Added Successfully.", text(game.winDialog.findViewById(R.id.atv_point_value)));
        // Clicking get points is what the callers rely on to credit the prize before they read the
        // balance.
        game.winDialog.findViewById(R.id.btn_get_points).performClick();
        return Integer.parseInt(prize);
    }

    void touch(View view, int action, float x) {
        // A single-pointer event at (x, 20) with both times set to now and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 20, 0));
    }

    @Test
    public void scratchingTheCoverAwayShowsAPrizeThatIsCreditedForOneCard() {
        prefs.putInt("scratch_left", 5);
        ScratchCardActivity scratch = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        View cover = scratch.findViewById(R.id.scratch_cover);
        touch(cover, MotionEvent.ACTION_DOWN, 0);
        // A stroke from x 0 to 300 is expected to leave the cover at alpha 0.5 with no dialog yet.
        touch(cover, MotionEvent.ACTION_MOVE, 300);
        assertEquals(0.5f, cover.getAlpha(), 0.01f);
        assertNull(scratch.winDialog);
        // Moving back to x 0 finishes the reveal and opens the win dialog.
        touch(cover, MotionEvent.ACTION_MOVE, 0);
        int prize = collect(scratch, scratch.findViewById(R.id.atv_prize));
        // Points start unset and so read as 0, which means the balance equals the single prize.
        assertEquals(prize, (int) prefs.getInt("points", 0));
        assertEquals(4, (int) prefs.getInt("scratch_left", 0));
        // After collecting, the cover is fully opaque and enabled again for the next card.
        assertEquals(1f, cover.getAlpha(), 0f);
        assertTrue(cover.isEnabled());
    }

    @Test
    public void flippingACardShowsItsPrizeThatIsCreditedForOneFlip() {
        prefs.putInt("flip_left", 5);
        FlipCardActivity flip = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        View card = flip.findViewById(R.id.card2);
        // One click on card2 reveals its prize and opens the dialog.
        card.performClick();
        int prize = collect(flip, card);
        assertEquals(prize, (int) prefs.getInt("points", 0));
        assertEquals(4, (int) prefs.getInt("flip_left", 0));
        // Collecting turns the card back to ? for the next flip.
        assertEquals("?", text(card));
        assertTrue(card.isEnabled());
    }

    @Test
    public void theLastPlayLocksTheGameUntilTomorrowAndThenRefillsFive() throws Exception {
        // With one play left, this round spends the last one.
        prefs.putInt("flip_left", 1);
        ActivityController<FlipCardActivity> controller = Robolectric.buildActivity(FlipCardActivity.class).setup();
        FlipCardActivity flip = controller.get();
        View card = flip.findViewById(R.id.card1);
        card.performClick();
        collect(flip, card);
        assertEquals(0, (int) prefs.getInt("flip_left", -1));
        assertFalse(card.isEnabled());
        // The pattern the activity stores the unlock time in; the test parses it back with the
        // same pattern.
        SimpleDateFormat stored = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date unlock = stored.parse(prefs.getString("after_two_hour_flip", ""));
        // The unlock time must be one day, 86 400 000 ms, from now, within a minute.
        assertEquals(86400000L, unlock.getTime() - System.currentTimeMillis(), 60000);
        // The screen shows the unlock time on a 12-hour clock with AM or PM.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(flip.findViewById(R.id.atv_time_left_value)));

        // Resuming before the unlock time keeps the card disabled.
        controller.pause().resume();
        assertFalse(card.isEnabled());
        // Moving the stored unlock one second into the past makes the next resume enable the card
        // and show five plays.
        prefs.putString("after_two_hour_flip", stored.format(new Date(System.currentTimeMillis() - 1000)));
        controller.pause().resume();
        assertTrue(card.isEnabled());
        assertEquals("5", text(flip.findViewById(R.id.atv_plays_left_value)));

        // A lock that cannot be read counts as expired.
        prefs.putInt("flip_left", 0);
        prefs.putString("after_two_hour_flip", "not a time");
        controller.pause().resume();
        assertTrue(card.isEnabled());
    }
}
