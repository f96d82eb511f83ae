/*
 * Shows a second full-screen menu with the coin balance, a banner ad and tiles for a video list,
 * invite, referral code, app rating and four offers. onCreate wires each tile's listener; onResume
 * refreshes the balance from the points key in RewardPrefs whenever the screen comes back. Offer
 * tiles branch on AppConfig.chromeTabEnabled, opening an offer URL from SplashActivity.adSettings
 * in a custom tab for "1" or a non-cancelable native-ad dialog for "0"; any other value leaves the
 * tap with only its animation.
 */
package welvelio.videomaker.effectmaster;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import welvelio.videomaker.effectmaster.Activity.AllOfferActivity;
import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.InviteActivity;
import welvelio.videomaker.effectmaster.Activity.ReferralCodeActivity;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.Videoutils.activity.BlackVideoListActivity;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;
import welvelio.videomaker.effectmaster.utils.AppUtils;

public class ViewAll_3 extends AppCompatActivity {


    private ImageView backImage;
    private LinearLayout rateUsLayout, referralLayout, inviteLayout, rightLayout;
    LinearLayout historyLayout, watchLoveLayout, reqCoin6Layout, rlQureCoin7Layout,gamezopCoinLayout;
    /**
     * Written only by openInvite and openReferral, each replacing it with a new Intent; other
     * listeners use local intents.
     */
    private Intent intent;
    private TextView coinValueText;
    private RewardPrefs rewardPrefs;
    /**
     * Loaded in onCreate before any listener is attached, and shared by the watch_love tile and
     * the four offer tiles.
     */
    private Animation clickAnimation;

    /**
     * The only call on the new IntentLauncher is its constructor, so that is where the launch is
     * set off; the object is dropped.
     */
    public void openInvite() {
        intent = new Intent(this, InviteActivity.class);
        new IntentLauncher(this, intent);
    }

    /**
     * Defers to the default back handling; the ivback image routes through this method too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before inflation, hiding the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all_3);

        // Must exist before onResume reads from it; onCreate precedes onResume in the lifecycle.
        rewardPrefs = new RewardPrefs(this);
        clickAnimation = AnimationUtils.loadAnimation(ViewAll_3.this,
                R.anim.viewclick);
        backImage = findViewById(R.id.ivback);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Looked up after the back-button listener is set; its text is written only in onResume.
        coinValueText = (TextView) findViewById(R.id.atv_coin_value);

        LinearLayout banner = findViewById(R.id.ad_view);
        // A banner goes into this layout's ad_view; the loader is not kept.
        new BannerAdLoader(this, banner);

        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local intent to AllOfferActivity; the shared intent field is not touched.
                Intent intent = new Intent(ViewAll_3.this, AllOfferActivity.class);
                new IntentLauncher(ViewAll_3.this, intent);
            }
        });
        watchLoveLayout = (LinearLayout) findViewById(R.id.rl_watch_love);
        watchLoveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                Intent intent = new Intent(ViewAll_3.this, BlackVideoListActivity.class);
                // Passes a String extra under key category with value Lyrical alongside the
                // launch.
                intent.putExtra("category", "Lyrical");
                new IntentLauncher(ViewAll_3.this, intent);
            }
        });

        // Blink runs only on reqcoin6, started once in onCreate; tapping replaces it with
        // clickAnimation because a view holds one animation at a time.
        final Animation myAnim = AnimationUtils.loadAnimation(ViewAll_3.this, R.anim.blink);
        reqCoin6Layout = (LinearLayout) findViewById(R.id.reqcoin6);
        reqCoin6Layout.startAnimation(myAnim);
        reqCoin6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // equals is called on the flag, so it must be non-null at tap time; "1" opens the
                // custom tab, "0" the dialog, and a value such as "yes" matches neither branch.
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_3.this, R.color.colorPrimary));
                    CustomTabsIntent tabsIntent = intentBuilder.build();
                    // Pins the custom tab to the com.android.chrome package, so no other app is
                    // chosen to open the URL.
                    tabsIntent.intent.setPackage("com.android.chrome");
                    // The reqcoin6 and rlqcoin7 tiles open the getPrimaryOfferUrl string. The
                    // gamezopcoin and rlhistry tiles open the getSecondaryOfferUrl string.
                    tabsIntent.launchUrl(ViewAll_3.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    Dialog d = new Dialog(ViewAll_3.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    // Not cancelable: back and outside touches are ignored, leaving btnNo as the
                    // only dismiss path.
                    d.setCancelable(false);

                    LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
                    // Each tap builds a fresh dialog and requests a fresh native ad into its
                    // ad_view.
                    new NativeAdLoader(ViewAll_3.this, nativeAdView);

                    TextView btn_No = (TextView) d.findViewById(R.id.btnNo);
                    btn_No.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // d is effectively final, so this anonymous listener can capture and
                            // dismiss it.
                            d.dismiss();
                        }
                    });
                    d.show();
                }

            }
        });

        inviteLayout = (LinearLayout) findViewById(R.id.rl_invite_friends);
        // Invite and referral tiles start no click animation, unlike the offer and watch_love
        // tiles.
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvite();
            }
        });

        rateUsLayout = (LinearLayout) findViewById(R.id.rl_rate_us);
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating is delegated to AppUtils.rateApp with this activity as context.
                AppUtils.rateApp(ViewAll_3.this);
            }
        });

        rlQureCoin7Layout = (LinearLayout) findViewById(R.id.rlqcoin7);
        rlQureCoin7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
        // Same branch as reqcoin6: only "1" and "0" are acted on.
        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_3.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            // Same URL source as the reqcoin6 tile: getPrimaryOfferUrl.
            tabsIntent.launchUrl(ViewAll_3.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_3.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_3.this, nativeAdView);

            TextView btn_No = (TextView) d.findViewById(R.id.btnNo);
            btn_No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }

            }
        });

        gamezopCoinLayout = (LinearLayout) findViewById(R.id.gamezopcoin);
        gamezopCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_3.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            // Same URL source as the rlhistry tile: getSecondaryOfferUrl.
            tabsIntent.launchUrl(ViewAll_3.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_3.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_3.this, nativeAdView);

            TextView btn_No = (TextView) d.findViewById(R.id.btnNo);
            btn_No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }
            }
        });

        referralLayout = (LinearLayout) findViewById(R.id.rl_refferal_code);
        referralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReferral();
            }
        });

        historyLayout = (LinearLayout) findViewById(R.id.rlhistry);
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
        // Fourth offer tile; this handler matches the gamezopcoin one line for line.
        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_3.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            tabsIntent.launchUrl(ViewAll_3.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_3.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_3.this, nativeAdView);

            TextView btn_No = (TextView) d.findViewById(R.id.btnNo);
            btn_No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }
            }
        });

    }

    @Override
    public void onResume() {
        // Reads points with default 0, so before any write the screen shows "0"; the + "" turns
        // the Integer into text, e.g. 75 becomes "75". Runs on every resume, including the first
        // after onCreate.
        coinValueText.setText(rewardPrefs.getInt("points", 0) + "");
        super.onResume();
    }


    /**
     * Overwrites the shared intent field with a ReferralCodeActivity intent and hands it to a new
     * IntentLauncher.
     */
    public void openReferral() {
        intent = new Intent(this, ReferralCodeActivity.class);
        new IntentLauncher(this, intent);
    }

}
