/*
 * Plays one video full screen from the URL passed as the "Random" extra, starting as soon as the
 * screen is created; the end-call button stops playback and closes the screen.
 */
package welvelio.videomaker.effectmaster.Videocall;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.R;

/**
 * The random "video call": plays the "Random" URL full screen; the end-call button closes it.
 */
public class LiveVideoCall extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_video_call);
        videoView = (VideoView) findViewById(R.id.video_view);
        // The caller must pass the "Random" extra: Uri.parse throws on the null that a missing
        // extra gives.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Random")));
        videoView.start();
        ImageView endCall = (ImageView) findViewById(R.id.iv_end_call);
        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                finish();
            }
        });
    }
}
