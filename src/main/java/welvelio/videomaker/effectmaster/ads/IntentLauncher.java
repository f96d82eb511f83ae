/*
 * The constructor does all the work, so creating an instance starts the intent's screen at once,
 * and a null intent starts nothing.
 */
package welvelio.videomaker.effectmaster.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen. The ad network's interstitial would show first; this stand-in shows
 * none. A null intent only stands for that ad, so nothing starts.
 */
public class IntentLauncher {
    public IntentLauncher(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
