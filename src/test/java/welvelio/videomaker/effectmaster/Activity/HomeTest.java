/*
 * Robolectric tests of MainActivity after Device.install brings up StandInServer and a package
 * signature. The balance text follows RewardPrefs on every resume, and camera and storage
 * permissions are requested with code 4. The banner pager advances on its own to page 5 and then
 * wraps to 0. With chromeTabEnabled off, a link tile opens a dialog that btnNo closes.
 */
package welvelio.videomaker.effectmaster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import welvelio.videomaker.effectmaster.Device;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
    ActivityController<MainActivity> controller;
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Has to run before the activity is set up, because MainActivity reads the package
        // signature as it starts.
        Device.install();
        prefs.putInt("points", 250);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @Test
    public void theBalanceIsRefreshedOnEveryResumeAndMissingPermissionsAreAskedFor() {
        TextView balance = home.findViewById(R.id.atv_coin_value);
        assertEquals("250", balance.getText().toString());
        // The new balance appears only once the screen is paused and resumed, not before.
        prefs.putInt("points", 900);
        controller.pause().resume();
        assertEquals("900", balance.getText().toString());
        // Only the last request is checked, and it must contain at least these two permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void theBannerReachesTheSixthPageAndThenStartsAgain() throws Exception {
        // Jumps the auto-advance to index 5, the sixth page; until then waits for the pager to
        // reach it without moving the looper clock.
        home.bannerIndex = 5;
        assertTrue(Device.until(() -> home.bannerPager.getCurrentItem() == 5));
        // Three seconds of wall time pass before polling for the wrap back to the first page.
        Thread.sleep(3000);
        assertTrue(Device.until(() -> home.bannerPager.getCurrentItem() == 0));
    }

    @Test
    public void withCustomTabsOffALinkTileShowsTheInAppDialog() {
        // A static flag where "0" turns Custom Tabs off, so the tile is expected to open the
        // in-app dialog instead.
        AppConfig.chromeTabEnabled = "0";
        home.findViewById(R.id.qurecacoin1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
    }
}
