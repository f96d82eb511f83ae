/*
 * Accepts an activity and a layout and leaves both untouched, so nothing is ever added to the
 * container.
 */
package welvelio.videomaker.effectmaster.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner: the ad network can't be had here, so the container stays
 * empty.
 */
public class BannerAdLoader {
    public BannerAdLoader(Activity activity, LinearLayout container) {
    }
}
