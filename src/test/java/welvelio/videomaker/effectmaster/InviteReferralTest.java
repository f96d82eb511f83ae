/*
 * Tests the invite screen and referral-code redemption for a user who has just logged in. setUp
 * launches the app and logs in through Device.logIn, which stores the referral code and the
 * starting counters. The first test checks that the shown code matches the stored one, is copied
 * to the clipboard and is shared inside a chooser together with the store link. The second walks
 * one redemption from an empty code, through a wrong code and the right code, to the points being
 * granted, and then a refused repeat.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import welvelio.videomaker.effectmaster.Activity.InviteActivity;
import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.ReferralCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteReferralTest {
    /**
     * The field is initialised per test instance, but every assertion reads it only after the
     * activities have written their values.
     */
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // The cast holds only because each test starts from a fresh install, and StartTest shows a
        // fresh install ends on LoginActivity.
        Device.logIn((LoginActivity) Device.launch(), "ann@example.com");
    }

    @Test
    public void inviteShowsTheCodeCopiesItAndSharesItWithTheStoreLink() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        String code = ((TextView) invite.findViewById(R.id.atv_referral_code)).getText().toString();
        // LoginTest shows that after login this stored code is "MYPROMOCARD".
        assertEquals(prefs.getString("referral_code", ""), code);
        invite.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Successfully!!.", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.btn_invite_friends).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        // The share goes out as a chooser, so the text sits on the inner intent in EXTRA_INTENT
        // and not on the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(code));
        assertTrue(text.contains(AppLinks.storeUrlPrefix + invite.getPackageName()));
    }

    @Test
    public void theRightCodeIsRedeemedOnceForFiveHundredPoints() {
        ReferralCodeActivity referral = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        referral.findViewById(R.id.btn_reedem_now).performClick();
        // With no code entered, redeem only shows a toast and opens no dialog.
        assertEquals("Please Enter Referral Code.", ShadowToast.getTextOfLatestToast());

        referral.findViewById(R.id.atv_referral_code).performClick();
        // enterCodeDialog is read straight off the activity, which is why it is only read after
        // the click on the code field above.
        Dialog entry = referral.enterCodeDialog;
        EditText input = entry.findViewById(R.id.et_enter_email);
        input.setText("WRONGCODE");
        entry.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Correct Referral Code.", ShadowToast.getTextOfLatestToast());
        // "MYPROMOCARD" is the code login stored, so the dialog accepts it, closes and copies it
        // into the code field.
        input.setText("MYPROMOCARD");
        entry.findViewById(R.id.btn_ok).performClick();
        assertFalse(entry.isShowing());
        assertEquals("MYPROMOCARD", ((TextView) referral.findViewById(R.id.atv_referral_code)).getText().toString());

        referral.findViewById(R.id.btn_reedem_now).performClick();
        // Points start at 0 because the new-user bonus dialog from login is never confirmed;
        // StartScreenTest shows the 1000 is written only on btn_get_points. One redemption
        // therefore leaves exactly 500.
        referral.resultDialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(500, (int) prefs.getInt("points", 0));
        assertTrue(prefs.getBoolean("referral_already_code", false));

        // A second redeem shows a different dialog, and the total stays at 500 after it is
        // dismissed, so the referral_already_code flag blocks a repeat grant.
        referral.findViewById(R.id.btn_reedem_now).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        sorry.findViewById(R.id.btn_ok).performClick();
        assertFalse(sorry.isShowing());
        assertEquals(500, (int) prefs.getInt("points", 0));
    }
}
