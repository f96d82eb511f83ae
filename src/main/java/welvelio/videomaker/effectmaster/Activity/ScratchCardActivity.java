/*
 * Drives a points mini-game whose key names and layout are fields, so FlipCardActivity can replace
 * them and override the hooks setupGame, resetGame and setPlayable. onCreate builds the screen and
 * calls setupGame. A finished play calls reveal, which disables input, draws a prize and opens the
 * win dialog. The dialog's button credits "points", spends one play, and either re-enables the
 * game or writes the lock time. onResume later compares that time with the clock and refills.
 * Plays and lock live in RewardPrefs under playsKey and lockKey, so they survive restarts.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Scratch card game. Scratching the cover away shows a random prize, which the win dialog
 * credits while spending one of playsKey. The last play locks the game until the same time the
 * next day (lockKey); after that time, resuming refills 5 plays. FlipCardActivity plays the same
 * game with face-down cards.
 */
public class ScratchCardActivity extends AppCompatActivity {
    /**
     * Finger travel, in pixels, that scratches the whole cover away.
     */
    static final float SCRATCH_DISTANCE = 600;
    /**
     * Prizes are kept as strings: reveal shows one as text and the win dialog parses it with
     * Integer.parseInt, so every entry must be a whole number. Each entry is equally likely.
     */
    String[] prizes = {"50", "100", "150", "200", "250"};
    /**
     * Defaults that a subclass replaces in its instance initializer; they are read in onCreate and
     * onResume.
     */
    String playsKey = "scratch_left";
    String lockKey = "after_two_hour_scratch";
    int layoutId = R.layout.activity_scratch_card;
    /**
     * Set by reveal and read by the win dialog's button, so it always holds the prize of the
     * latest reveal.
     */
    String prizePoints;
    Random random = new Random();
    RewardPrefs prefs;
    TextView coinValueView, playsLeftView, timeLeftView;
    public Dialog winDialog;
    View cover;
    TextView prizeView;
    /**
     * Total finger travel in this play, and the previous touch point used to measure the next
     * step.
     */
    float scratched, lastX, lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new BannerAdLoader(this, (LinearLayout) findViewById(R.id.ad_view));
        new NativeAdLoader(this, (LinearLayout) findViewById(R.id.ad_view1));
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefs = new RewardPrefs(this);
        coinValueView = (TextView) findViewById(R.id.atv_coin_value);
        playsLeftView = (TextView) findViewById(R.id.atv_plays_left_value);
        timeLeftView = (TextView) findViewById(R.id.atv_time_left_value);
        // Called last, so the hook can find views in the layout that is already set.
        setupGame();
    }

    void setupGame() {
        prizeView = (TextView) findViewById(R.id.atv_prize);
        cover = findViewById(R.id.scratch_cover);
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Adds the straight-line length of each move step. lastX and lastY are updated
                    // for every event below, so the first move measures from the touch-down point;
                    // a tap adds nothing.
                    scratched += Math.hypot(event.getX() - lastX, event.getY() - lastY);
                    // The cover fades linearly: 300 px scratched gives alpha 0.5, and 600 or more
                    // gives 0.
                    cover.setAlpha(Math.max(0, 1 - scratched / SCRATCH_DISTANCE));
                    // reveal disables the cover, and a disabled view no longer passes touches to
                    // this listener, so one play draws one prize.
                    if (scratched >= SCRATCH_DISTANCE) {
                        reveal(prizeView);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Consumes every event, so the cover keeps receiving the rest of the gesture.
                return true;
            }
        });
    }

    /**
     * Called after each credited play, so the next play starts from zero travel and a full cover.
     */
    void resetGame() {
        scratched = 0;
        cover.setAlpha(1);
        prizeView.setText("");
    }

    void setPlayable(boolean playable) {
        cover.setEnabled(playable);
    }

    /**
     * Shared by both games: card is whichever view shows the prize, either the scratch prize text
     * or the tapped card.
     */
    void reveal(TextView card) {
        setPlayable(false);
        // Picks a random index from 0 to prizes.length - 1.
        prizePoints = prizes[random.nextInt(prizes.length)];
        card.setText(prizePoints);
        showWinDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        coinValueView.setText("" + prefs.getInt("points", 0));
        playsLeftView.setText("" + prefs.getInt(playsKey, 0));
        // Input is allowed only with plays left; an unset key reads 0 and keeps the game disabled
        // unless the lock check below refills it.
        setPlayable(prefs.getInt(playsKey, 0) != 0);
        String time = prefs.getString(lockKey, "");
        // An empty value means no lock is pending; a lock is only written when the last play is
        // spent.
        if (!time.isEmpty()) {
            // A value that cannot be parsed counts as an expired lock.
            Date unlock = new Date(0);
            try {
                unlock = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Past the unlock time: clear the lock and refill 5 plays. Plays that ran out at 14:30
            // lock until 14:30 the next day, so a resume at 14:31 that day refills.
            if (System.currentTimeMillis() > unlock.getTime()) {
                prefs.putString(lockKey, "");
                prefs.putInt(playsKey, 5);
                playsLeftView.setText("" + prefs.getInt(playsKey, 0));
                timeLeftView.setText("00");
                setPlayable(true);
            } else {
                // Still locked: input stays off and the unlock time is shown in 12-hour form.
                setPlayable(false);
                timeLeftView.setText(new SimpleDateFormat("hh:mm aa").format(unlock));
            }
        }
    }

    public void showWinDialog() {
        winDialog = new Dialog(this, R.style.TransparentBackground);
        winDialog.setContentView(R.layout.spin_win_dialog);
        winDialog.setCancelable(false);
        winDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        new NativeAdLoader(this, (LinearLayout) winDialog.findViewById(R.id.ad_view));
        ((TextView) winDialog.findViewById(R.id.atv_point_value)).setText(prizePoints + " Points Added Successfully.");
        winDialog.findViewById(R.id.btn_get_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
                // Credits the shown prize onto the balance as stored at click time.
                prefs.putInt("points", prefs.getInt("points", 0) + Integer.parseInt(prizePoints));
                coinValueView.setText("" + prefs.getInt("points", 0));
                // Spends one play after crediting: 5 plays go to 4 and the game is re-enabled,
                // while 1 goes to 0 and the game is locked.
                int playsLeft = prefs.getInt(playsKey, 0) - 1;
                prefs.putInt(playsKey, playsLeft);
                playsLeftView.setText("" + playsLeft);
                // Reset before re-enabling, so the next play starts from a full cover or face-down
                // cards.
                resetGame();
                if (playsLeft > 0) {
                    setPlayable(true);
                } else {
                    // No plays left: lock the game until the same time tomorrow
                    Calendar c = Calendar.getInstance();
                    // Adding one to DATE keeps the time of day, so the unlock falls at the same
                    // clock time tomorrow.
                    c.add(Calendar.DATE, 1);
                    // Uses the same pattern that onResume parses, seconds included.
                    prefs.putString(lockKey, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(c.getTime()));
                    // Shows the unlock clock time, not a countdown.
                    timeLeftView.setText(new SimpleDateFormat("hh:mm aa").format(c.getTime()));
                }
            }
        });
        winDialog.show();
    }
}
