/*
 * Checks where a launch ends: a fresh install on LoginActivity, and a stored e-mail on
 * StartScreenActivity with the check-in week reset.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.StartScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallEndsOnLogin() throws Exception {
        assertTrue(Device.launch() instanceof LoginActivity);
    }

    @Test
    public void storedEmailEndsOnStartScreenWithTheWeekStartedAgain() throws Exception {
        RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
        prefs.putString("email_id", "ann@example.com");
        // A stored check_in_day of 7 is reset to 0 during the launch, and the -1 default below
        // proves the 0 was written.
        prefs.putInt("check_in_day", 7);
        assertTrue(Device.launch() instanceof StartScreenActivity);
        assertEquals(0, (int) prefs.getInt("check_in_day", -1));
    }
}
