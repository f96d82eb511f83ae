/*
 * Covers the login screen. A valid e-mail stores the address, the four play counters at 5,
 * check_in_day at 0 and the referral code, and it ends on StartScreenActivity. Missing or
 * malformed addresses are refused both by the login button and by the e-mail dialog, which stays
 * open until it gets a valid address.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.StartScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginStoresTheEmailAndTheCountersAndOpensTheStartScreen() throws Exception {
        LoginActivity login = (LoginActivity) Device.launch();
        assertTrue(Device.logIn(login, "ann@example.com") instanceof StartScreenActivity);
        RewardPrefs prefs = new RewardPrefs(login);
        assertEquals("ann@example.com", prefs.getString("email_id", ""));
        for (String key : new String[]{"spin_left", "scratch_left", "flip_left", "slot_left"}) {
            assertEquals(key, 5, (int) prefs.getInt(key, 0));
        }
        // The default of -1 tells an unset key apart from a stored 0, so this proves login really
        // wrote the 0.
        assertEquals(0, (int) prefs.getInt("check_in_day", -1));
        assertEquals("MYPROMOCARD", prefs.getString("referral_code", ""));
    }

    @Test
    public void theEmailDialogAndLoginRefuseMissingOrInvalidEmails() throws Exception {
        LoginActivity login = (LoginActivity) Device.launch();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Email Address.", ShadowToast.getTextOfLatestToast());
        // Device.next gives null here, meaning the refused login started no activity.
        assertNull(Device.next(login));

        login.findViewById(R.id.ll_email).performClick();
        Dialog dialog = login.emailDialog;
        EditText input = dialog.findViewById(R.id.et_enter_email);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Email.", ShadowToast.getTextOfLatestToast());
        input.setText("ann@example");
        dialog.findViewById(R.id.btn_ok).performClick();
        // "ann@example" is refused and the dialog stays open, so only the address that is accepted
        // reaches atv_email.
        assertEquals("Enter Valid Email Id.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        input.setText("ann@example.com");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ann@example.com", ((TextView) login.findViewById(R.id.atv_email)).getText().toString());
    }
}
