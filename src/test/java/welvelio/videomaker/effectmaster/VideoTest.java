/*
 * Tests random video calls and the video lists. WatchVideoNewActivity and ViewAll_1 each fetch
 * four videos; a random call shows a loading dialog and, after 3 s, starts LiveVideoCall with one
 * of the listed URLs. LiveVideoCall plays that URL until the call is ended. ViewAll_1 starts
 * nothing when its list is empty or when the switch is "0". BlackVideoListActivity lists a
 * category's files, and a tap opens the first one as video/mp4. setUp grants camera and storage
 * permissions and sets the base URL and the random-call switch directly.
 */
package welvelio.videomaker.effectmaster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.WatchVideoNewActivity;
import welvelio.videomaker.effectmaster.Videocall.LiveVideoCall;
import welvelio.videomaker.effectmaster.Videocall.VideoItem;
import welvelio.videomaker.effectmaster.Videoutils.activity.BlackVideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * This is the same base URL StartScreenTest expects the remote config to deliver, and the
     * video URL checked in listed is built on it.
     */
    static final String BASE = "http://videocall.example/livevideocall/videos/";

    @Before
    public void setUp() throws Exception {
        Device.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfig.baseVideoUrl = BASE;
        // The random-call switch is set to "1" here; one test switches it to "0" to check the
        // refusal dialog.
        AppConfig.randomCallEnabled = "1";
    }

    /**
     * Taps the tile and returns what opens 3 s later; the loading dialog shows meanwhile.
     */
    Intent call(Activity screen, int tile) {
        screen.findViewById(tile).performClick();
        // The loading dialog must already be showing right after the click, before any time
        // passes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling the main looper for 3 s runs the delayed launch; the result is null if nothing
        // was started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(screen).getNextStartedActivity();
    }

    void assertCallsARandomVideoOfTheList(Intent call, List<VideoItem> list) {
        assertEquals(LiveVideoCall.class.getName(), call.getComponent().getClassName());
        List<String> urls = new ArrayList<>();
        for (VideoItem video : list) {
            urls.add(video.getVideoUrl());
        }
        // The chosen URL doubles as the failure message, and it must be one of the URLs in the
        // list the screen holds.
        assertTrue(call.getStringExtra("Random"), urls.contains(call.getStringExtra("Random")));
    }

    @Test
    public void aRandomCallFromWatchVideoPlaysAVideoOfTheListFullScreenUntilEnded() throws Exception {
        WatchVideoNewActivity watch = Robolectric.buildActivity(WatchVideoNewActivity.class).setup().get();
        // The list is fetched asynchronously, so the test polls until all four videos have
        // arrived.
        assertTrue(Device.until(() -> watch.videoList.size() == 4));
        // With one video left, a call that ignored the list would miss it at random.
        watch.videoList.subList(0, 3).clear();
        Intent call = call(watch, R.id.llrandomcall);
        assertCallsARandomVideoOfTheList(call, watch.videoList);
        // The call intent is fed into LiveVideoCall so the screen sees the same "Random" extra.
        LiveVideoCall screen = Robolectric.buildActivity(LiveVideoCall.class, call).setup().get();
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.video_view));
        assertEquals(call.getStringExtra("Random"), video.getVideoURIString());
        // START means playback was started on the given URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        screen.findViewById(R.id.iv_end_call).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRandomCallFromTheFirstHubNeedsTheListAndTheSwitch() throws Exception {
        ViewAll_1 hub = Robolectric.buildActivity(ViewAll_1.class).setup().get();
        assertTrue(Device.until(() -> hub.videoList.size() == 4));
        // Only the first video is kept, so a call that ignored the list would pick another one at
        // random.
        hub.videoList.subList(1, 4).clear();
        assertCallsARandomVideoOfTheList(call(hub, R.id.rl_randomVideocall), hub.videoList);

        hub.videoList.clear();
        // With an empty list, the loading dialog still shows, but nothing is started after 3 s.
        assertNull(call(hub, R.id.rl_randomVideocall));

        // With the switch off, a dialog shows instead. Even after btnNo and a 3 s wait nothing is
        // started, so no delayed launch was queued.
        AppConfig.randomCallEnabled = "0";
        hub.findViewById(R.id.rl_randomVideocall).performClick();
        Dialog oops = ShadowDialog.getLatestDialog();
        assertTrue(oops.isShowing());
        oops.findViewById(R.id.btnNo).performClick();
        assertFalse(oops.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /**
     * Opens the list for one category and returns the file names shown. It also checks that
     * tapping the first entry opens an ACTION_VIEW intent of type video/mp4 at BASE + "1/1.mp4".
     * The result of Device.until is not checked, so if the list never fills, the names come back
     * empty.
     */
    List<String> listed(String category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlackVideoListActivity.class).putExtra("category", category);
        BlackVideoListActivity videos = Robolectric.buildActivity(BlackVideoListActivity.class, intent).setup().get();
        ListView list = videos.findViewById(R.id.lv_videos);
        Device.until(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("video/mp4", opened.getType());
        // Both categories tested here give the same URL for their first entry.
        assertEquals(BASE + "1/1.mp4", opened.getDataString());
        return names;
    }

    @Test
    public void aVideoListShowsItsCategoryAndATapOpensThatVideo() throws Exception {
        assertEquals(java.util.Arrays.asList("1.mp4", "2.mp4"), listed("Lyrical"));
        // "Lyrical" lists two files and "All" lists four, in file-name order.
        assertEquals(java.util.Arrays.asList("1.mp4", "2.mp4", "3.mp4", "4.mp4"), listed("All"));
    }
}
