/*
 * Holds static state that lasts as long as the process, so both flags start false on each launch,
 * plus two helpers that show a short toast or a one-button alert.
 */
package welvelio.videomaker.effectmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * App-wide flags and the short messages every screen shows.
 */
public class AppClass {
    /**
     * Set by a fresh login, cleared by SplashActivity for a returning user and by the start
     * screen's points button once the 1000 points are collected.
     */
    public static boolean spinWinPending;
    /**
     * Static like spinWinPending, so it is false again in every new process.
     */
    public static boolean rewardCollected;

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("No internet connection.")
                .setPositiveButton("OK", null)
                .show();
    }
}
