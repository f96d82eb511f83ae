/*
 * Lets the user spend points. onCreate wires the ads, the back arrow, the e-mail label and the
 * redeem button, and onResume refreshes the balance from RewardPrefs "points". redeem checks the
 * stored balance against minimumPoints, deducts exactly that amount rather than the whole balance,
 * and shows a confirmation that reads "email_id" again.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

/**
 * Shows the balance and the stored e-mail. A redeem takes minimumPoints off the balance and
 * confirms the request for that e-mail; below the minimum it says how many points are missing.
 */
public class RedeemFirstActivity extends AppCompatActivity {
    /**
     * The fixed cost of one redeem, and the threshold below which a redeem is refused.
     */
    int minimumPoints = 10000;
    RewardPrefs prefs;
    TextView coinValueView;
    Animation clickAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_first);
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
        ((TextView) findViewById(R.id.atv_email)).setText(prefs.getString("email_id", ""));
        findViewById(R.id.btn_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                redeem();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so points earned on other screens show on return.
        coinValueView.setText("" + prefs.getInt("points", 0));
    }

    public void redeem() {
        // Balance as stored at click time; e.g. 9500 gives "You need 500 more points to redeem."
        int points = prefs.getInt("points", 0);
        // Exactly minimumPoints is enough: a balance of 10000 redeems and leaves 0.
        if (points < minimumPoints) {
            AppClass.showMessage(this, "You need " + (minimumPoints - points) + " more points to redeem.");
            return;
        }
        // Only minimumPoints is taken: 25000 leaves 15000, so pressing again redeems again while
        // the balance allows.
        prefs.putInt("points", points - minimumPoints);
        coinValueView.setText("" + prefs.getInt("points", 0));
        // The dialog has no click action; the deduction is already stored before it shows.
        new AlertDialog.Builder(this)
                .setTitle("Redeem request sent")
                .setMessage("Your request to redeem " + minimumPoints + " points has been sent for "
                        + prefs.getString("email_id", "") + ".")
                .setPositiveButton("OK", null)
                .show();
    }
}
