/*
 * Builds the store address by appending the package name to AppLinks.storeUrlPrefix. rateApp opens
 * that address with ACTION_VIEW; shareApp sends it as plain text after the app name and a colon.
 */
package welvelio.videomaker.effectmaster.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import welvelio.videomaker.effectmaster.AppLinks;
import welvelio.videomaker.effectmaster.R;

public class AppUtils {
    /**
     * Opens this app's store page.
     */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppLinks.storeUrlPrefix + activity.getPackageName())));
    }

    /**
     * Shares the app name and its store link through a chooser.
     */
    public static void shareApp(Activity activity) {
        // ACTION_SEND with type text/plain offers the text to any app that accepts shared plain
        // text.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " :\n"
                + AppLinks.storeUrlPrefix + activity.getPackageName());
        // The chooser asks for the target every time instead of going to a default app.
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}
