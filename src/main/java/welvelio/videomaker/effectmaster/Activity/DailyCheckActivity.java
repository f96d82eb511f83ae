/*
 * Runs the seven-day check-in screen. onCreate wires the ads, the back arrow and the check-in
 * button. onResume and every credited check-in redraw the balance and the day counter through
 * showProgress. checkIn compares today's date stamp with the stored one, works out the next day of
 * the cycle and opens a dialog that cannot be cancelled. Nothing reaches RewardPrefs until the
 * dialog's button is pressed, so leaving before then credits nothing and the same check-in stays
 * available.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily bonus over seven days. A check-in on a new calendar day moves "check_in_day" on by one
 * (after day 7 the week starts again), credits that day's points through the win dialog and
 * stores the date in "previous_check_in_date"; a second check-in the same day is refused.
 */
public class DailyCheckActivity extends AppCompatActivity {
    /**
     * Points per cycle day, indexed by day - 1: day 3 credits dayPoints[2] = 300.
     */
    int[] dayPoints = {100, 200, 300, 400, 500, 600, 700};
    RewardPrefs prefs;
    TextView coinValueView;
    TextView checkInDayView;
    Animation clickAnimation;
    /**
     * Holds the dialog of the latest checkIn; its button handler dismisses it through this field.
     */
    public Dialog winDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_check);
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
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        coinValueView = (TextView) findViewById(R.id.atv_coin_value);
        checkInDayView = (TextView) findViewById(R.id.atv_check_in_day);
        ImageView checkInButton = (ImageView) findViewById(R.id.btn_check_in);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                checkIn();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
    }

    /**
     * Shows stored values only, so a check-in still waiting in an open dialog is not counted yet;
     * an unset day reads as "0 / 7".
     */
    void showProgress() {
        coinValueView.setText("" + prefs.getInt("points", 0));
        checkInDayView.setText("Days checked in: " + prefs.getInt("check_in_day", 0) + " / 7");
    }

    public void checkIn() {
        // Same day is decided by string equality of yyyyMMdd stamps; the empty default of a first
        // run never equals a stamp.
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if (today.equals(prefs.getString("previous_check_in_date", ""))) {
            AppClass.showMessage(this, "You have already checked in today. Come back tomorrow.");
            return;
        }
        // Next cycle day: a stored 0 on first use gives 1, 6 gives 7, and 7 gives 7 % 7 + 1 = 1,
        // so day is always 1 to 7.
        final int day = prefs.getInt("check_in_day", 0) % 7 + 1;
        final int points = dayPoints[day - 1];
        winDialog = new Dialog(this, R.style.TransparentBackground);
        winDialog.setContentView(R.layout.spin_win_dialog);
        // Not cancelable, so the button below is the only way to close it, and that is where the
        // credit is stored.
        winDialog.setCancelable(false);
        winDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        new NativeAdLoader(this, (LinearLayout) winDialog.findViewById(R.id.ad_view));
        ((TextView) winDialog.findViewById(R.id.atv_point_value)).setText(points + " Points Added Successfully.");
        winDialog.findViewById(R.id.btn_get_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
                // Written only on confirmation; storing today's stamp is what makes a second
                // checkIn today stop at the date check.
                prefs.putInt("check_in_day", day);
                prefs.putString("previous_check_in_date", today);
                // Adds to the balance as stored at click time, e.g. 1200 plus day 4's 400 gives
                // 1600.
                prefs.putInt("points", prefs.getInt("points", 0) + points);
                showProgress();
            }
        });
        winDialog.show();
    }
}
