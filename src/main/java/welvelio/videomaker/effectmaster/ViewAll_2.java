/*
 * Shows a full-screen menu of tiles with the current coin balance and a banner ad. onCreate looks
 * up every tile and attaches its click listener; onResume rewrites the balance from the points key
 * in RewardPrefs each time the screen returns to the foreground. Game tiles and the ll_right view
 * start other activities through IntentLauncher. The four offer tiles share one branch on
 * AppConfig.chromeTabEnabled: "1" opens an offer URL in a custom tab, "0" shows a blocking
 * native-ad dialog.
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
import welvelio.videomaker.effectmaster.Activity.FlipCardActivity;
import welvelio.videomaker.effectmaster.Activity.LuckySpinAllActivity;
import welvelio.videomaker.effectmaster.Activity.ScratchCardActivity;
import welvelio.videomaker.effectmaster.Activity.SlotMachineActivity;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class ViewAll_2 extends AppCompatActivity {


    private ImageView backImage;
    LinearLayout qureCoin2Layout;
    LinearLayout qureCoin4Layout, qureCoin5Layout, ludoLayout;
    private LinearLayout scratchCardLayoutView, spinWinLayout, flipCardLayout, extraCoinLayout, rightLayout;
    /**
     * Written only by openFlipCard, openScratchCard and openSlotMachine, each replacing it with a
     * new Intent; the ll_right and spin listeners build local intents, so this holds the last game
     * started through one of those three.
     */
    private Intent intent;
    private TextView coinValueText;
    /**
     * Created in onCreate and read in onResume; onCreate always runs first, so it is set before
     * the first balance read.
     */
    private RewardPrefs rewardPrefs;
    /**
     * One Animation instance started on whichever tile is tapped, so the offer tiles and the spin
     * tile all share it.
     */
    private Animation clickAnimation;

    /**
     * The only call made on the new IntentLauncher is its constructor, so that is where the launch
     * is set off; the object is not kept.
     */
    public void openFlipCard() {
        intent = new Intent(this, FlipCardActivity.class);
        new IntentLauncher(this, intent);
    }

    /**
     * Only defers to the default back handling; the ivback image calls this same method, so both
     * paths behave alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is inflated; FLAG_FULLSCREEN hides the status bar while this
        // window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all_2);

        // Opens the VideoCashReward preference file that onResume reads the points balance from.
        rewardPrefs = new RewardPrefs(this);
        // Only located here; its text is filled in onResume, so the balance also refreshes after
        // returning from a game or offer screen.
        coinValueText = (TextView) findViewById(R.id.atv_coin_value);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewAll_2.this, AllOfferActivity.class);
                new IntentLauncher(ViewAll_2.this, intent);
            }
        });
        backImage = findViewById(R.id.ivback);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scratchCardLayoutView = (LinearLayout) findViewById(R.id.rl_scratch_card);
        scratchCardLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScratchCard();
            }
        });
        // A banner is loaded into this layout's ad_view container; the loader object is not kept.
        LinearLayout banner = findViewById(R.id.ad_view);
        new BannerAdLoader(this, banner);
        clickAnimation = AnimationUtils.loadAnimation(ViewAll_2.this,
                R.anim.viewclick);
        qureCoin2Layout = (LinearLayout) findViewById(R.id.rl_qurecacoin2);
        qureCoin2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts and the tap's action runs right away, so it plays while the
                // custom tab or dialog opens rather than before it.
                v.startAnimation(clickAnimation);

    // equals is called on the flag, so it must be non-null by tap time; "1" takes the custom-tab
    // branch, "0" the dialog branch, and a value such as "2" matches neither, so the tap only
    // animates.
    if (AppConfig.chromeTabEnabled.equals("1")) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_2.this, R.color.colorPrimary));
        CustomTabsIntent tabsIntent = intentBuilder.build();
        // setPackage pins the launch to com.android.chrome instead of letting the system pick any
        // app that can open the URL.
        tabsIntent.intent.setPackage("com.android.chrome");
        // The string returned by getSecondaryOfferUrl is parsed as the address to open. The
        // qurecacoin2 and ludo tiles use this getter; the qurecacoin4 and qurecacoin5 tiles use
        // getPrimaryOfferUrl.
        tabsIntent.launchUrl(ViewAll_2.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
    } else if (AppConfig.chromeTabEnabled.equals("0")) {
        // A new full-screen dialog is built on every tap; with setCancelable(false) the back key
        // and outside touches do not close it, so btnNo is the only way out.
        Dialog d = new Dialog(ViewAll_2.this, R.style.fulldialog);
        d.setContentView(R.layout.dialogqurwcagamezop);
        d.setCancelable(false);

        LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
        // A native ad is requested into the dialog's own ad_view each time the dialog is built.
        new NativeAdLoader(ViewAll_2.this, nativeAdView);

        TextView btn_No = (TextView) d.findViewById(R.id.btnNo);
        btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // d is effectively final, which lets this anonymous listener capture it.
                d.dismiss();
            }
        });
        d.show();
    }
            }
        });



        spinWinLayout = (LinearLayout) findViewById(R.id.rl_spinwin);
        spinWinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                // Uses a local intent, leaving the shared intent field untouched.
                Intent intent = new Intent(ViewAll_2.this, LuckySpinAllActivity.class);
                new IntentLauncher(ViewAll_2.this, intent);
            }
        });

        // Blink starts once here and only on qurecacoin4; a tap replaces it with clickAnimation,
        // since a view runs one animation at a time.
        final Animation myAnim = AnimationUtils.loadAnimation(ViewAll_2.this, R.anim.blink);
        qureCoin4Layout = (LinearLayout) findViewById(R.id.rl_qurecacoin4);
        qureCoin4Layout.startAnimation(myAnim);
        qureCoin4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
        // Same two-way branch and dialog as the qurecacoin2 tile; a value other than "1" or "0"
        // again does nothing.
        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_2.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            // Unlike the qurecacoin2 tile, this one opens the getPrimaryOfferUrl string.
            tabsIntent.launchUrl(ViewAll_2.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_2.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_2.this, nativeAdView);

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

        flipCardLayout = (LinearLayout) findViewById(R.id.rl_flip_card);
        // Flip card, scratch card and extra-coin tiles start no click animation, unlike the offer
        // and spin tiles.
        flipCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFlipCard();
            }
        });

        // Unlike qurecacoin4, this tile is not given the blink animation.
        qureCoin5Layout = (LinearLayout) findViewById(R.id.rl_qurecacoin5);
        qureCoin5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_2.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            // Same URL source as the qurecacoin4 tile: getPrimaryOfferUrl.
            tabsIntent.launchUrl(ViewAll_2.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_2.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_2.this, nativeAdView);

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

        ludoLayout = (LinearLayout) findViewById(R.id.gzopludo);
        ludoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
        if (AppConfig.chromeTabEnabled.equals("1")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(ViewAll_2.this, R.color.colorPrimary));
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.intent.setPackage("com.android.chrome");
            // Same URL source as the qurecacoin2 tile: getSecondaryOfferUrl.
            tabsIntent.launchUrl(ViewAll_2.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
        } else if (AppConfig.chromeTabEnabled.equals("0")) {
            Dialog d = new Dialog(ViewAll_2.this, R.style.fulldialog);
            d.setContentView(R.layout.dialogqurwcagamezop);
            d.setCancelable(false);

            LinearLayout nativeAdView = d.findViewById(R.id.ad_view);
            new NativeAdLoader(ViewAll_2.this, nativeAdView);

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

        // The rl_extra_coin tile leads to SlotMachineActivity through openSlotMachine.
        extraCoinLayout = (LinearLayout) findViewById(R.id.rl_extra_coin);
        extraCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSlotMachine();
            }
        });
    }

    @Override
    public void onResume() {
        // Reads points with a default of 0, so a key never written shows "0"; appending "" turns
        // the returned Integer into its decimal text, e.g. a stored 250 becomes "250".
        coinValueText.setText(rewardPrefs.getInt("points", 0) + "");
        super.onResume();
    }

    /**
     * Like openFlipCard, overwrites the shared intent field before handing it to a new
     * IntentLauncher.
     */
    public void openScratchCard() {
        intent = new Intent(this, ScratchCardActivity.class);
        new IntentLauncher(this, intent);
    }

    public void openSlotMachine() {
        intent = new Intent(this, SlotMachineActivity.class);
        new IntentLauncher(this, intent);
    }

}
