/*
 * Starts one 60-second countdown as soon as the service is created and reports it in two ways:
 * through the static countdownCallback when one is set, and through broadcasts whose action is the
 * package name. Starting the service again while it runs does not restart the timer, because only
 * onCreate starts it. onDestroy cancels the timer, and onFinish only reports; nothing here stops
 * the service.
 */
package welvelio.videomaker.effectmaster;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

/**
 * Counts down the wait between two spins. Each second it tells countdownCallback and broadcasts
 * the package name with "start" true and the seconds left in "countdown"; at the end it
 * broadcasts "start" false and calls onServiceStopped.
 */
public class BroadcastService extends Service {

    public interface CountdownCallback {
        void updateCountdown(long ms);

        void onServiceStopped(Boolean stopped);
    }

    /**
     * Static and checked for null on every use, so while no callback is set the ticks go out only
     * as broadcasts.
     */
    public static CountdownCallback countdownCallback;
    static final long WAIT_MS = 60000;
    CountDownTimer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Ticks every 1000 ms, with the first tick right after start. Seconds are truncated, so
        // 59400 ms left is broadcast as 59.
        timer = new CountDownTimer(WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownCallback != null) {
                    countdownCallback.updateCountdown(millisUntilFinished);
                }
                sendBroadcast(new Intent(getPackageName()).putExtra("start", true)
                        .putExtra("countdown", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                sendBroadcast(new Intent(getPackageName()).putExtra("start", false));
                if (countdownCallback != null) {
                    countdownCallback.onServiceStopped(true);
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
