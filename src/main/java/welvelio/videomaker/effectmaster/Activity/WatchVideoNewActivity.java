/*
 * Drives a fullscreen screen that shows a coin balance, banner and native ads, and tappable tiles.
 * On create it starts a Volley request that fills videoList with video URLs built from a JSON
 * array, and it asks for camera and storage permissions. When AppConfig.randomCallEnabled is "1",
 * the random-call tile shows a short loading dialog and then, after a delay, opens LiveVideoCall
 * with a randomly picked entry from that list; when it is "0" the tile shows a dialog instead. The
 * two coin tiles either open an offer URL in a Chrome custom tab or show a dialog, depending on
 * AppConfig.chromeTabEnabled. The coin count is reread from preferences on every resume.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.Videocall.LiveVideoCall;
import welvelio.videomaker.effectmaster.Videocall.VideoItem;
import welvelio.videomaker.effectmaster.Videoutils.activity.BlackVideoListActivity;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchVideoNewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    Animation clickAnimation;
    TextView coinValueView;
    RewardPrefs preferenceHelper;
    /**
     * Loop counter for parsing a response; it is a field, so it is reset to 0 at the start of each
     * parse.
     */
    int currentIndex = 0;
    /**
     * Written by pickRandomVideo and read by the delayed random-call runnable, which takes
     * randomIndex from here.
     */
    public static int videoCount;
    public static int minIndex;
    public static int randomIndex;
    /**
     * True from the moment a random call is scheduled until its runnable runs, so extra taps
     * during the 3000 ms wait do not schedule a second call.
     */
    Boolean randomCallBusy = false;
    /**
     * Starts true, becomes true after a successful parse and false on a JSON or network failure;
     * the random-call tile needs it true together with a non-empty list.
     */
    Boolean videosLoaded = true;
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    String videoListUrl = "http://api.videocall.example/livevideocall/getdata.php";

    /**
     * Collects each permission that is not yet granted and returns true when none is missing.
     * Otherwise it asks for the missing ones with request code 4, which onRequestPermissionsResult
     * handles, and returns false right away, before the user has answered.
     */
    private boolean requestCameraAndStoragePermissions() {

        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);


        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
    }

    /**
     * Runs asynchronously: the method returns at once, and the listeners run later, on the main
     * thread, when the response or an error arrives.
     */
    public void fetchVideoList() {
        videoList.clear();
        // The list is cleared first, so it stays empty until this response is parsed.
        Request<String> request = new StringRequest(Request.Method.GET, videoListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A missing key, or a body that is not JSON, throws JSONException and sets
                    // videosLoaded to false. Any entries added before the failure stay in the
                    // list.
                    JSONArray mJsonArray = jsonObj.getJSONArray("Randomvideocall");
                    currentIndex = 0;
                    while (currentIndex < mJsonArray.length()) {
                        VideoItem mModelVideo = new VideoItem();
                        JSONObject mJsonVideo = mJsonArray.getJSONObject(currentIndex);
                        // The URL is the base prefix, then the name up to its first dot as a
                        // folder, then the full name. For example, "clip7.mp4" gives prefix +
                        // "clip7/clip7.mp4". A name with no dot uses the whole name as the folder.
                        mModelVideo.setVideoUrl(AppConfig.baseVideoUrl + mJsonVideo.getString("Video_Name").split("\\.")[0] + "/" + mJsonVideo.getString("Video_Name"));
                        videoList.add(mModelVideo);
                        Log.e("---response", "----response" + response);
                        currentIndex++;
                    }
                    videosLoaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    videosLoaded = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("Volley Error: ", String.valueOf(error));
                videosLoaded = false;
            }
        });
        // Sets a 60000 ms timeout with one retry; a backoff multiplier of 1.0 keeps the retry at
        // the same 60 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Creates a fresh request queue on every call and adds the request to it.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override

    public void onClick(View v) {
        v.startAnimation(clickAnimation);
        // Only the watch-video tile is matched; other views that use this listener get the
        // animation and nothing else.
        switch (v.getId()) {
            case R.id.rl_vwatchvideo:
                Intent intent = new Intent(this, BlackVideoListActivity.class);
                // The "All" category extra is passed to the list screen.
                intent.putExtra("category", "All");
                new IntentLauncher(this, intent);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so that the layout is inflated without the
        // status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watch_video_new);
        preferenceHelper = new RewardPrefs(this);
        backButton = (ImageView) findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout mAdContainerAdMob = (LinearLayout) findViewById(R.id.ad_view);


        new BannerAdLoader(this, mAdContainerAdMob);

        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.ad_view1);


        new NativeAdLoader(this, mAdContainer);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        coinValueView = (TextView) findViewById(R.id.atv_coin_value);
        LinearLayout watchVideoLayout = (LinearLayout) findViewById(R.id.rl_vwatchvideo);
        watchVideoLayout.setOnClickListener(this);
        // The fetch is started before the permission prompt; neither one waits for the other.
        fetchVideoList();
        requestCameraAndStoragePermissions();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llrandomcall);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);


                // The loading dialog is shown on every tap and closed after 1800 ms, whatever mode
                // is set.
                final Dialog callingDialog = new Dialog(WatchVideoNewActivity.this, R.style.Transparent);
                callingDialog.setContentView(R.layout.loading_dailog_login);
                callingDialog.setCancelable(true);

                callingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callingDialog.dismiss();
                    }
                }, 1800);

                // Integer.parseInt throws NumberFormatException on a non-numeric value. A number
                // other than 0 or 1 does nothing beyond the loading dialog.
                int randomCallMode = Integer.parseInt(AppConfig.randomCallEnabled);
                if (randomCallMode == 1) {
                    // A random video can only be picked once the list has entries
                    if (randomCallBusy == false && videosLoaded == true && !videoList.isEmpty()) {
                        randomCallBusy = true;
                        // Fires 3000 ms after the tap, which is after the 1800 ms loading dialog
                        // has closed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String videoUrl;
                                // Sets randomIndex to a position inside the current list.
                                pickRandomVideo();
                                // Cleared before the list is read, so the next tap can schedule a
                                // new call.
                                randomCallBusy = false;
                                // The picked entry of the fetched list gives the URL.
                                videoUrl = videoList.get(randomIndex).getVideoUrl();
                                Intent peerVideoIntent = new Intent(WatchVideoNewActivity.this, LiveVideoCall.class);
                                peerVideoIntent.putExtra("Random", videoUrl);
                                Log.e("----videourl", "-------mArrayListModelVideo.get(random).getVideo()" + videoUrl);
                                new IntentLauncher(WatchVideoNewActivity.this, peerVideoIntent);
                            }
                        }, 3000);

                    }


                } else if (randomCallMode == 0) {

                    // Shown when random calls are switched off; it is not cancelable, so the No
                    // button is the only way to close it.
                    final Dialog dialogoops = new Dialog(WatchVideoNewActivity.this, R.style.fulldialog);
                    dialogoops.setContentView(R.layout.oops);
                    dialogoops.setCancelable(false);
                    LinearLayout ads_container = (LinearLayout) dialogoops.findViewById(R.id.ad_view);

                    new NativeAdLoader(WatchVideoNewActivity.this, ads_container);

                    TextView no = dialogoops.findViewById(R.id.btnNo);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogoops.dismiss();
                        }
                    });

                    dialogoops.show();
                }

            }
        });
        thirdCoinLayout = (LinearLayout) findViewById(R.id.qurecacoin3);
        firstCoinLayout = (LinearLayout) findViewById(R.id.qurecacoin1);
        firstCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // With "1", the first tile opens the secondary offer URL in a custom tab tied to
                // the Chrome package. With "0" it shows a non-cancelable dialog with a native ad.
                // Any other value does nothing beyond the animation.
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(WatchVideoNewActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(WatchVideoNewActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialogOpenAdSupport = new Dialog(WatchVideoNewActivity.this, R.style.fulldialog);
                    dialogOpenAdSupport.setContentView(R.layout.dialogqurwcagamezop);
                    dialogOpenAdSupport.setCancelable(false);
                    LinearLayout ads_container = (LinearLayout) dialogOpenAdSupport.findViewById(R.id.ad_view);

                    new NativeAdLoader(WatchVideoNewActivity.this, ads_container);
                    TextView no_exit = dialogOpenAdSupport.findViewById(R.id.btnNo);
                    no_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogOpenAdSupport.dismiss();
                        }
                    });

                    dialogOpenAdSupport.show();
                }
            }
        });

        // Works the same way as the first tile, but opens the primary offer URL.
        thirdCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(WatchVideoNewActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent.setPackage("com.android.chrome");
                    customTabIntent.launchUrl(WatchVideoNewActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));
                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog dialogOpenAdSupport = new Dialog(WatchVideoNewActivity.this, R.style.fulldialog);
                    dialogOpenAdSupport.setContentView(R.layout.dialogqurwcagamezop);
                    dialogOpenAdSupport.setCancelable(false);
                    LinearLayout ads_container = (LinearLayout) dialogOpenAdSupport.findViewById(R.id.ad_view);

                    new NativeAdLoader(WatchVideoNewActivity.this, ads_container);
                    TextView no_exit = dialogOpenAdSupport.findViewById(R.id.btnNo);
                    no_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogOpenAdSupport.dismiss();
                        }
                    });

                    dialogOpenAdSupport.show();
                }
            }
        });

        // Only the first coin tile gets the blinking animation.
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        firstCoinLayout.startAnimation(blink);

    }

    /**
     * Assigned in onCreate and used only by the click listeners set up there.
     */
    LinearLayout thirdCoinLayout;

    LinearLayout firstCoinLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Code 4 matches the request made in requestCameraAndStoragePermissions; other codes are
        // ignored.
        switch (requestCode) {
            case 4:
                Map<String, Integer> perms = new HashMap<>();

                // Both entries default to PERMISSION_GRANTED. A permission left out of this
                // request, because it was already granted, therefore still counts as granted.
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    // Each returned result replaces that permission's default. This relies on
                    // permissions and grantResults having the same length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);


                    // If either permission is denied, the rationale checks below decide whether to
                    // show the settings hint.
                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

                            || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

                    ) {
                        // shouldShowRequestPermissionRationale returns false after a "don't ask
                        // again" denial, so the toast appears only when neither permission would
                        // show a rationale.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();

                        }
                    }

                }
                break;
        }

    }


    @Override
    public void onResume() {
        // The balance is reread from the "points" preference every time the screen returns to the
        // front, with 0 when it is unset.
        coinValueView.setText("" + preferenceHelper.getInt("points", 0));
        super.onResume();
    }

    /**
     * Picks an index from 0 to size minus 1. For example, with 5 videos: 5 - 1 + 1 = 5, and
     * nextInt(5) gives 0 to 4. An empty list would make nextInt(0) throw IllegalArgumentException;
     * the click handler only schedules this call when the list is not empty.
     */
    public void pickRandomVideo() {
        minIndex = 1;
        videoCount = videoList.size();
        randomIndex = new Random().nextInt(videoCount - minIndex + 1);
    }
}
