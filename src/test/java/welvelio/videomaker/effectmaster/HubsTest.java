/*
 * Drives every reward hub under Robolectric and checks two things on each: the balance shown
 * equals the stored points, and each tile starts the expected screen or opens the expected URL.
 * setUp stores an e-mail, launches the app, writes 1234 points and turns custom tabs on. check
 * builds one hub, reads its balance, then clicks tiles in pairs, taking exactly one started intent
 * per click. The single test calls check once per hub with that hub's tile table, so a change to a
 * hub's tiles means changing its table here.
 */
package welvelio.videomaker.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welvelio.videomaker.effectmaster.Activity.AllOfferActivity;
import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.DailyCheckActivity;
import welvelio.videomaker.effectmaster.Activity.FlipCardActivity;
import welvelio.videomaker.effectmaster.Activity.InviteActivity;
import welvelio.videomaker.effectmaster.Activity.LuckySpinActivity;
import welvelio.videomaker.effectmaster.Activity.LuckySpinAllActivity;
import welvelio.videomaker.effectmaster.Activity.MainActivity;
import welvelio.videomaker.effectmaster.Activity.RedeemFirstActivity;
import welvelio.videomaker.effectmaster.Activity.ReferralCodeActivity;
import welvelio.videomaker.effectmaster.Activity.ScratchCardActivity;
import welvelio.videomaker.effectmaster.Activity.SlotMachineActivity;
import welvelio.videomaker.effectmaster.Activity.WatchVideoNewActivity;
import welvelio.videomaker.effectmaster.Videoutils.activity.BlackVideoListActivity;

