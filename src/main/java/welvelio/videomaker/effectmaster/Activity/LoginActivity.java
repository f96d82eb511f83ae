/*
 * Collects an email address and, on login, writes starting reward counters to RewardPrefs before
 * moving to StartScreenActivity. onCreate initializes UnityAds when SplashActivity.adSettings has
 * a game id, starts a native ad loader and routes the email row and the login button to onClick.
 * The email row opens a dialog that checks the address and copies it into emailText. The login
 * button only checks that emailText is not empty, leaving the format check to that dialog, and
 * then writes the defaults and calls startStartScreen through onLoginSuccess.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.UnityAds;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Animation clickAnimation;
    ImageView loginButton;
    TextView emailText;
    public Dialog emailDialog;
    RewardPrefs prefs;
    /**
     * Passed to UnityAds.initialize as its test mode flag, and it stays false here.
     */
    private Boolean testMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SplashActivity.adSettings must already be populated before this screen opens, and a null
        // game id skips UnityAds initialization entirely.
        if (SplashActivity.adSettings.getGameId() != null) {
            UnityAds.initialize(this, SplashActivity.adSettings.getGameId(), testMode);
        }
        LinearLayout nativeAdLayout = findViewById(R.id.ad_view);
        new NativeAdLoader(this, nativeAdLayout);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        prefs = new RewardPrefs(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        emailText = findViewById(R.id.atv_email);
        findViewById(R.id.ll_email).setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps an open dialog from outliving the activity's window. Only the most
        // recently created dialog is held in the field.
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showEmailDialog() {
        // Each call builds a new dialog and overwrites the field, so onDestroy can only reach the
        // latest one.
        emailDialog = new Dialog(this, R.style.TransparentBackground);
        emailDialog.setContentView(R.layout.enter_email_dialog);
        final TextView okButton = emailDialog.findViewById(R.id.btn_ok);
        LinearLayout linearLayout = (LinearLayout) emailDialog.findViewById(R.id.ad_view);
        new NativeAdLoader(this, linearLayout);
        final TextView cancelButton = emailDialog.findViewById(R.id.btn_cancel);
        final EditText emailInput = emailDialog.findViewById(R.id.et_enter_email);
        if (!emailInput.getText().toString().isEmpty()) {
            emailInput.setText(emailInput.getText().toString());
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs first, so blank input shows "Please Enter Email." and never
                // reaches the pattern check; only input that passes both checks is copied to
                // emailText.
                if (emailInput.getText().toString().isEmpty()) {
                    AppClass.showMessage(LoginActivity.this, "Please Enter Email.");
                } else if (!isValidEmail(emailInput.getText().toString())) {
                    AppClass.showMessage(LoginActivity.this, "Enter Valid Email Id.");
                } else {
                    emailText.setText(emailInput.getText().toString());
                    emailDialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailDialog.dismiss();
            }
        });
        emailDialog.show();
    }

    public boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void onLoginSuccess() {
        startStartScreen();
    }

    @Override
    public void onClick(View v) {
        // The animation plays on every clicked view before the switch dispatches by id.
        v.startAnimation(clickAnimation);
        switch (v.getId()) {
            case R.id.ll_email:
                showEmailDialog();
                break;
            case R.id.btn_login:
                // Only emptiness is checked here, because text reaches emailText only through the
                // dialog's validated OK path.
                if (emailText.getText().toString().isEmpty()) {
                    AppClass.showMessage(this, "Please Enter Email Address.");
                } else {
                    prefs.putString("email_id", emailText.getText().toString());
                    // Every login overwrites these counters and the check-in state, whatever was
                    // stored before, while "points" is left unchanged.
                    prefs.putInt("spin_left", 5);
                    prefs.putInt("scratch_left", 5);
                    prefs.putInt("flip_left", 5);
                    prefs.putInt("slot_left", 5);
                    prefs.putInt("check_in_day", 0);
                    prefs.putString("previous_check_in_date", "");
                    prefs.putString("referral_code", "MYPROMOCARD");
                    prefs.putBoolean("referral_already_code", false);
                    onLoginSuccess();
                }
                break;
        }
    }

    public void startStartScreen() {
        Intent startIntent = new Intent(LoginActivity.this, StartScreenActivity.class);
        // The static flag on AppClass is set before the intent is handed to IntentLauncher, whose
        // instance is not kept.
        AppClass.spinWinPending = true;
        new IntentLauncher(this, startIntent);
    }
}
