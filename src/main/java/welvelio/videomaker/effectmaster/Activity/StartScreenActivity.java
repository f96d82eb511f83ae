/*
 * Builds the home screen: on creation it starts Unity Ads when a game id is set, loads native ads,
 * registers two daily alarm broadcasts and requests remote config in the background. Offer buttons
 * read the shared AppConfig.chromeTabEnabled flag and either open an offer URL from
 * SplashActivity.adSettings in a Chrome custom tab or show a full-screen dialog with an ad. A
 * pending reward, flagged in AppClass.spinWinPending, is shown in a blocking dialog that adds
 * points to RewardPrefs. Start, rate and share go through the shared onClick handler, and the back
 * key leads through an exit dialog to ThankyouActivity.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.Firebase.EveningReceiver;
import welvelio.videomaker.effectmaster.Firebase.MorningReceiver;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.Videocall.ApiClient;
import welvelio.videomaker.effectmaster.Videocall.ApiService;
import welvelio.videomaker.effectmaster.Videocall.ConfigResponse;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;
import welvelio.videomaker.effectmaster.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Reward amount kept as text so it can be shown in the dialog and parsed to int when claimed;
     * it must stay a valid integer string or the claim click throws NumberFormatException.
     */
    public String pointsToAdd = "1000";
    Animation clickAnimation;
    ImageView gzopButton;
    GifImageView gifPredOne;
    GifImageView gifPredTwo;
    GifImageView gifQureka; // Qureka 1
    ImageView playQuizButton;
    RewardPrefs prefs;
    ImageView rateButton;
    ImageView shareButton;
    ImageView startButton;
    /**
     * Held as a field so the claim button's listener can dismiss it.
     */
    Dialog spinWinDialog;
    /**
     * Passed to UnityAds.initialize as its test-mode flag.
     */
    private Boolean testMode = false;

    /**
     * Requests remote config asynchronously; when a body arrives it is parsed with Gson and the
     * first URL item's video base URL and random-call flag are copied into the static AppConfig
     * fields, so callers return at once and those fields change later, on the callback.
     */
    public static void fetchAppConfig(final Context context) {
        ApiClient.getClient().create(ApiService.class).getConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any failure here, such as an unreadable body, bad JSON, or an empty item list
                // where get(0) throws, is caught and ignored, leaving AppConfig as it was.
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        Log.e("xxx", responseString);
                        ArrayList<ConfigResponse.UrlItem> items = new Gson().fromJson(responseString, ConfigResponse.class).getUrlItems();
                        AppConfig.baseVideoUrl = items.get(0).getBaseVideoUrl();
                        AppConfig.randomCallEnabled = items.get(0).getRandomCallEnabled();
                        items.get(0).getStatus();
                        Log.e("-----twitter_url", "------------twitter_url" + AppConfig.baseVideoUrl);
                    }
                } catch (Exception e) {
                }
            }

            // Network failures are ignored too, so AppConfig keeps its previous values.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Shows a non-cancelable reward dialog with a native ad; only the get-points button closes it,
     * and that click is what credits the reward and clears the pending flag.
     */
    private void showSpinWinDialog() {
        this.spinWinDialog = new Dialog(this, R.style.TransparentBackground);
        this.spinWinDialog.setContentView(R.layout.spin_win_dialog);
        this.spinWinDialog.setCancelable(false);
        // Full width, height fitted to the content.
        this.spinWinDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView getPointsButton = (ImageView) this.spinWinDialog.findViewById(R.id.btn_get_points);
        LinearLayout mAdViewLayout = (LinearLayout) this.spinWinDialog.findViewById(R.id.ad_view);
        new NativeAdLoader(this, mAdViewLayout);
        ((TextView) this.spinWinDialog.findViewById(R.id.atv_point_value)).setText(this.pointsToAdd + " Points Added Successfully.");
        getPointsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartScreenActivity.this.spinWinDialog.dismiss();
                // Reads the stored total (0 if absent) and adds the parsed reward: with 500 stored
                // and pointsToAdd "1000", "points" becomes 1500.
                StartScreenActivity.this.prefs.putInt("points", StartScreenActivity.this.prefs.getInt("points", 0) + Integer.parseInt(StartScreenActivity.this.pointsToAdd));
                // Cleared only here, so if the activity is created again before the button is
                // tapped, onCreate shows the dialog again.
                AppClass.spinWinPending = false;
            }
        });
        this.spinWinDialog.show();
    }

    /**
     * Cancelable confirmation: yes opens ThankyouActivity, while no, back or an outside tap only
     * dismisses it and the user stays here.
     */
    private void showExitDialog() {
        final Dialog exitDialog = new Dialog(this, R.style.creativeDialogTheme);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(true);
        LinearLayout mAdViewLayout1 = (LinearLayout) exitDialog.findViewById(R.id.ad_view1);
        new NativeAdLoader(this, mAdViewLayout1);
        ((ImageView) exitDialog.findViewById(R.id.bt_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
                // This activity is not finished here; ThankyouActivity ends the task with
                // finishAffinity.
                StartScreenActivity.this.startActivity(new Intent(StartScreenActivity.this, ThankyouActivity.class));
            }
        });
        ((ImageView) exitDialog.findViewById(R.id.bt_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    // Daily repeating broadcast at 18:00 (next day if that time has passed)
    public void scheduleEveningAlarm() {
        // Uses the device's default time zone, so 18:00 is local wall-clock time.
        Calendar calendar = Calendar.getInstance();
        // Pins the time to exactly 18:00:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Without moving to tomorrow, a past trigger time would fire at once. Called at 19:30, the
        // first broadcast is tomorrow 18:00, then one every 24 h.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 10000, new Intent(this, EveningReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Overrides back so it never finishes the activity directly; the exit dialog decides what
     * happens.
     */
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Shared handler for start, rate and share, registered at the end of onCreate; it plays the
     * click animation first, and any other view id only animates.
     */
    public void onClick(View v) {
        v.startAnimation(this.clickAnimation);
        int id = v.getId();
        if (id == R.id.rl_rate) {
            AppUtils.rateApp(this);
        } else if (id == R.id.rl_share) {
            AppUtils.shareApp(this);
        } else if (id == R.id.rl_start) {
            openMainActivity();
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, and prefs must exist before
     * the reward dialog can be shown and claimed.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs = new RewardPrefs(this);
        this.clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        // Unity Ads starts only when the splash screen's settings carry a game id.
        if (SplashActivity.adSettings.getGameId() != null) {
            UnityAds.initialize(this, SplashActivity.adSettings.getGameId(), testMode);
        }
        LinearLayout mRuntimeAdViewLayout = (LinearLayout) findViewById(R.id.ad_view1);
        new NativeAdLoader(this, mRuntimeAdViewLayout);
        // Runs on every creation; an alarm set with an equal PendingIntent replaces the earlier
        // one, so repeated launches keep one morning and one evening alarm rather than piling them
        // up.
        scheduleMorningAlarm();
        scheduleEveningAlarm();
        // Returns at once, so the flags read by the buttons below may still hold their earlier
        // values until the response lands.
        fetchAppConfig(this);
        this.gzopButton = (ImageView) findViewById(R.id.rl_gzop);
        this.playQuizButton = (ImageView) findViewById(R.id.rl_playquiz);
        this.playQuizButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(StartScreenActivity.this.clickAnimation);
                // "1" opens the primary offer URL in a Chrome custom tab with the app's primary
                // colour on the toolbar; "0" shows a full-screen, non-cancelable dialog with a
                // native ad that only its No button closes; any other value does nothing.
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(StartScreenActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    // Pins the tab to the Chrome package instead of letting the system pick a
                    // browser.
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(StartScreenActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialog = new Dialog(StartScreenActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    new NativeAdLoader(StartScreenActivity.this, (LinearLayout) dialog.findViewById(R.id.ad_view));
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Same two-way choice as the quiz button, but it opens the secondary offer URL.
        this.gzopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(StartScreenActivity.this.clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(StartScreenActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(StartScreenActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialog = new Dialog(StartScreenActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    new NativeAdLoader(StartScreenActivity.this, (LinearLayout) dialog.findViewById(R.id.ad_view));
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        this.gifPredOne = (GifImageView) findViewById(R.id.pred1);
        // Same flow with the secondary offer URL, but without the click animation.
        this.gifPredOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(StartScreenActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(StartScreenActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialog = new Dialog(StartScreenActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    new NativeAdLoader(StartScreenActivity.this, (LinearLayout) dialog.findViewById(R.id.ad_view));
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        this.gifPredTwo = (GifImageView) findViewById(R.id.pred2);
        // Same as the first GIF: secondary offer URL, no animation.
        this.gifPredTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(StartScreenActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(StartScreenActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialog = new Dialog(StartScreenActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    new NativeAdLoader(StartScreenActivity.this, (LinearLayout) dialog.findViewById(R.id.ad_view));
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        this.gifQureka = (GifImageView) findViewById(R.id.qureka1);
        // Same flow with the primary offer URL, no animation.
        this.gifQureka.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(StartScreenActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(StartScreenActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialog = new Dialog(StartScreenActivity.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    new NativeAdLoader(StartScreenActivity.this, (LinearLayout) dialog.findViewById(R.id.ad_view));
                    ((TextView) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // A reward flagged as pending in AppClass is offered as soon as this screen is created,
        // before the remaining buttons are wired.
        if (AppClass.spinWinPending) {
            showSpinWinDialog();
        }
        this.startButton = (ImageView) findViewById(R.id.rl_start);
        this.startButton.setOnClickListener(this);
        this.rateButton = (ImageView) findViewById(R.id.rl_rate);
        this.rateButton.setOnClickListener(this);
        this.shareButton = (ImageView) findViewById(R.id.rl_share);
        this.shareButton.setOnClickListener(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void openMainActivity() {
        // The start button ends here; the explicit MainActivity intent is handed to IntentLauncher
        // rather than started directly.
        new IntentLauncher(this, new Intent(this, MainActivity.class));
    }

    // Daily repeating broadcast at 09:00 (next day if that time has passed)
    public void scheduleMorningAlarm() {
        // Same steps as the evening alarm at 09:00: called at 08:00 it first fires today at 09:00,
        // called at 10:00 it first fires tomorrow at 09:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Uses the same request code 10000 as the evening alarm; the two stay separate because
        // their intents name different receiver classes, which makes the PendingIntents unequal.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 10000, new Intent(this, MorningReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
