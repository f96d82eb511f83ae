/*
 * Fetches the video list with one Volley GET when the screen is created, keeps the entries whose
 * "Category" matches the "category" extra, and shows their names. videoList and videoNames are
 * filled in step, so a list position indexes both. The adapter is backed by videoNames and is told
 * to redraw once after all entries are added. A tap hands the built URL to any app that plays
 * video/mp4. Network errors and malformed JSON are only logged.
 */
package welvelio.videomaker.effectmaster.Videoutils.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import welvelio.videomaker.effectmaster.Activity.AppConfig;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.Videocall.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos of the "category" extra ("All" lists every one); a tap opens that video.
 */
public class BlackVideoListActivity extends AppCompatActivity {
    String dataUrl = "http://videocall.example/livevideocall/getdata.php";
    String category;
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    ArrayList<String> videoNames = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_black_video_list);
        ((ImageView) findViewById(R.id.ivback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null extra matches nothing: "All".equals(null) and String.equals(null) are both false,
        // so the list stays empty.
        category = getIntent().getStringExtra("category");
        ListView listView = (ListView) findViewById(R.id.lv_videos);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Implicit intent: if no installed app handles video/mp4, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position comes from the rows backed by videoNames, and videoList is in the same
                // order, so the same index gives the matching URL.
                intent.setDataAndType(Uri.parse(videoList.get(position).getVideoUrl()), "video/mp4");
                startActivity(intent);
            }
        });
        loadVideoList();
    }

    public void loadVideoList() {
        StringRequest request = new StringRequest(Request.Method.GET, dataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects {"Randomvideocall":[{"Video_Name":...,"Category":...}]}; a
                            // missing key throws JSONException, which ends the loop before the
                            // adapter is notified.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("Randomvideocall");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("Video_Name");
                                // "All" is tested first, so with "All" an entry's "Category" is
                                // never read and entries without that key are still listed.
                                if ("All".equals(category) || jsonObject.getString("Category").equals(category)) {
                                    VideoItem videoItem = new VideoItem();
                                    // The URL is baseVideoUrl, then the name up to its first dot,
                                    // a slash and the full name: "clip.mp4" becomes base +
                                    // "clip/clip.mp4". A name without a dot uses the whole name as
                                    // the folder.
                                    videoItem.setVideoUrl(AppConfig.baseVideoUrl + name.split("\\.")[0] + "/" + name);
                                    videoList.add(videoItem);
                                    videoNames.add(name);
                                }
                            }
                            // Called once after the loop, on the main thread where Volley delivers
                            // responses, so the ListView sees all new rows at once.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Volley Error: ", String.valueOf(error));
                    }
                });
        // Each call makes a new request queue, and its response appends to the lists rather than
        // replacing them.
        Volley.newRequestQueue(this).add(request);
    }
}
