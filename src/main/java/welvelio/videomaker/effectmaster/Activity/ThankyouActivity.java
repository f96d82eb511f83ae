/*
 * Shows a closing screen with a native ad and an animated exit image; tapping the image or
 * pressing back calls finishAffinity, which finishes this activity and those below it in the same
 * task.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class ThankyouActivity extends AppCompatActivity {
    ImageView exitImage;

    /**
     * Back does the same as tapping the image, so the user cannot return to the start screen from
     * here.
     */
    public void onBackPressed() {
        finishAffinity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new NativeAdLoader(this, (LinearLayout) findViewById(R.id.ad_view));
        this.exitImage = (ImageView) findViewById(R.id.exit_iv);
        this.exitImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.goodby_activity));
        this.exitImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ThankyouActivity.this.finishAffinity();
            }
        });
    }
}
