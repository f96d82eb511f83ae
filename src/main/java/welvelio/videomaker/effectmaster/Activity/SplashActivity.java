/*
 * Shows a splash screen for five seconds while fetching remote data, then sends the user to the
 * next screen. onCreate decodes two endpoint URLs and, if any network is connected, fires two
 * Volley POST requests. One request fills GlobalLists.rewardItems with app entries; the other
 * fills GlobalLists.adConfigs and copies ad settings into the static adSettings. The requests run
 * independently of the timer, so the next screen may open before either reply arrives. After the
 * delay, a stored email_id leads to StartScreenActivity and no email_id leads to LoginActivity.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.AdConfig;
import welvelio.videomaker.effectmaster.GlobalLists;
import welvelio.videomaker.effectmaster.ListItem;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so that later screens can read the values loaded here; it is recreated on every
     * splash onCreate, before the request that fills it is sent.
     */
    public static UserInfo adSettings;
    RewardPrefs prefs;
    String appListUrl;
    String adConfigUrl;
    Handler handler = new Handler();

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service or a null list
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void fetchAdConfig() {
        // Each entry of the reply's "response" array becomes one AdConfig and is also copied field
        // by field into adSettings, so with several entries adSettings ends up holding the last
        // one. A missing key or a malformed reply throws JSONException, which stops the loop but
        // keeps the entries already added.
        StringRequest postRequest = new StringRequest(Request.Method.POST, adConfigUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("respone_get", "response:" + response);
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonarray = obj.getJSONArray("response");
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(j);
                        AdConfig adconfigitem = new AdConfig(jsonobject.getString("App_Name"), jsonobject.getString("FB_app_id"),

                                jsonobject.getString("FB_interstial"), jsonobject.getString("FB_native"),
                                jsonobject.getString("FB_native_banner"), jsonobject.getString("FB_banner"),
                                jsonobject.getString("FB_custome_native"), jsonobject.getString("Admob_app_id"),
                                jsonobject.getString("Admob_native"), jsonobject.getString("Admob_intertial"),
                                jsonobject.getString("Admob_Banner"), jsonobject.getString("add_status"),
                                jsonobject.getString("Startapp_id"));

                        // The add_status value also sets AppConfig.chromeTabEnabled, and it is
                        // overwritten by each entry in turn.
                        welvelio.videomaker.effectmaster.Activity.AppConfig.chromeTabEnabled = jsonobject.getString("add_status");


                        adSettings.onDataLoaded(jsonobject.getString("App_Name"));
                        adSettings.onCompleted(jsonobject.getString("FB_app_id"));

                        adSettings.setFbInterstitial(jsonobject.getString("FB_interstial"));
                        adSettings.setFbNative(jsonobject.getString("FB_native"));
                        adSettings.setFbNativeBanner(jsonobject.getString("FB_native_banner"));
                        adSettings.setFbBanner(jsonobject.getString("FB_banner"));
                        adSettings.setFbCustomNative(jsonobject.getString("FB_custome_native"));

                        adSettings.onError(jsonobject.getString("Admob_app_id"));

                        adSettings.setSecondaryOfferUrl(jsonobject.getString("Admob_native"));
                        adSettings.setPrimaryOfferUrl(jsonobject.getString("Admob_intertial"));

                        adSettings.onMessageReceived(jsonobject.getString("Admob_Banner"));
                        adSettings.onStatusChanged(jsonobject.getString("add_status"));
                        adSettings.setGameId(jsonobject.getString("Startapp_id"));

                        GlobalLists.adConfigs.add(adconfigitem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only shows a toast; the lists stay as they were and navigation still
                // happens on the timer.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(postRequest);
    }

    private void fetchAppList() {

        // Entries are appended to GlobalLists.rewardItems without clearing it first, and the whole
        // list is shuffled after the loop; a parse failure skips the shuffle but keeps the items
        // already added.
        StringRequest postRequest = new StringRequest(Request.Method.POST, appListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("respone_get", "response:" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonarray = obj.getJSONArray("response");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject dictionary = jsonarray.getJSONObject(i);
                                ListItem item = new ListItem(dictionary.getString("AId"), dictionary.getString("App_Name"), dictionary.getString("Package_Name"), dictionary.getString("App_Logo"),
                                        dictionary.getString("App_Banner"), dictionary.getString("Playstore_link"), dictionary.getString("App_Description"));
                                // The label is taken from App_Banner, the same value already given
                                // to the constructor.
                                item.setLabel(dictionary.getString("App_Banner"));

                                GlobalLists.rewardItems.add(item);
                            }
                            Collections.shuffle(GlobalLists.rewardItems);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        Volley.newRequestQueue(this).add(postRequest);
    }

    public void goToLogin() {
        // Calling finish afterwards removes the splash from the back stack, so pressing back on
        // the login screen does not return here.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        adSettings = new UserInfo(this);
        prefs = new RewardPrefs(this);

        // Both endpoint URLs are stored Base64-encoded and converted to UTF-8 strings here; a
        // failed conversion leaves that URL null.
        byte[] data = Base64.decode("aHR0cDovL2RpZ2l0YWxkdW5peWEuZXN5LmVzL0FscGhhX0FkbWluL0FscGhhX0FkbWluL1dlYi1zZXJ2aWNlcy9PdXJfQXBwbGljYXRpb24ucGhw", Base64.DEFAULT);
        try {
            appListUrl = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        data = Base64.decode("aHR0cDovL2RpZ2l0YWxkdW5peWEuZXN5LmVzL0FscGhhX0FkbWluL0FscGhhX0FkbWluL1dlYi1zZXJ2aWNlcy9rZXlfQXBwbGljYXRpb24ucGhwP1BhY2thZ2VOYW1lPWZlZWxtYWdpYy52aWRlb21ha2VyLmVmZmVjdG1hc3Rlcg==", Base64.DEFAULT);
        try {
            adConfigUrl = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // An offline launch skips both fetches and only shows a toast; the timer below still runs.
        if (isNetworkAvailable(this)) {
            fetchAppList();
            fetchAdConfig();

        } else {
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_SHORT).show();
        }


        // The 5000 ms delay is fixed and does not wait for the requests to finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            if (!prefs.getString("email_id","").isEmpty()) {
                goToStart();
            } else {
                goToLogin();
            }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        // A splash left before its five seconds hands on to no screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void goToStart() {
        // A check-in count that has reached 7 is reset to 0, so the next cycle starts from zero.
        if (prefs.getInt("check_in_day", 0) == 7) {
            prefs.putInt("check_in_day", 0);
        }
        Intent intent = new Intent(SplashActivity.this, StartScreenActivity.class);
        // spinWinPending is cleared on every launch that goes through this path.
        AppClass.spinWinPending = false;
        startActivity(intent);
        finish();
    }

}
