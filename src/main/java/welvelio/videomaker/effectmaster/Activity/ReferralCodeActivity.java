/*
 * Shows the user's point balance, loads banner and native ads, and lets a referral code be
 * redeemed once for points. Tapping the code text opens an entry dialog that copies the typed code
 * onto the screen only when it equals the "referral_code" preference. The redeem button then
 * checks that text and the "referral_already_code" flag. onResume rebuilds resultDialog on every
 * visit with a layout picked by that flag, so both result dialogs rely on onResume having run
 * first. Four offer rows each open a Chrome tab or an in-app dialog, depending on
 * AppConfig.chromeTabEnabled.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

/**
 * Screen where the user enters the stored referral code once to be credited pointsReward points,
 * with rows that open quiz or game links either in a Chrome tab or as a dialog, depending on
 * chromeTabEnabled.
 */
public class ReferralCodeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * redeemButton goes through this class's onClick switch, while backButton has its own listener
     * that only calls onBackPressed.
     */
    ImageView redeemButton,backButton;
    TextView referralCodeText,coinValueText;
    /**
     * Recreated from scratch on every tap of the code text, so nothing typed in an earlier dialog
     * carries over.
     */
    public Dialog enterCodeDialog;
    /**
     * Built in onResume with either the reward layout or the sorry layout; the findViewById calls
     * in showRewardDialog only find their views when the reward layout was chosen.
     */
    public Dialog resultDialog;
    RewardPrefs prefs;
    Animation clickAnimation;
    LinearLayout  gamezopLayout, techLayout, coinLayout, megaQuizLayout;
    /**
     * Kept as a string so it can be joined into the success message and parsed when credited;
     * "500" adds 500 points.
     */
    String pointsReward ="500";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_code);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set here because onResume reads prefs right after onCreate, and onCreate always
        // runs first.
        prefs = new RewardPrefs(this);

        LinearLayout banner1 = findViewById(R.id.ad_view);
        // Each ad loader is built only for its side effects on the given container; no reference
        // is kept.
        new BannerAdLoader(this, banner1);

        LinearLayout native1 = findViewById(R.id.ad_view1);
        new NativeAdLoader(this,native1);

        backButton=findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This text view also acts as a button that opens the entry dialog, and its text is what
        // the redeem check tests for emptiness.
        referralCodeText=findViewById(R.id.atv_referral_code);
        referralCodeText.setOnClickListener(this);
        redeemButton=findViewById(R.id.btn_reedem_now);
        redeemButton.setOnClickListener(this);
        coinValueText=findViewById(R.id.atv_coin_value);

        // One Animation instance is shared by all four offer rows.
        clickAnimation=AnimationUtils.loadAnimation(this,R.anim.viewclick);
        megaQuizLayout = (LinearLayout) findViewById(R.id.linmeagaquiz);
        coinLayout = (LinearLayout) findViewById(R.id.linqiurecacoin);
        gamezopLayout = (LinearLayout) findViewById(R.id.lingzop);
        techLayout = (LinearLayout) findViewById(R.id.linqurecatech);

        // "1" opens the link in a Chrome custom tab, "0" shows a dialog instead
        megaQuizLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // chromeTabEnabled is compared as a string; any value other than "1" or "0" leaves the
                // click with nothing but the animation.
                if (AppConfig.chromeTabEnabled.equals("1"))
                {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(ReferralCodeActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pinning the intent to the Chrome package means the tab is opened only in
                    // that browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // The mega quiz and coin rows open the primary offer URL, while the gamezop
                    // and tech rows open the secondary one.
                    customTabsIntent.launchUrl(ReferralCodeActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0"))
                {
                    // With setCancelable(false), the back key and outside taps do not close this
                    // dialog, so btnNo is the only way out.
                    final Dialog dialog = new Dialog(ReferralCodeActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);

                    LinearLayout native2 = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ReferralCodeActivity.this, native2);

                    TextView textView = (TextView) dialog.findViewById(R.id.btnNo);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        });


        // Same behaviour as the mega quiz row, including the primary offer URL.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1"))
                {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(ReferralCodeActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(ReferralCodeActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0"))
                {
                    final Dialog dialog = new Dialog(ReferralCodeActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);

                    LinearLayout native2 = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ReferralCodeActivity.this, native2);

                    TextView textView = (TextView) dialog.findViewById(R.id.btnNo);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        });


        // Same flow as the other rows, but the Chrome branch opens the secondary offer URL.
        gamezopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1"))
                {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(ReferralCodeActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(ReferralCodeActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0"))
                {
                    final Dialog dialog = new Dialog(ReferralCodeActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);

                    LinearLayout native2 = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ReferralCodeActivity.this, native2);

                    TextView textView = (TextView) dialog.findViewById(R.id.btnNo);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        });


        // Same as the gamezop row, also using the secondary offer URL.
        techLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1"))
                {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(ReferralCodeActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(ReferralCodeActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0"))
                {
                    final Dialog dialog = new Dialog(ReferralCodeActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);

                    LinearLayout native2 = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ReferralCodeActivity.this, native2);

                    TextView textView = (TextView) dialog.findViewById(R.id.btnNo);
                    textView.setOnClickListener(new View.OnClickListener() {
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
    public void onDestroy() {
        // Nothing beyond the default teardown happens here, and the dialogs are not dismissed.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Concatenating with "" turns the int into text; if "points" was never stored, the screen
        // shows 0.
        coinValueText.setText(""+prefs.getInt("points",0));

        // Because the dialog is rebuilt on each resume, coming back after a redeem switches it to
        // sorry_dialog.
        if(!prefs.getBoolean("referral_already_code",false)) {
            resultDialog = new Dialog(this, R.style.TransparentBackground);
            resultDialog.setContentView(R.layout.spin_win_dialog);
            resultDialog.setCancelable(false);
            // setLayout runs after setContentView, giving the dialog full width and a height that
            // wraps its content.
            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }else{
            resultDialog = new Dialog(this, R.style.TransparentBackground);
            resultDialog.setContentView(R.layout.sorry_dialog);
            resultDialog.setCancelable(false);
            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the code text and the redeem button are registered with this listener, so other ids
        // fall through.
        switch (v.getId()){
            case R.id.atv_referral_code:
                showEnterCodeDialog();
                break;
            case R.id.btn_reedem_now:
                // The empty check comes first, so without a code the user sees this message even
                // if the code was already redeemed.
                if(referralCodeText.getText().toString().isEmpty()) {
                    AppClass.showMessage(ReferralCodeActivity.this,"Please Enter Referral Code.");
                }else if(!prefs.getBoolean("referral_already_code",false)) {
                    showRewardDialog();
                }else {
                    showAlreadyRedeemedDialog();
                }
                break;
        }
    }

    private void showEnterCodeDialog() {
        enterCodeDialog = new Dialog(ReferralCodeActivity.this, R.style.TransparentBackground);
        enterCodeDialog.setContentView(R.layout.enter_email_dialog);
        final TextView yesButton = (TextView) enterCodeDialog.findViewById(R.id.btn_ok);
        TextView noButton = (TextView) enterCodeDialog.findViewById(R.id.btn_cancel);
        LinearLayout native2 = (LinearLayout)enterCodeDialog.findViewById(R.id.ad_view);
        // Each time the dialog opens, a fresh native ad is requested into its ad_view container.
        new NativeAdLoader(ReferralCodeActivity.this, native2);
        final TextView atv_note = enterCodeDialog.findViewById(R.id.atv_note);
        atv_note.setText("Note : Enter Uppercase & Number");
        final EditText codeInput = (EditText)enterCodeDialog.findViewById(R.id.et_enter_email);
        codeInput.setHint("Enter Referral Code");
        if (!codeInput.getText().toString().isEmpty()) {
            codeInput.setText(codeInput.getText().toString());
        }
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact, case-sensitive match against the stored preference; on a
                // mismatch the dialog stays open and a message is shown.
                if(codeInput.getText().toString().equals(prefs.getString("referral_code",""))){
                    // Copying the code makes referralCodeText non-empty, which lets the redeem
                    // button move past its first check.
                    referralCodeText.setText(codeInput.getText().toString());
                    enterCodeDialog.dismiss();
                }else{
                    AppClass.showMessage(ReferralCodeActivity.this,"Please Enter Correct Referral Code.");
                }

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enterCodeDialog.dismiss();
            }
        });
        enterCodeDialog.show();
    }

    private void showRewardDialog() {

        // These ids come from spin_win_dialog, which onResume loads only while the flag is false;
        // that is the only state in which onClick calls this method.
        ImageView ok = resultDialog.findViewById(R.id.btn_get_points);
        LinearLayout native1 = resultDialog.findViewById(R.id.ad_view);
        new NativeAdLoader(this, native1);
        TextView pointValue = resultDialog.findViewById(R.id.atv_point_value);
        // With pointsReward "500", the message reads "500 Points Added Successfully."
        pointValue.setText(pointsReward +" Points Added Successfully.");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then either the no-internet dialog or
                // IntentLauncher follows; the points below are credited in both cases.
                resultDialog.dismiss();
                if (!SplashActivity.isNetworkAvailable(ReferralCodeActivity.this)) {
                    AppClass.showNoInternetDialog(ReferralCodeActivity.this);
                } else {
                    new IntentLauncher(ReferralCodeActivity.this, null);
                }
                // Read, add, then write: for example, a stored 1200 becomes 1700 with the default
                // reward.
                prefs.putInt("points",prefs.getInt("points",0)+ Integer.parseInt(pointsReward));
                coinValueText.setText(""+prefs.getInt("points",0));
                // The flag is set last. From then on the redeem button goes to
                // showAlreadyRedeemedDialog, and the next onResume builds sorry_dialog.
                prefs.putBoolean("referral_already_code",true);
            }
        });
        resultDialog.show();
    }

    /**
     * Shows the already-redeemed dialog in the sorry_dialog layout, which onResume chose unless
     * the redeem happened on this visit.
     */
    private void showAlreadyRedeemedDialog() {
        resultDialog.setContentView(R.layout.sorry_dialog);
        // The OK button in the sorry layout only dismisses the dialog and leaves points and flags
        // unchanged.
        TextView ok = resultDialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }
}
