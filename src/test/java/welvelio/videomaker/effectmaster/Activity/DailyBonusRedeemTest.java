/*
 * Robolectric tests of DailyCheckActivity and RedeemFirstActivity, each seeded through RewardPrefs
 * before the activity is built. A check-in on a new day should advance the stored day and credit
 * that day's points through the win dialog. A second check-in the same day is refused with a
 * toast, and day 7 wraps to day 1. A redeem from 10 000 points or more should take off 10 000 and
 * confirm with the stored e-mail. A smaller balance stays untouched, and a toast names the
 * shortfall.
 */
package welvelio.videomaker.effectmaster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusRedeemTest {
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Seeds the stored day, the last check-in date in yyyyMMdd form and a 50-point balance, then
     * builds the screen so it reads them.
     */
    DailyCheckActivity dailyBonusAfter(int day, String previousDate) {
        prefs.putInt("check_in_day", day);
        prefs.putString("previous_check_in_date", previousDate);
        prefs.putInt("points", 50);
        return Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
    }

    @Test
    public void aCheckInOnANewDayMovesToTheNextDayAndCreditsItsPointsButOnlyOnceADay() {
        // Day 2 with an old last check-in date, so this click counts as a new day.
        DailyCheckActivity daily = dailyBonusAfter(2, "20200101");
        daily.findViewById(R.id.btn_check_in).performClick();
        Dialog credited = daily.winDialog;
        // Day 3 is worth 300 points, and after get points the balance is 50 + 300 = 350.
        assertEquals("300 Points Added Successfully.", text(credited, R.id.atv_point_value));
        credited.findViewById(R.id.btn_get_points).performClick();
        assertEquals(3, (int) prefs.getInt("check_in_day", 0));
        assertEquals(350, (int) prefs.getInt("points", 0));
        // Both the balance and the day counter out of 7 on screen are refreshed after collecting.
        assertEquals("350", ((TextView) daily.findViewById(R.id.atv_coin_value)).getText().toString());
        assertEquals("Days checked in: 3 / 7", ((TextView) daily.findViewById(R.id.atv_check_in_day)).getText().toString());

        daily.findViewById(R.id.btn_check_in).performClick();
        // A second tap the same day leaves the same dialog in winDialog and the day at 3; only a
        // toast appears.
        assertSame(credited, daily.winDialog);
        assertEquals("You have already checked in today. Come back tomorrow.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, (int) prefs.getInt("check_in_day", 0));
    }

    @Test
    public void afterTheSeventhDayTheWeekStartsAgain() {
        // Yesterday in the stored format, so today counts as the next day and not a missed one.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 86400000L));
        DailyCheckActivity daily = dailyBonusAfter(7, yesterday);
        daily.findViewById(R.id.btn_check_in).performClick();
        // The check-in after day 7 becomes day 1, whose prize is 100 points.
        assertEquals("100 Points Added Successfully.", text(daily.winDialog, R.id.atv_point_value));
        daily.winDialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(1, (int) prefs.getInt("check_in_day", 0));
    }

    RedeemFirstActivity redeemWith(int points) {
        // The e-mail the confirmation message is expected to repeat.
        prefs.putString("email_id", "ann@example.com");
        prefs.putInt("points", points);
        return Robolectric.buildActivity(RedeemFirstActivity.class).setup().get();
    }

    @Test
    public void aRedeemTakesThePointsOffAndConfirmsTheRequestForTheEmail() {
        // 12 500 points is enough to redeem, and 12 500 - 10 000 leaves 2 500, both stored and on
        // screen.
        RedeemFirstActivity redeem = redeemWith(12500);
        assertEquals("12500", ((TextView) redeem.findViewById(R.id.atv_coin_value)).getText().toString());
        assertEquals("ann@example.com", ((TextView) redeem.findViewById(R.id.atv_email)).getText().toString());
        redeem.findViewById(R.id.btn_redeem).performClick();
        assertEquals(2500, (int) prefs.getInt("points", 0));
        assertEquals("2500", ((TextView) redeem.findViewById(R.id.atv_coin_value)).getText().toString());
        // Robolectric keeps the most recently created AlertDialog, so this is the confirmation the
        // click opened.
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirmation.isShowing());
        assertTrue(shadowOf(confirmation).getMessage().toString().contains("ann@example.com"));
    }

    @Test
    public void belowTheMinimumItSaysHowManyPointsAreMissing() {
        // 9 000 is 1 000 short of 10 000, so the toast names 1 000 and the balance stays at 9 000.
        RedeemFirstActivity redeem = redeemWith(9000);
        redeem.findViewById(R.id.btn_redeem).performClick();
        assertEquals("You need 1000 more points to redeem.", ShadowToast.getTextOfLatestToast());
        assertEquals(9000, (int) prefs.getInt("points", 0));
    }
}
