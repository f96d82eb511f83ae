/*
 * Builds a full-screen hub that shows the user's point balance, two ad slots, an animated GIF and
 * eight tappable tiles that lead to other reward screens or to offer web pages. onCreate inflates
 * the layout, hands two containers to ad loaders, starts the GIF load and attaches the click
 * listeners, and each tile listener first plays the shared click animation. Four tiles open
 * activities through IntentLauncher. The other four read the static AppConfig.chromeTabEnabled
 * flag: "1" opens an offer URL from SplashActivity.adSettings in a Custom Tab, and "0" shows a
 * non-cancelable dialog with its own native ad. onResume rewrites the balance text each time the
 * screen returns to the front.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class AllOfferActivity extends AppCompatActivity {


    /**
     * Loaded once in onCreate and reused by all eight tile listeners, so each tap runs the same
     * viewclick animation on the tapped view.
     */
    Animation clickAnimation;
    /**
     * Assigned in onCreate and read in onResume; Android always calls onCreate before the first
     * onResume, so both are set by the time the balance is shown.
     */
    TextView coinValueText;
    RewardPrefs pointsPrefs;

    /**
     * The coinLayout fields and gzopLayout use the Custom Tab or dialog branch, while the other
     * four tiles launch activities.
     */
    LinearLayout coinLayout1, coinLayout2, coinLayout3, gzopLayout, dailyBonusLayout,
            scratchCardLayout, spinWinLayout, giftLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_offer);

        // The fullscreen flag is set on the window itself, so it applies whatever the inflated
        // layout contains.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The loader objects are not kept in fields; only their constructors are called, each
        // given this activity and the container it receives.
        LinearLayout adContainer = this.findViewById(R.id.ad_view);
        new BannerAdLoader(this, adContainer);


        LinearLayout adContainer1 = this.findViewById(R.id.ad_view1);
        new NativeAdLoader(this, adContainer1);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        coinValueText = findViewById(R.id.atv_coin_value);
        pointsPrefs = new RewardPrefs(this);


        giftLayout = findViewById(R.id.rl_gift);
        scratchCardLayout = findViewById(R.id.rl_scratch_card);
        dailyBonusLayout = findViewById(R.id.rl_daily_bonus);

        spinWinLayout = findViewById(R.id.rl_spinwin);

        AnimationUtils.loadAnimation(AllOfferActivity.this, R.anim.blink);

        ImageView techquiz = findViewById(R.id.techquiz);
        // asGif makes Glide decode the drawable resource as an animated GIF. Glide.with(activity)
        // ties the request to this activity's lifecycle, and the request only starts when into()
        // is called below.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(AllOfferActivity.this).asGif().load(R.drawable.techcoin);
        // Both callbacks return false, which tells Glide the event is not consumed, so Glide still
        // puts the GIF on the target, or runs its own failure handling, by itself.
        requestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                return false;
            }
        });

        requestBuilder.into(techquiz);

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                Intent intent = new Intent(AllOfferActivity.this, RedeemFirstActivity.class);
                // This is the only tile that adds an extra: the flag is_from_home set to true. The
                // other three activity tiles send their intents with no extras.
                intent.putExtra("is_from_home", true);
                // The intent goes to IntentLauncher instead of a direct startActivity call, so
                // whatever happens between the tap and the next screen is decided there.
                new IntentLauncher(AllOfferActivity.this, intent);
            }
        });
        spinWinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                Intent intent = new Intent(AllOfferActivity.this,
                        LuckySpinActivity.class);
                new IntentLauncher(AllOfferActivity.this, intent);
            }
        });
        scratchCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                Intent intent = new Intent(AllOfferActivity.this,
                        ScratchCardActivity.class);
                new IntentLauncher(AllOfferActivity.this, intent);
            }
        });
        dailyBonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                Intent intent = new Intent(AllOfferActivity.this, DailyCheckActivity.class);
                new IntentLauncher(AllOfferActivity.this, intent);
            }
        });

        coinLayout1 = findViewById(R.id.qurecacoin1);
        coinLayout3 = findViewById(R.id.qurecacoin3);
        gzopLayout = findViewById(R.id.gzop1);
        coinLayout2 = findViewById(R.id.qurecacoin2);

        coinLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // equals is called on the flag itself, so the flag must be non-null at this point.
                // A value other than "1" or "0" matches neither branch, and the tap then only
                // plays the animation.
                if (AppConfig.chromeTabEnabled.equals("1")) {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // The toolbar colour is resolved from the app's colorPrimary resource through
                    // ContextCompat, which works across API levels.
                    builder.setToolbarColor(ContextCompat.getColor(AllOfferActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    final String chromePackageName = "com.android.chrome";
                    // Setting a package limits the Custom Tab intent to that single browser
                    // package, instead of letting the system pick a handler.
                    customTabsIntent.intent.setPackage(chromePackageName);
                    // coinLayout1 and gzopLayout open the secondary offer URL; coinLayout2 and
                    // coinLayout3 open the primary one. The URL string is parsed as it is, with no
                    // check.
                    customTabsIntent.launchUrl(AllOfferActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));

                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        // setCancelable(false) stops the back key and outside taps from closing
                        // the dialog, so the btnNo listener is the only way shown here to dismiss
                        // it.
                        final Dialog dialog = new Dialog(AllOfferActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);


                        final LinearLayout adContainer1 = dialog.findViewById(R.id.ad_view);
                        // Each tap builds a new dialog and a new NativeAdLoader, so repeated taps
                        // each load an ad into a fresh container.
                        new NativeAdLoader(AllOfferActivity.this, adContainer1);

                        TextView text = (TextView) dialog.findViewById(R.id.btnNo);
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // dialog is final, which lets the inner listener capture the
                                // dialog it belongs to.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                    }
                }


            }
        });


        coinLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                // Same flow as coinLayout1, except that the Custom Tab gets the primary offer URL.
                if (AppConfig.chromeTabEnabled.equals("1")) {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(AllOfferActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    final String chromePackageName = "com.android.chrome";
                    customTabsIntent.intent.setPackage(chromePackageName);
                    // The primary offer URL, as used by coinLayout2.
                    customTabsIntent.launchUrl(AllOfferActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));

                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(AllOfferActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);


                        final LinearLayout adContainer1 = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(AllOfferActivity.this, adContainer1);

                        TextView text = (TextView) dialog.findViewById(R.id.btnNo);
                        text.setOnClickListener(new View.OnClickListener() {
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
        gzopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                // Same flow as coinLayout1, including the secondary offer URL.
                if (AppConfig.chromeTabEnabled.equals("1")) {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(AllOfferActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    final String chromePackageName = "com.android.chrome";
                    customTabsIntent.intent.setPackage(chromePackageName);
                    // Same secondary URL as coinLayout1, so these two tiles open the same page.
                    customTabsIntent.launchUrl(AllOfferActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));

                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(AllOfferActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);


                        final LinearLayout adContainer1 = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(AllOfferActivity.this, adContainer1);

                        TextView text = (TextView) dialog.findViewById(R.id.btnNo);
                        text.setOnClickListener(new View.OnClickListener() {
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


        coinLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                // Same flow as coinLayout3, with the primary offer URL.
                if (AppConfig.chromeTabEnabled.equals("1")) {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(AllOfferActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    final String chromePackageName = "com.android.chrome";
                    customTabsIntent.intent.setPackage(chromePackageName);
                    // Same primary URL as coinLayout3.
                    customTabsIntent.launchUrl(AllOfferActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));

                } else {
                    if (AppConfig.chromeTabEnabled.equals("0")) {

                        final Dialog dialog = new Dialog(AllOfferActivity.this, R.style.fulldialog);
                        dialog.setContentView(R.layout.dialogqurwcagamezop);
                        dialog.setCancelable(false);


                        final LinearLayout adContainer1 = dialog.findViewById(R.id.ad_view);
                        new NativeAdLoader(AllOfferActivity.this, adContainer1);

                        TextView text = (TextView) dialog.findViewById(R.id.btnNo);
                        text.setOnClickListener(new View.OnClickListener() {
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
        // The balance is read here rather than in onCreate, so points earned on a screen opened
        // from a tile show up when the user comes back.
        super.onResume();
        // An IllegalStateException from the read or from setText is caught, and the earlier text
        // stays on screen.
        try {
            // Adding "" turns the int into its decimal text, so 150 becomes "150". Passing the
            // bare int to setText would be taken as a string resource id. The 0 passed to getInt
            // is the fallback argument for the points key.
            coinValueText.setText(pointsPrefs.getInt("points", 0) + "");
        } catch (IllegalStateException ex) {

        }

    }
}
