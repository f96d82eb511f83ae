/*
 * Shows a reward and invite screen with the current point balance, a referral code the user can
 * copy, an invite button that shares a text message, and four offer tiles. onCreate binds the
 * views, starts banner and native ad loaders and wires the listeners, and onResume reloads the
 * balance from RewardPrefs each time the screen returns to the front. The copy and invite views go
 * through the activity's own onClick, while the back button and the tiles use inline listeners.
 * Each tile reads AppConfig.chromeTabEnabled when tapped and either opens an offer URL from
 * SplashActivity.adSettings in a custom tab or shows a full-screen dialog holding a native ad.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.AppLinks;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class InviteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded once in onCreate and shared by all four tiles, so each tap restarts this same
     * Animation instance on the tapped view.
     */
    Animation clickAnimation;
    TextView coinValue;
    TextView referralCode;
    /**
     * Created in onCreate and read in onResume, which always runs after onCreate, so it is set
     * before the balance is read.
     */
    RewardPrefs prefs;
    ImageView backButton;
    ImageView inviteFriendsButton;
    LinearLayout quizLayout;
    LinearLayout gameZopLayout;
    LinearLayout coinLayout;
    LinearLayout techLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = new RewardPrefs(this);
        LinearLayout bannerAdLayout = findViewById(R.id.ad_view);
        // The loader is built with this activity and the container it fills, and the instance is
        // not kept in a field.
        new BannerAdLoader(this, bannerAdLayout);

        LinearLayout nativeAdLayout = findViewById(R.id.ad_view1);
        new NativeAdLoader(this, nativeAdLayout);
        backButton = findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the overridden onBackPressed, which only calls super, so this arrow
                // behaves like the system back key.
                onBackPressed();
            }
        });
        coinValue = findViewById(R.id.atv_coin_value);
        // The copy icon and the invite button share the activity's onClick, which tells them apart
        // by view id.
        findViewById(R.id.iv_copy).setOnClickListener(this);
        referralCode = findViewById(R.id.atv_referral_code);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        inviteFriendsButton = findViewById(R.id.btn_invite_friends);
        inviteFriendsButton.setOnClickListener(this);
        quizLayout = findViewById(R.id.linmeagaquiz);
        coinLayout = findViewById(R.id.linqiurecacoin);
        gameZopLayout = findViewById(R.id.lingzop);
        techLayout = findViewById(R.id.linqurecatech);
        // Integer.valueOf boxes the drawable id so Glide treats it as a resource model, and asGif
        // decodes it as an animated GifDrawable.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.gkquiz)).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide carry on normally, so on success
                // the GIF is still set into imgwinmega and on failure Glide's own error handling
                // runs; the listener adds no behaviour.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        }).into((ImageView) findViewById(R.id.imgwinmega));

        // "1" opens the link in a Chrome custom tab, "0" shows the in-app dialog instead
        quizLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // The flag is compared on every tap, so a change to AppConfig.chromeTabEnabled
                // takes effect on the next tap. A value other than "1" or "0" leaves the tap with
                // only the animation.
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // ContextCompat resolves colorPrimary in the same way on every API level
                    // before it tints the custom tab toolbar.
                    builder.setToolbarColor(ContextCompat.getColor(InviteActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pinning the package to Chrome means launchUrl throws
                    // ActivityNotFoundException when Chrome is not installed.
                    // SplashActivity.adSettings must already be populated, or getSecondaryOfferUrl
                    // throws.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // This tile launches the same getSecondaryOfferUrl value as the gameZopLayout
                    // tile.
                    customTabsIntent.launchUrl(InviteActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    Dialog dialog = new Dialog(InviteActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    // Because the dialog cannot be cancelled, neither the back key nor an outside
                    // touch closes it, and btnNo's dismiss is the only exit set up here.
                    dialog.setCancelable(false);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    // A new Dialog is built on each tap, so each opening gets its own native ad
                    // loader for the dialog's ad container.
                    new NativeAdLoader(InviteActivity.this, linearLayout);
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // The branches match the quiz tile, with a new dialog and ad loader per tap in the "0"
        // case; only the offer URL getter differs.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(InviteActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // This tile and techLayout both launch getPrimaryOfferUrl.
                    customTabsIntent.launchUrl(InviteActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    Dialog dialog = new Dialog(InviteActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(InviteActivity.this, linearLayout);
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // The branches are the same as the quiz tile's, and the custom tab case opens
        // getSecondaryOfferUrl.
        gameZopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(InviteActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(InviteActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    Dialog dialog = new Dialog(InviteActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(InviteActivity.this, linearLayout);
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // The branches are the same as the coin tile's, and the custom tab case opens
        // getPrimaryOfferUrl.
        techLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(InviteActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(InviteActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    Dialog dialog = new Dialog(InviteActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(InviteActivity.this, linearLayout);
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Prepending "" turns the int into a String, so setText(CharSequence) is called; passing
        // the int alone would select setText(int) and look it up as a string resource. A missing
        // "points" key shows "0", and a stored 250 shows "250".
        coinValue.setText("" + prefs.getInt("points", 0));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Builds a plain text ACTION_SEND intent and wraps it in a chooser, so the user picks the
     * target app on each share. Any exception from building or starting it is printed, and the
     * screen stays as it was.
     */
    public void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The message holds the literal code MYPROMOCARD rather than the text of referralCode.
            // It ends with the app name and a store link of AppLinks.storeUrlPrefix followed by
            // getPackageName(), so a prefix P gives P + "welvelio.videomaker.effectmaster".
            String body = "Earn Real Money 100% Real With This Awesome Application \nEnter Referral Code : " + "MYPROMOCARD" + " \nAnd Get 500 Coin & Real Cash Money In Your Wallet\n" + getResources().getString(R.string.app_name) + " :\n" + AppLinks.storeUrlPrefix + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the invite button and the copy icon are handled, and a click from any other view
        // falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_invite_friends:
                shareApp();
                break;
            case R.id.iv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "Copied Text" is only the clip's label, while the content is whatever
                // referralCode is showing at the time of the tap.
                ClipData clip = ClipData.newPlainText("Copied Text", referralCode.getText().toString());
                clipboard.setPrimaryClip(clip);
                AppClass.showMessage(this, "Copied Successfully!!.");
                break;
        }
    }
}
