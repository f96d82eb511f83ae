/*
 * Test helper that runs app screens end to end on Robolectric's paused main looper. install starts
 * StandInServer and puts a signing certificate on the app's package info. launch then builds
 * SplashActivity, passes 5 s of app time and creates whatever screen it started. pass moves the
 * looper clock in small steps with short real sleeps, so other threads can post work in between,
 * while until polls without moving the clock. next turns the last started intent into a built
 * activity, and texts flattens a view tree's visible text for assertions.
 */
package welvelio.videomaker.effectmaster;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import welvelio.videomaker.effectmaster.Activity.LoginActivity;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app on Robolectric as a device would: time passes on the main looper while the
 * stand-in servers answer for real, and a started activity is created in turn.
 */
public class Device {
    /**
     * Brings the stand-in servers up and gives the app the signing certificate an installed app
     * has (MainActivity reads it).
     */
    public static void install() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the signatures in the package info Robolectric keeps for this app, so lookups
        // of the package report this one certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    /**
     * Starts the app at its launcher with the stand-in servers up, lets the splash run out and
     * returns the screen it hands on to.
     */
    public static Activity launch() throws Exception {
        install();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of app time for the splash's delays and any server replies before it starts
        // the next screen.
        pass(5000);
        return next(splash);
    }

    /**
     * Enters the e-mail in the login dialog and taps login; returns the screen that opens, or
     * null.
     */
    public static Activity logIn(LoginActivity login, String email) throws Exception {
        // Opens the e-mail dialog, which the activity keeps in emailDialog.
        login.findViewById(R.id.ll_email).performClick();
        Dialog dialog = login.emailDialog;
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText(email);
        // Confirms the e-mail before login is tapped; whatever login starts becomes the returned
        // screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /**
     * Lets ms pass on the app's clock, in 100 ms steps, giving the network a moment each step.
     */
    public static void pass(long ms) throws InterruptedException {
        // Works in 100 ms steps: pass(5000) makes 50 steps and sleeps about 250 ms of real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets other threads run and post to the main looper before the next
            // step.
            Thread.sleep(5);
        }
    }

    /**
     * Runs the main looper until done holds, for up to 10 s of wall time, without moving the
     * clock.
     */
    public static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time, not looper time, bound the wait.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs only the messages due now; delayed ones stay queued because the clock does
            // not move.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more, so a condition met during the final pass still counts.
        return done.getAsBoolean();
    }

    /**
     * Creates the activity that from started last, or returns null when it started none.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Needs an explicit component; the class is loaded by name and checked to be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Builds the screen with the same intent and takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The texts on a view tree, in order; an empty field shows its hint in brackets.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count, and the children of a hidden group fail isShown too, so
        // nothing under it is collected.
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                // An empty field with no hint adds nothing.
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Goes depth first in child order, so the list follows the layout's order.
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
