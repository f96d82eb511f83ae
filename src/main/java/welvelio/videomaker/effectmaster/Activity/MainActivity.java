/*
 * Home screen that shows the user's points balance and a grid of tiles, where each tap plays a
 * click animation and then opens another screen through IntentLauncher or, for the coin tiles,
 * opens an offer URL in a Chrome custom tab or shows an ad dialog, depending on
 * AppConfig.chromeTabEnabled. A banner ViewPager pages through six images, driven by a Timer whose
 * background ticks are posted to a main-thread Handler, and onDestroy cancels that timer. onCreate
 * also starts two independent background requests: a Volley GET that fills videoItems with URLs
 * built from AppConfig.baseVideoUrl, and a Retrofit call that writes the base video URL and
 * random-call flag into AppConfig. setupClickListeners must run in onCreate before the first
 * onResume, because it creates pointsStore and coinValueView, which onResume reads.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.Videocall.ApiClient;
import welvelio.videomaker.effectmaster.Videocall.ApiService;
import welvelio.videomaker.effectmaster.Videocall.ConfigResponse;
import welvelio.videomaker.effectmaster.Videocall.VideoItem;
import welvelio.videomaker.effectmaster.Videoutils.activity.BlackVideoListActivity;
import welvelio.videomaker.effectmaster.ViewAll_1;
import welvelio.videomaker.effectmaster.ViewAll_2;
import welvelio.videomaker.effectmaster.ViewAll_3;
import welvelio.videomaker.effectmaster.adapter.BannerPagerAdapter;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;
import welvelio.videomaker.effectmaster.model.BannerItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements View.OnClickListener so setupClickListeners can register this activity itself on the
 * menu tiles; onClick then routes each tap by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by the open* methods and the lin_1 to lin_3 listeners, each of which overwrites it
     * just before handing it to IntentLauncher, so it only holds the most recently requested
     * screen.
     */
    private Intent launchIntent;

    ViewPager bannerPager;
    LinearLayout coin1Layout, coin2Layout, coin3Layout, coin4Layout, coin6Layout, coin7Layout;

    /**
     * bannerIndex is the next page the auto-scroll will show, and it wraps at bannerItems.size();
     * responseIndex is the loop counter over the JSON array in fetchVideoList's response callback.
     */
    int bannerIndex = 0, responseIndex = 0;

    Animation clickAnimation;

    RewardPrefs pointsStore;
    TextView coinValueView;
    /**
     * Empty until the Volley response is parsed; fetchVideoList clears it on every call, so it
     * only holds the items from the latest request.
     */
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    // Video Variables
    Boolean dataLoaded;
    /**
     * Endpoint read by fetchVideoList; its response must be an object with a "Randomvideocall"
     * array whose items carry a "Video_Name" string.
     */
    String dataUrl = "http://videocall.example/livevideocall/getdata.php";
    /**
     * Collects every permission among storage write and camera that is not yet granted and asks
     * for all of them in one system dialog with request code 4, which onRequestPermissionsResult
     * matches. A true result means both were already granted; false means a request is now
     * pending, not that it was refused.
     */
    private boolean checkPermissions() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }


        // The array is sized to the missing permissions only; for example, with storage already
        // granted it holds just CAMERA.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }

    /**
     * Every screen switch in this class follows the same pattern: build an explicit Intent and
     * pass it to a new IntentLauncher together with this activity, without keeping a reference to
     * the launcher.
     */
    public void openDailyCheck() {
        launchIntent = new Intent(this, DailyCheckActivity.class);
        new IntentLauncher(this, launchIntent);
    }

    /**
     * Only delegates to the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // The animation starts on the tapped view before dispatch, so it plays even for ids that
        // match no case.
        view.startAnimation(clickAnimation);

        // ll_all_task is registered in setupClickListeners but has no case here, so a tap on it
        // only plays the animation.
        switch (view.getId()) {

            case R.id.rl_watch_video:
                openWatchVideo();
                break;

            case R.id.rl_scratch_card:
                openScratchCard();
                break;

            case R.id.rl_invite_friends:
                openInvite();
                break;

            case R.id.ll_lucky_spin:
                openLuckySpin();
                break;

            case R.id.ll_redeem_card:
                openAllOffers();
                break;

            case R.id.rl_daily_bonus:
                openDailyCheck();
                break;
        }
    }

    /**
     * Images for the banner pager; onCreate replaces this list and fills it with six drawables,
     * and the auto-scroll wraps on its size.
     */
    List<BannerItem> bannerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        Animation blinkanim = AnimationUtils.loadAnimation(this, R.anim.blink);

        // Must come before onResume, which dereferences the pointsStore and coinValueView created
        // here.
        setupClickListeners();
        logKeyHash();

        // Both network calls are asynchronous and return at once; neither result is needed for the
        // rest of onCreate.
        fetchVideoList();
        checkPermissions();

        // Replaces the list created by the field initializer with a new empty one before the
        // banner images are added further down.
        bannerItems = new ArrayList<>();
        fetchAppConfig(this);

        // BannerAdLoader is given the container view and is not kept, like IntentLauncher.
        LinearLayout linearLayout_banner = (LinearLayout) findViewById(R.id.ad_view);
        new BannerAdLoader(this, linearLayout_banner);


        // lin_1, lin_2 and lin_3 each open one of the three ViewAll screens, without the click
        // animation the other tiles play.
        LinearLayout lin_1 = (LinearLayout) findViewById(R.id.lin_1);
        lin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchIntent = new Intent(MainActivity.this, ViewAll_1.class);
                new IntentLauncher(MainActivity.this, launchIntent);
            }
        });
        LinearLayout lin_2 = (LinearLayout) findViewById(R.id.lin_2);
        lin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchIntent = new Intent(MainActivity.this, ViewAll_2.class);
                new IntentLauncher(MainActivity.this, launchIntent);
            }
        });
        LinearLayout lin_3 = (LinearLayout) findViewById(R.id.lin_3);
        lin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchIntent = new Intent(MainActivity.this, ViewAll_3.class);
                new IntentLauncher(MainActivity.this, launchIntent);
            }
        });
        // The six coin tiles split across two URLs: coin1, coin4 and coin6 open the primary offer
        // URL, while coin2, coin3 and coin7 open the secondary one.
        coin1Layout = (LinearLayout) findViewById(R.id.qurecacoin1);

        coin3Layout = (LinearLayout) findViewById(R.id.qurecacoin3);

        coin2Layout = (LinearLayout) findViewById(R.id.rl_qurecacoin2);

        coin4Layout = (LinearLayout) findViewById(R.id.rl_qurecacoin4);

        coin6Layout = (LinearLayout) findViewById(R.id.reqcoin6);

        coin7Layout = (LinearLayout) findViewById(R.id.rlqcoin7);

        // Opens the same screen as openAllOffers but without the "is_from_home" extra.
        LinearLayout ll_all_offer1 = (LinearLayout) findViewById(R.id.ll_right);
        ll_all_offer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AllOfferActivity.class);
                new IntentLauncher(MainActivity.this, intent);
            }
        });

        // When chromeTabEnabled is "1" the offer URL from SplashActivity.adSettings opens in a
        // custom tab with the primary colour as toolbar; when it is "0" a full-screen dialog with
        // a native ad is shown; any other value does nothing beyond the animation.
        coin1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    // Setting the package pins the custom tab to Chrome instead of letting the
                    // system pick a browser.
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    // A non-cancelable dialog ignores the back key and outside touches, so btnNo
                    // is the only way to close it.
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });

        // Same flow as coin1Layout, but it opens the secondary offer URL.
        coin3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });

        // Same flow as coin1Layout, but it opens the secondary offer URL.
        coin2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });

        // Same flow as coin1Layout, with the primary offer URL.
        coin4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });
        // Same flow as coin1Layout, with the primary offer URL.
        coin6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getPrimaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });
        // Same flow as coin1Layout, but it opens the secondary offer URL.
        coin7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (AppConfig.chromeTabEnabled.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabIntent = builder.build();
                    customTabIntent.intent
                            .setPackage("com.android.chrome");
                    customTabIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.adSettings.getSecondaryOfferUrl()));

                } else if (AppConfig.chromeTabEnabled.equals("0")) {
                    final Dialog d = new Dialog(MainActivity.this, R.style.fulldialog);
                    d.setContentView(R.layout.dialogqurwcagamezop);
                    d.setCancelable(false);
                    LinearLayout dialogLayout = (LinearLayout) d.findViewById(R.id.ad_view);
                    new NativeAdLoader(MainActivity.this, dialogLayout);
                    TextView btnNo = (TextView) d.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            }
        });


        // A second entry point to LuckySpinAllActivity, next to ll_lucky_spin, which onClick
        // routes through openLuckySpin.
        LinearLayout ll_spin_Win = (LinearLayout) findViewById(R.id.rl_spinwin);
        ll_spin_Win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(MainActivity.this, LuckySpinAllActivity.class);
                new IntentLauncher(MainActivity.this, intent);
            }
        });

        // The "category" extra tells BlackVideoListActivity which list of videos to show.
        LinearLayout ll_watch_love = (LinearLayout) findViewById(R.id.rl_watch_love);
        ll_watch_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(MainActivity.this, BlackVideoListActivity.class);
                intent.putExtra("category", "Lyrical");
                new IntentLauncher(MainActivity.this, intent);
            }
        });


        bannerPager = (ViewPager) findViewById(R.id.LastRandomimagepager);

        bannerItems.add(new BannerItem(R.drawable.qureca1));
        bannerItems.add(new BannerItem(R.drawable.qureca2));
        bannerItems.add(new BannerItem(R.drawable.qureca3));
        bannerItems.add(new BannerItem(R.drawable.qureca4));
        bannerItems.add(new BannerItem(R.drawable.qureca5));
        bannerItems.add(new BannerItem(R.drawable.qureca6));

        // BannerPagerAdapter receives the list itself, so the adapter pages over the same six
        // items whose count the auto-scroll wraps on.
        bannerPager.setAdapter(new BannerPagerAdapter(MainActivity.this, bannerItems, 1));

        // Created on the main thread in onCreate, so this Handler is bound to the main looper; the
        // Timer fires on its own background thread, and posting through the Handler keeps every
        // ViewPager call on the UI thread.
        final android.os.Handler handler = new android.os.Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // With six items, index 5 is shown, then reaching 6 resets the counter to 0 before
                // the page is set. The post-increment then leaves 1 for the next tick.
                if (bannerIndex == bannerItems.size()) {
                    bannerIndex = 0;
                }
                // Passing true makes the pager scroll smoothly to the page instead of jumping.
                bannerPager.setCurrentItem(bannerIndex++, true);
            }
        };
        // The first tick comes after 500 ms and then one every 3000 ms: page 0 at 0.5 s, page 1 at
        // 3.5 s, page 5 at 15.5 s, then back to page 0 at 18.5 s.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(r);
            }
        }, 500, 3000);
    }


    /**
     * Holds the banner timer; it is null again after onDestroy.
     */
    Timer timer;

    @Override
    public void onDestroy() {
        // cancel stops future ticks, but a Runnable already posted to the Handler can still run
        // once afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Receives the answer to the request made in checkPermissions with code 4; other request codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 4: {


                // Both permissions start as granted, so one that was left out of the request
                // because it was already granted does not count as denied; for example, if only
                // CAMERA was requested and refused, the map holds storage as granted and camera as
                // denied.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // The toast shows only when neither permission warrants a rationale. After
                        // a denial this usually means the user chose not to be asked again, so the
                        // only remaining route is the system settings.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, so points earned in other activities
     * show up here. The "" + prefix turns the int into text, because setText(int) would treat the
     * number as a resource id.
     */
    @Override
    public void onResume() {
        coinValueView.setText("" + pointsStore.getInt("points", 0));
        super.onResume();
    }

    /**
     * Besides registering this activity as the click listener for the seven menu tiles, it creates
     * pointsStore and looks up coinValueView, which is why onCreate calls it first.
     */
    public void setupClickListeners() {

        pointsStore = new RewardPrefs(this);

        coinValueView = (TextView) findViewById(R.id.atv_coin_value);

        LinearLayout all_task = (LinearLayout) findViewById(R.id.ll_all_task);
        all_task.setOnClickListener(this);

        LinearLayout redeem_card = (LinearLayout) findViewById(R.id.ll_redeem_card);
        redeem_card.setOnClickListener(this);

        LinearLayout invite_friends = (LinearLayout) findViewById(R.id.rl_invite_friends);
        invite_friends.setOnClickListener(this);

        LinearLayout lucky_spin = (LinearLayout) findViewById(R.id.ll_lucky_spin);
        lucky_spin.setOnClickListener(this);

        LinearLayout watch_video = (LinearLayout) findViewById(R.id.rl_watch_video);
        watch_video.setOnClickListener(this);

        LinearLayout daily_bonus = (LinearLayout) findViewById(R.id.rl_daily_bonus);
        daily_bonus.setOnClickListener(this);

        LinearLayout scratch_card = (LinearLayout) findViewById(R.id.rl_scratch_card);
        scratch_card.setOnClickListener(this);

    }

    public void openInvite() {
        launchIntent = new Intent(this, InviteActivity.class);
        new IntentLauncher(this, launchIntent);
    }

    public void openLuckySpin() {
        launchIntent = new Intent(this, LuckySpinAllActivity.class);
        new IntentLauncher(this, launchIntent);
    }

    /**
     * The "is_from_home" extra tells AllOfferActivity that it was opened from this menu; the
     * ll_right tile opens the same screen without it.
     */
    public void openAllOffers() {
        Intent offerIntent = new Intent(this, AllOfferActivity.class);
        offerIntent.putExtra("is_from_home", true);
        new IntentLauncher(this, offerIntent);
    }

    public void openScratchCard() {
        launchIntent = new Intent(this, ScratchCardActivity.class);
        new IntentLauncher(this, launchIntent);
    }

    public void openWatchVideo() {
        launchIntent = new Intent(this, WatchVideoNewActivity.class);
        new IntentLauncher(this, launchIntent);
    }


    /**
     * Sends a GET to dataUrl and fills videoItems from the response on Volley's callback.
     * AppConfig.baseVideoUrl is read only when the response is parsed, so the URLs use whatever
     * fetchAppConfig has stored by then.
     */
    public void fetchVideoList() {
        videoItems.clear();
        Request<String> req = new StringRequest(Request.Method.GET, dataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response is expected to be a top-level object holding the
                            // "Randomvideocall" array; any other shape throws JSONException.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("Randomvideocall");
                            for (responseIndex = 0; responseIndex < jsonArray.length(); responseIndex++) {

                                VideoItem videoItem = new VideoItem();

                                JSONObject jsonObject = jsonArray.getJSONObject(responseIndex);
                                // The folder is the part of the name before the first dot, so
                                // "clip.mp4" becomes base + "clip/clip.mp4" and "a.b.mp4" becomes
                                // base + "a/a.b.mp4". A name with no dot is used whole as the
                                // folder; the dot is escaped because split takes a regex.
                                String videoUrl = AppConfig.baseVideoUrl + jsonObject.getString("Video_Name").split("\\.")[0] + "/" + jsonObject.getString("Video_Name");
                                videoItem.setVideoUrl(videoUrl);
                                videoItems.add(videoItem);
                                // The full response body is logged once per array item.
                                Log.e("---response", "----response" + response);

                            }
                            // Reached only if every item parsed; after a JSONException part way
                            // through, the earlier items stay in videoItems while the flag is
                            // false.
                            dataLoaded = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataLoaded = false;

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Volley Error: ", String.valueOf(error));
                        dataLoaded = false;
                    }
                });
        // Sets a 60-second initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds a new request queue for this single request.
        Volley.newRequestQueue(this).add(req);
    }

    /**
     * Takes a SHA digest of the first signing certificate, encodes it in Base64 without line
     * breaks, places it as api_key in a query string together with the package name and page 1,
     * and only logs the resulting URL without sending any request. A missing package or digest
     * algorithm is printed and skipped.
     */
    public void logKeyHash() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);

            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sig = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // After this replacement the key contains no '+' characters.
                sig = sig.replace("+", "*");
                String baseUrl = "https://posts.example/statusandrewardsapp/api/get_posts";
                String request = "?api_key=" + sig + "&package_name="  + getPackageName()+ "&page=1";

                String sb = baseUrl + request;

                Log.d("sb", sb);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static, so it touches no activity state. Retrofit's enqueue runs the call in the background,
     * and its results are written only into the static AppConfig fields that the coin tiles and
     * fetchVideoList read.
     */
    public static void fetchAppConfig(final Context context) {

        ApiClient.getClient().create(ApiService.class).getConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A null body, which Retrofit returns for an unsuccessful HTTP status, leaves
                    // AppConfig unchanged.
                    if (response.body() == null) {
                        return;
                    }
                    // string() reads and consumes the whole body, so the body can be read only
                    // once and is kept in this local.
                    String stringResponse = response.body().string();
                    Log.e("xxx", stringResponse);
                    // Only the first UrlItem is used. An empty list throws at get(0) before any
                    // field is set, and the exception is caught below, so AppConfig keeps its
                    // previous values.
                    ArrayList<ConfigResponse.UrlItem> configResponse = new Gson().fromJson(stringResponse, ConfigResponse.class).getUrlItems();
                    AppConfig.baseVideoUrl = configResponse.get(0).getBaseVideoUrl();
                    AppConfig.randomCallEnabled = configResponse.get(0).getRandomCallEnabled();
                    configResponse.get(0).getStatus();

                    Log.e("-----twitter_url", "------------twitter_url" + AppConfig.baseVideoUrl);

                } catch (Exception e) {

                }

            }

            // A network failure leaves AppConfig untouched, the same as a parse failure in
            // onResponse.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