/**
 * The home screen and the hubs: each shows the balance, and each tile opens its screen or, with
 * custom tabs on, its link.
 */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {
    /**
     * Link tiles are compared against these strings exactly, so any change in the URLs the app
     * hands out must be mirrored here.
     */
    static final String QUIZ = "http://quiz.example/play";
    static final String GAMES = "http://games.example/play";
    /**
     * The package name is written out literally rather than read from the context, so this breaks
     * if the application id changes.
     */
    static final String STORE = AppLinks.storeUrlPrefix + "welvelio.videomaker.effectmaster";

    @Before
    public void setUp() throws Exception {
        RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());
        // The e-mail goes in before Device.launch so the launch takes the returning-user path,
        // which StartTest shows ends on StartScreenActivity rather than on the login screen.
        prefs.putString("email_id", "ann@example.com");
        Device.launch();
        // Points are written after the launch, so nothing that runs during the launch can replace
        // the 1234 that check expects.
        prefs.putInt("points", 1234);
        // With "1" a link tile starts an activity whose data is the URL, which check reads through
        // getDataString; with "0" it shows an in-app dialog instead (see StartScreenTest) and no
        // intent would be started.
        AppConfig.chromeTabEnabled = "1";
    }

    /**
     * tiles: pairs of a tile's id and the screen class or link it opens.
     */
    void check(Class<? extends Activity> hub, Object... tiles) {
        // setup() takes the activity through create, start and resume, so the balance view is
        // filled before it is read.
        Activity screen = Robolectric.buildActivity(hub).setup().get();
        // The balance is compared as the plain string "1234", with no grouping separator.
        assertEquals("1234", ((TextView) screen.findViewById(R.id.atv_coin_value)).getText().toString());
        // The varargs list holds pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // tiles[i + 1].
        for (int i = 0; i < tiles.length; i += 2) {
            int id = (Integer) tiles[i];
            screen.findViewById(id).performClick();
            // getNextStartedActivity consumes the oldest unread intent, so each tile must start
            // exactly one activity. If it starts none, opened is null and the comparison below
            // throws; if it starts two, the extra one is blamed on the next tile.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // A Class entry is matched against the started component's class name, and any other
            // entry against the intent's data string. The failure message names the hub and the
            // tile, for example "MainActivity lin_1".
            boolean isScreen = tiles[i + 1] instanceof Class;
            assertEquals(hub.getSimpleName() + " " + screen.getResources().getResourceEntryName(id),
                    isScreen ? ((Class<?>) tiles[i + 1]).getName() : tiles[i + 1],
                    isScreen ? opened.getComponent().getClassName() : opened.getDataString());
        }
    }

    @Test
    public void everyHubShowsTheBalanceAndEveryTileOpensItsScreenOrLink() {
        // The home screen reaches the three ViewAll hubs through lin_1, lin_2 and lin_3, and both
        // ll_right and ll_redeem_card lead to AllOfferActivity.
        check(MainActivity.class, R.id.lin_1, ViewAll_1.class, R.id.lin_2, ViewAll_2.class, R.id.lin_3, ViewAll_3.class,
                R.id.ll_right, AllOfferActivity.class, R.id.ll_redeem_card, AllOfferActivity.class,
                R.id.rl_invite_friends, InviteActivity.class, R.id.ll_lucky_spin, LuckySpinAllActivity.class,
                R.id.rl_watch_video, WatchVideoNewActivity.class, R.id.rl_daily_bonus, DailyCheckActivity.class,
                R.id.rl_scratch_card, ScratchCardActivity.class, R.id.rl_spinwin, LuckySpinAllActivity.class,
                R.id.rl_watch_love, BlackVideoListActivity.class,
                R.id.qurecacoin1, QUIZ, R.id.rl_qurecacoin4, QUIZ, R.id.reqcoin6, QUIZ,
                R.id.qurecacoin3, GAMES, R.id.rl_qurecacoin2, GAMES, R.id.rlqcoin7, GAMES);
        check(ViewAll_1.class, R.id.rl_daily_bonus, DailyCheckActivity.class, R.id.rl_watch_video, WatchVideoNewActivity.class,
                R.id.rl_gift, AllOfferActivity.class, R.id.ll_right, AllOfferActivity.class,
                R.id.qurecacoin3, QUIZ, R.id.qurecacoin2, QUIZ, R.id.qurecacoin1, GAMES, R.id.gzop1, GAMES);
        check(ViewAll_2.class, R.id.rl_scratch_card, ScratchCardActivity.class, R.id.rl_flip_card, FlipCardActivity.class,
                R.id.rl_spinwin, LuckySpinAllActivity.class, R.id.rl_extra_coin, SlotMachineActivity.class,
                R.id.ll_right, AllOfferActivity.class,
                R.id.rl_qurecacoin4, QUIZ, R.id.rl_qurecacoin5, QUIZ, R.id.rl_qurecacoin2, GAMES, R.id.gzopludo, GAMES);
        check(ViewAll_3.class, R.id.rl_invite_friends, InviteActivity.class, R.id.rl_refferal_code, ReferralCodeActivity.class,
                R.id.rl_watch_love, BlackVideoListActivity.class, R.id.ll_right, AllOfferActivity.class, R.id.rl_rate_us, STORE,
                R.id.reqcoin6, QUIZ, R.id.rlqcoin7, QUIZ, R.id.gamezopcoin, GAMES, R.id.rlhistry, GAMES);
        // The two hubs are held to one identical tile table, so a layout change in only one of
        // them fails here.
        for (Class<? extends Activity> hub : new Class[]{AllOfferActivity.class, LuckySpinAllActivity.class}) {
            check(hub, R.id.rl_gift, RedeemFirstActivity.class, R.id.rl_spinwin, LuckySpinActivity.class,
                    R.id.rl_scratch_card, ScratchCardActivity.class, R.id.rl_daily_bonus, DailyCheckActivity.class,
                    R.id.qurecacoin3, QUIZ, R.id.qurecacoin2, QUIZ, R.id.qurecacoin1, GAMES, R.id.gzop1, GAMES);
        }
        check(WatchVideoNewActivity.class, R.id.rl_vwatchvideo, BlackVideoListActivity.class,
                R.id.qurecacoin3, QUIZ, R.id.qurecacoin1, GAMES);
        // InviteActivity and ReferralCodeActivity share the same four ids but map them the other
        // way round. For example, linmeagaquiz opens GAMES on the invite screen and QUIZ on the
        // referral screen.
        check(InviteActivity.class, R.id.linqiurecacoin, QUIZ, R.id.linqurecatech, QUIZ, R.id.linmeagaquiz, GAMES, R.id.lingzop, GAMES);
        check(ReferralCodeActivity.class, R.id.linmeagaquiz, QUIZ, R.id.linqiurecacoin, QUIZ, R.id.lingzop, GAMES, R.id.linqurecatech, GAMES);
    }
}
