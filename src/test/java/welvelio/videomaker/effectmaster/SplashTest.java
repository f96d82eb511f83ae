/*
 * Checks what the splash screen loads on start. With the network up, it fills the reward list and
 * the ad settings from the admin server, including the two offer URLs, the game id and the
 * custom-tab switch. With the network down, it shows a toast and loads nothing. setUp starts
 * StandInServer and resets the shared static state, so each test starts from empty lists and
 * custom tabs off.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // These lists are static and outlive a single test, so they are cleared to make the size
        // checks below start from zero.
        GlobalLists.rewardItems.clear();
        GlobalLists.adConfigs.clear();
        // Starting at "0" means the "1" asserted later can only have come from the loaded
        // settings.
        AppConfig.chromeTabEnabled = "0";
    }

    @Test
    public void splashLoadsTheAppListAndTheAdSettingsFromTheAdminServer() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The loading runs asynchronously, so Device.until polls until both lists hold one entry
        // each.
        assertTrue(Device.until(() -> GlobalLists.rewardItems.size() == 1 && GlobalLists.adConfigs.size() == 1));
        assertEquals("http://admin.example/banner.png", GlobalLists.rewardItems.get(0).getLabel());
        assertEquals("http://games.example/play", SplashActivity.adSettings.getSecondaryOfferUrl());
        assertEquals("http://quiz.example/play", SplashActivity.adSettings.getPrimaryOfferUrl());
        assertEquals("standin-game-id", SplashActivity.adSettings.getGameId());
        assertEquals("1", AppConfig.chromeTabEnabled);
    }

    @Test
    public void withoutNetworkItSaysSoAndRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, the splash shows "Network Not Available" instead of
        // sending requests.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        // Time is advanced so that a request, had one been sent, would have had time to fill
        // adConfigs; an empty list after that means none was sent.
        Device.pass(1000);
        assertTrue(GlobalLists.adConfigs.isEmpty());
    }
}
