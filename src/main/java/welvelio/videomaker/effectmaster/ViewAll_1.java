/*
 * Runs a rewards hub screen. Its tiles open other activities, browser offer pages or ad dialogs,
 * and one tile starts a random video call that plays an entry from a list fetched from a server.
 * onCreate wires the click listeners and starts loadVideoList. The Volley response of
 * loadVideoList fills videoList and sets isDataValid on the main thread. The random call tile
 * checks both along with the isLaunching guard, waits three seconds, then uses the static
 * randomIndex from pickRandomVideo to choose the URL it hands to LiveVideoCall. onResume refreshes
 * the coin counter from RewardPrefs each time the screen comes back to the front.
 */
package welvelio.videomaker.effectmaster;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import welvelio.videomaker.effectmaster.Activity.AllOfferActivity;
import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.Activity.DailyCheckActivity;
import welvelio.videomaker.effectmaster.Activity.SplashActivity;
import welvelio.videomaker.effectmaster.Activity.WatchVideoNewActivity;
import welvelio.videomaker.effectmaster.Videocall.LiveVideoCall;
import welvelio.videomaker.effectmaster.Videocall.VideoItem;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAll_1 extends AppCompatActivity {
    ImageView backImage;
    /**
     * Browser tiles: tiles 1 and 4 open the secondary offer URL and tiles 2 and 3 open the primary
     * one, when custom tabs are enabled.
     */
    LinearLayout browserLayout1, browserLayout2, browserLayout3, browserLayout4;
    private LinearLayout dailyBonusLayout;
    private TextView coinValueText;
    /**
     * Backs the coin counter; only the "points" int, with a default of 0, is read on this screen.
     */
    private RewardPrefs pointsManager;
    /**
     * Shared by openDailyCheck and openWatchVideo; each call overwrites it with a new Intent
     * before passing it to IntentLauncher.
     */
    private Intent launchIntent;
    private Animation clickAnimation;
    private LinearLayout watchVideoLayout;
    private LinearLayout giftLayout;
    private LinearLayout rightLayout;
    private LinearLayout randomVideoCallLayout;

    /**
     * Static, so every instance of this activity shares them; pickRandomVideo writes all three,
     * and the delayed launch reads randomIndex right after that call.
     */
    public static int randomMin,videoCount,randomIndex;
    /**
     * Set when a random call launch is scheduled and cleared inside the delayed runnable, so taps
     * during the three-second wait do not schedule a second launch.
     */
    Boolean isLaunching = false;

    /**
     * Starts true; the random call tile also needs a non-empty videoList, so it waits for
     * loadVideoList's response. Only a failed request or a JSON error clears it.
     */
    Boolean isDataValid=true;
    /**
     * Fetched once per onCreate by loadVideoList; the response must be a JSON object holding a
     * "Randomvideocall" array.
     */
    String dataUrl = "http://videocall.example/livevideocall/getdata.php";
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Loop counter for the parse in loadVideoList, kept as a field and reset to 0 on each
     * response.
     */
    int videoIndex=0;

    /**
     * Called from the daily bonus tile; it launches through IntentLauncher rather than calling
     * startActivity directly.
     */
    public void openDailyCheck() {
        launchIntent = new Intent(ViewAll_1.this, DailyCheckActivity.class);
        new IntentLauncher(ViewAll_1.this, launchIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all_1);

        backImage = (ImageView)findViewById(R.id.ivback);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow takes the same path as the system back key.
                onBackPressed();
            }
        });


        LinearLayout adContainer =(LinearLayout) findViewById(R.id.ad_view);
        // Fills the ad_view container of the main layout with a banner.
        new BannerAdLoader(ViewAll_1.this, adContainer);

        pointsManager = new RewardPrefs(this);
        coinValueText = (TextView)findViewById(R.id.atv_coin_value);
        // Starts the fetch before any tile can be tapped; the random call tile stays inert until
        // the response has added at least one entry.
        loadVideoList();
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        dailyBonusLayout = (LinearLayout)findViewById(R.id.rl_daily_bonus);
        dailyBonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDailyCheck();
            }
        });
        browserLayout1 =(LinearLayout) findViewById(R.id.qurecacoin1);
        browserLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // Only "1" and "0" are handled; with any other value a tap plays just the click
                // animation.
                if (AppConfig.chromeTabEnabled.equals("1")){
                    CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(
                            ViewAll_1.this,R.color.colorPrimary)).build();
                    // Binding the intent to the Chrome package makes the page open in that browser
                    // rather than in the default handler.
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(ViewAll_1.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                }
              else  if (AppConfig.chromeTabEnabled.equals("0")){
                    final Dialog dialog = new Dialog(ViewAll_1.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    // Not cancelable, so back presses and outside taps are ignored and btnNo is
                    // the only way to close it.
                    dialog.setCancelable(false);

                    LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ViewAll_1.this, adLayout);

                    TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });


        watchVideoLayout = (LinearLayout)findViewById(R.id.rl_watch_video);
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWatchVideo();
            }
        });
        browserLayout3 =(LinearLayout) findViewById(R.id.qurecacoin3);
        browserLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")){
                    CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(
                            ViewAll_1.this,R.color.colorPrimary)).build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    // Tiles 2 and 3 share the primary offer URL; the rest of this listener repeats
                    // tile 1.
                    customTabIntent.launchUrl(ViewAll_1.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0")){
                    final Dialog dialog = new Dialog(ViewAll_1.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);

                    LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ViewAll_1.this, adLayout);

                    TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        giftLayout = (LinearLayout)findViewById(R.id.rl_gift);
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(ViewAll_1.this, AllOfferActivity.class);
                new IntentLauncher(ViewAll_1.this, intent);
            }
        });
        browserLayout4 =(LinearLayout) findViewById(R.id.gzop1);
        browserLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")){
                    CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(
                            ViewAll_1.this,R.color.colorPrimary)).build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    // Same target URL as tile 1.
                    customTabIntent.launchUrl(ViewAll_1.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0")){
                    final Dialog dialog = new Dialog(ViewAll_1.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ViewAll_1.this, adLayout);
                    TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        browserLayout2 =(LinearLayout) findViewById(R.id.qurecacoin2);
        browserLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")){
                    CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(
                            ViewAll_1.this,R.color.colorPrimary)).build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(ViewAll_1.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                }
                else if (AppConfig.chromeTabEnabled.equals("0")){
                    final Dialog dialog = new Dialog(ViewAll_1.this, R.style.fulldialog);
                    dialog.setContentView(R.layout.dialogqurwcagamezop);
                    dialog.setCancelable(false);
                    LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_view);
                    new NativeAdLoader(ViewAll_1.this, adLayout);
                    TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Opens the same offer screen as the gift tile, but without the click animation.
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewAll_1.this, AllOfferActivity.class);
                new IntentLauncher(ViewAll_1.this, intent);
            }
        });

        randomVideoCallLayout = (LinearLayout)findViewById(R.id.rl_randomVideocall);
        randomVideoCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // Shown on every tap and closed by the 1.8-second timer, even when no call
                // follows, for example when the list is still empty or a launch is already
                // pending.
                final Dialog dialog = new Dialog(ViewAll_1.this, R.style.Transparent);
                dialog.setContentView(R.layout.loading_dailog_login);
                dialog.setCancelable(true);
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1800);
                // Integer.parseInt throws NumberFormatException for a non-numeric flag; numeric
                // values other than 0 and 1 show only the loading dialog.
                int randomCallMode = Integer.parseInt(AppConfig.randomCallEnabled);

                if (randomCallMode == 1 ) {
                    // All three checks must pass: no launch is pending, the last fetch neither
                    // failed nor hit a JSON error, and at least one entry was parsed. Otherwise
                    // the tap does nothing beyond the loading dialog.
                    if (!isLaunching && isDataValid && !videoList.isEmpty()) {
                        isLaunching = true;

                        // Fires 3 s after the tap, which is 1.2 s after the loading dialog has
                        // closed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pickRandomVideo();
                                // Cleared before startActivity so the tile can launch again once
                                // the user returns.
                                isLaunching = false;

                                // The picked entry of the fetched list gives the URL.
                                String finalUrl = videoList.get(randomIndex).getVideoUrl();
                                Intent intent = new Intent(ViewAll_1.this, LiveVideoCall.class);
                                // LiveVideoCall receives the chosen URL under the "Random" key.
                                intent.putExtra("Random", finalUrl);
                                Log.e("----videourl", "-------mArrayListModelVideo.get(random).getVideo()" +finalUrl);
                                startActivity(intent);
                            }
                        }, 3000);
                    }
                } else if (randomCallMode == 0) {
                    // Mode 0 shows the oops layout with a native ad instead of starting a call.
                    final Dialog dialog1 = new Dialog(ViewAll_1.this, R.style.fulldialog);
                    dialog1.setContentView(R.layout.oops );
                    dialog1.setCancelable(false);

                    LinearLayout adLayout = (LinearLayout) dialog1.findViewById(R.id.ad_view);
                    new NativeAdLoader(ViewAll_1.this, adLayout);
                    TextView btnNo = (TextView) dialog1.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }

            }
        });
    }



    @Override
    public void onResume() {
        // Read again on every resume, before super.onResume, so a points change made while another
        // screen was in front shows up on return.
        coinValueText.setText("" +pointsManager.getInt("points", 0));
        super.onResume();
    }

    /**
     * Called from the watch video tile; it uses the same launch path as openDailyCheck.
     */
    public void openWatchVideo() {
        launchIntent = new Intent(ViewAll_1.this, WatchVideoNewActivity.class);
        new IntentLauncher(ViewAll_1.this, launchIntent);
    }

    public void loadVideoList(){
        // Emptied before the request is queued, so the list stays empty until the response has
        // been parsed.
        videoList.clear();

        StringRequest stringRequestv2 = new StringRequest(Request.Method.GET, dataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws JSONException when the key is missing or is not
                            // an array, which sends control to the catch below.
                            JSONArray jsonArray = jsonObject.getJSONArray("Randomvideocall");
                            videoIndex = 0;
                            while (videoIndex < jsonArray.length()) {
                                VideoItem videoItem = new VideoItem();
                                JSONObject objectItem = jsonArray.getJSONObject(videoIndex);
                                String folder = objectItem.getString("Video_Name");
                                // Splits on literal dots and keeps the text before the first one
                                // as the folder: "clip.mp4" gives "clip", and a name with no dot
                                // gives the whole name.
                                String[] actualFolder = folder.split("\\.");
                                // For "clip.mp4" the URL becomes baseVideoUrl + "clip/clip.mp4",
                                // with the full file name appended after the folder.
                                videoItem.setVideoUrl(AppConfig.baseVideoUrl + actualFolder[0] + "/" + objectItem.getString("Video_Name"));
                                videoList.add(videoItem);
                                // Logs the whole response once for each entry, not once per fetch.
                                Log.e("---response", "----response" + response);
                                videoIndex = videoIndex + 1;
                            }

                            // Reached only after every entry has parsed.
                            isDataValid = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Entries added before the failing one stay in videoList, but the
                            // false flag still blocks the random call tile.
                            isDataValid = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Volley Error: ", String.valueOf(error));
                        // A network or HTTP failure leaves videoList empty and also marks the data
                        // invalid.
                        isDataValid = false;
                    }
                });
        // Sets a 60 s timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout ×
        // multiplier on the retry, so the second attempt waits 120 s and a failing fetch can take
        // about three minutes before onErrorResponse runs.
        stringRequestv2.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Builds a new request queue for this one request; Volley delivers both listeners on the
        // main thread, so videoList and isDataValid are only changed there.
        Volley.newRequestQueue(this).add(stringRequestv2);
    }
    /**
     * Picks an index from 0 to videoCount - 1. With randomMin at 1 the bound equals videoCount, so
     * 5 videos give 0 to 4. An empty list gives a bound of 0, which Random.nextInt rejects with
     * IllegalArgumentException. Only the number is stored; the caller takes that videoList entry's
     * URL.
     */
    public void pickRandomVideo() {
        randomMin = 1;
        videoCount = videoList.size();
        randomIndex = new Random().nextInt(videoCount - randomMin + 1);
    }
}
