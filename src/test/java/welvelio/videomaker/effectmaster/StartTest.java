package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.Activity.StartScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    RewardPrefs prefs;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
    }

    String screenAfterSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.pass(5000);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallEndsOnLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void storedEmailEndsOnStartScreenWithTheWeekStartedAgain() throws Exception {
        prefs.putString("email_id", "ann@example.com");
        prefs.putInt("check_in_day", 7);
        assertEquals(StartScreenActivity.class.getName(), screenAfterSplash());
        assertEquals(0, (int) prefs.getInt("check_in_day", -1));
    }
}
