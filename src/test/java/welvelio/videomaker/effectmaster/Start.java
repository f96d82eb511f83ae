/*
 * main runs only the start method through JUnitCore, so Robolectric can host the app from the
 * command line. The optional e-mail reaches that method through the system property start.email,
 * because a JUnit method takes no arguments. start launches the app and logs in when it lands on
 * the login screen and an e-mail was given. It then lets a second pass and prints the screen's
 * texts, any dialog still showing and the latest toast. Finally it draws the window into a PNG,
 * and the process exit code reports whether all of this passed.
 */
package welvelio.videomaker.effectmaster;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import welvelio.videomaker.effectmaster.Activity.LoginActivity;

/**
 * The start (not a test): launches the app as a device would, with Robolectric as its host and
 * the stand-in servers up. SplashActivity is created, the 5-second splash runs out on
 * Robolectric's clock, and the activity it hands on to is created in turn. With an e-mail as the
 * argument, the login screen is then used as a new user would. It prints the screen showing and
 * the texts on it, and writes target/start-screen.png.
 *
 * Run: mvn -q test-compile exec:exec [-Dexec.email=you@example.com]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            // The property must be set before the run starts, because start reads it from inside
            // the test.
            System.setProperty("start.email", args[0]);
        }
        // Request.method limits the run to this one method.
        Result result = new JUnitCore().run(Request.method(Start.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the run had no failures, so a calling script can check
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = Device.launch();
        String email = System.getProperty("start.email");
        // Login happens only when the launch landed on LoginActivity; a stored e-mail skips it.
        if (email != null && screen instanceof LoginActivity) {
            System.out.println("Entering " + email + " and logging in");
            Activity next = Device.logIn((LoginActivity) screen, email);
            // logIn returns null when no activity is started, for example when the address is
            // refused, and the login screen is then the one reported.
            screen = next != null ? next : screen;
        }
        // Advancing the clock lets delayed dialogs and toasts appear before anything is printed.
        Device.pass(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Device.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so it is printed only while it is
        // showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            for (String text : Device.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view, and the class's NATIVE graphics
        // mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
