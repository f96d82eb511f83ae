/*
 * Hub screen for the reward features: it shows the stored points balance and wires a set of tiles.
 * Four tiles open the redeem, spin-wheel, scratch-card and daily-check screens, each through
 * IntentLauncher. Four offer tiles depend on AppConfig.chromeTabEnabled. "1" opens an offer URL
 * from SplashActivity.adSettings in a Chrome Custom Tab, "0" shows a full-screen dialog, and any
 * other value only plays the click animation. onResume refreshes the balance so points earned on
 * the other screens appear on return.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class LuckySpinAllActivity extends AppCompatActivity {
    TextView coinValueView;
    Animation clickAnimation;
    LinearLayout giftLayout;
    LinearLayout scratchCardLayout;

    /**
     * Offer tiles. coinLayout1 and gameLayout open the secondary offer URL, while coinLayout3 and
     * coinLayout2 open the primary one.
     */
    LinearLayout coinLayout1;
    LinearLayout coinLayout3;
    LinearLayout gameLayout;
    LinearLayout coinLayout2;

    LinearLayout dailyBonusLayout;
    LinearLayout spinWinLayout;
    RewardPrefs prefs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin_all);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Fills two containers from the layout, one with a banner ad and one with a native ad.
        LinearLayout mBanner = findViewById(R.id.ad_view);
        new BannerAdLoader(this, mBanner);

        LinearLayout mBanner1 = findViewById(R.id.ad_view1);
        new NativeAdLoader(this, mBanner1);


        // Only the balance text is read here in onCreate; onResume sets its value.
        coinValueView = (TextView) findViewById(R.id.atv_coin_value);
        prefs = new RewardPrefs(this);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        // These four tiles each start one activity, with the click animation played first.
        giftLayout = (LinearLayout) findViewById(R.id.rl_gift);
        scratchCardLayout = (LinearLayout) findViewById(R.id.rl_scratch_card);
        dailyBonusLayout = (LinearLayout) findViewById(R.id.rl_daily_bonus);
        spinWinLayout = (LinearLayout) findViewById(R.id.rl_spinwin);

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(LuckySpinAllActivity.this, RedeemFirstActivity.class);
                // Only the redeem screen receives an extra; the other three intents carry none.
                intent.putExtra("is_from_home", true);
                // The intent goes to IntentLauncher instead of startActivity, so any launch
                // behaviour lives in that class.
                new IntentLauncher(LuckySpinAllActivity.this, intent);
            }
        });

        spinWinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(LuckySpinAllActivity.this, LuckySpinActivity.class);
                new IntentLauncher(LuckySpinAllActivity.this, intent);
            }
        });

        scratchCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(LuckySpinAllActivity.this, ScratchCardActivity.class);
                new IntentLauncher(LuckySpinAllActivity.this, intent);
            }
        });

        dailyBonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(LuckySpinAllActivity.this, DailyCheckActivity.class);
                new IntentLauncher(LuckySpinAllActivity.this, intent);
            }
        });

        coinLayout1 = (LinearLayout) findViewById(R.id.qurecacoin1);
        coinLayout3 = (LinearLayout) findViewById(R.id.qurecacoin3);
        gameLayout = (LinearLayout) findViewById(R.id.gzop1);
        coinLayout2 = (LinearLayout) findViewById(R.id.qurecacoin2);

        coinLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // Checks the flag as a string at tap time, so a change to
                // AppConfig.chromeTabEnabled takes effect on the next tap without rebuilding the
                // screen.
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // Colours the tab's toolbar with the app's primary colour.
                    builder.setToolbarColor(ContextCompat.getColor(LuckySpinAllActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTab = builder.build();
                    // Pins the Custom Tab to the Chrome package rather than whichever browser
                    // would otherwise handle it.
                    customTab.intent.setPackage("com.android.chrome");
                    // Reads the URL from SplashActivity.adSettings at tap time, so it reflects
                    // whatever that static field holds then.
                    customTab.launchUrl(LuckySpinAllActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        // Builds a new dialog on each tap. It is not cancelable, so only btnNo
                        // closes it, and it loads its own native ad.
                        final Dialog dialog = new Dialog(LuckySpinAllActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);
                        LinearLayout mForDialogBanner = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(LuckySpinAllActivity.this, mForDialogBanner);
                        TextView btnNo = dialog.findViewById(R.id.btnNo);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // Same flow as coinLayout1, but it opens the primary offer URL.
        coinLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(LuckySpinAllActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTab = builder.build();
                    customTab.intent.setPackage("com.android.chrome");
                    customTab.launchUrl(LuckySpinAllActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(LuckySpinAllActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);
                        LinearLayout mForDialogBanner = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(LuckySpinAllActivity.this, mForDialogBanner);
                        TextView btnNo = dialog.findViewById(R.id.btnNo);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // Same flow as coinLayout1, using the secondary offer URL.
        gameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(LuckySpinAllActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTab = builder.build();
                    customTab.intent.setPackage("com.android.chrome");
                    customTab.launchUrl(LuckySpinAllActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(LuckySpinAllActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);
                        LinearLayout mForDialogBanner = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(LuckySpinAllActivity.this, mForDialogBanner);
                        TextView btnNo = dialog.findViewById(R.id.btnNo);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Same flow as coinLayout3, using the primary offer URL.
        coinLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(LuckySpinAllActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTab = builder.build();
                    customTab.intent.setPackage("com.android.chrome");
                    customTab.launchUrl(LuckySpinAllActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(LuckySpinAllActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);
                        LinearLayout mForDialogBanner = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(LuckySpinAllActivity.this, mForDialogBanner);
                        TextView btnNo = dialog.findViewById(R.id.btnNo);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });


    }

    @Override
    public void onResume() {

        // Runs on every return to this screen, so the balance reflects points added by the spin,
        // scratch or daily screens.
        super.onResume();
        // An IllegalStateException from reading prefs leaves the previously shown balance in place
        // and ends onResume silently.
        try {
            coinValueView.setText("" + prefs.getInt("points", 0));
        } catch (IllegalStateException e) {
            return;
        }

    }
}
