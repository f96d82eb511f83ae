/*
 * Runs a prize wheel with a daily limit. Tapping the spin button spins the wheel to a random
 * segment, and the selected index picks a point value from rewardValues. The win dialog's button
 * adds those points to "points" and spends one of the spins stored under "spin_left". While spins
 * remain, each win starts BroadcastService, and the countdown broadcasts and callbacks handled
 * here disable and re-enable the button. Using the last spin saves an expiry one day ahead under
 * "after_two_hour" and sets a daily alarm. onResume compares that expiry with the clock and either
 * refills five spins or keeps the wheel locked.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.AppClass;
import welvelio.videomaker.effectmaster.BroadcastService;
import welvelio.videomaker.effectmaster.Firebase.LuckySpinReceiver;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;
import welvelio.videomaker.effectmaster.library.LuckyWheelView;
import welvelio.videomaker.effectmaster.library.model.WheelItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LuckySpinActivity extends AppCompatActivity implements BroadcastService.CountdownCallback {

    /**
     * Registered in onResume, and unregistered in onPause, with the package name as the action,
     * so any broadcast with that action reaches onCountdownReceived while the screen shows.
     */
    public BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCountdownReceived(intent);
        }
    };
    /**
     * Filled by initWheelItems before setData in onCreate, so the wheel has exactly 12 segments
     * and pickRandomIndex draws from 0 to 11.
     */
    List<WheelItem> wheelItems = new ArrayList<>();
    ImageView backButton;
    ImageView spinButton;
    LuckyWheelView luckyWheel;
    /**
     * Indexed by the segment index the wheel reports, so entry i must match the text of the i-th
     * item in initWheelItems; both run 100 to 650 in steps of 50.
     */
    String[] rewardValues = {"100", "150", "200", "250", "300", "350", "400", "450", "500", "550"
            , "600", "650"};
    /**
     * Set when the wheel stops, then shown in the win dialog and parsed as an int when the points
     * are credited, so it must stay a plain number string.
     */
    String rewardPoints;
    RewardPrefs prefs;
    TextView coinValueView;
    TextView spinLeftView;
    TextView timeLeftView;
    Animation clickAnimation;
    public Dialog winDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backButton = (ImageView) findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        LinearLayout mBanner1 = findViewById(R.id.ad_view1);
        new NativeAdLoader(this, mBanner1);

        LinearLayout mBanner = findViewById(R.id.ad_view);
        new BannerAdLoader(this, mBanner);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        prefs = new RewardPrefs(this);
        coinValueView = (TextView) findViewById(R.id.atv_coin_value);
        spinLeftView = (TextView) findViewById(R.id.atv_spin_left_value);
        timeLeftView = (TextView) findViewById(R.id.atv_time_left_value);
        ImageView spinButtonView = (ImageView) findViewById(R.id.iv_spin);
        spinButton = (ImageView) findViewById(R.id.btn_sin_here);

        // This listener uses luckyWheel, which is assigned a few lines later; a tap can only
        // arrive after onCreate returns, so the field is set by then.
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // The random index is chosen here, before the spin, and handed to the wheel.
                luckyWheel.startSpin(pickRandomIndex());
            }
        });

        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel_number);
        luckyWheel.setVisibility(View.VISIBLE);
        // The list must be filled before setData, because the wheel receives this same list.
        initWheelItems();
        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(10);

        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is the segment the wheel stopped on. An index above 11 would overflow
                // rewardValues.
                rewardPoints = rewardValues[index];
                showWinDialog();
            }
        });
    }

    /**
     * Builds the 12 segments in the order their values appear in rewardValues. Each gets a
     * transparent icon, and the colours cycle one to six twice, so segments 0 and 6 share a
     * colour.
     */
    private void initWheelItems() {

        WheelItem item100 = new WheelItem();
        item100.text = "100";
        item100.icon = R.drawable.transparent;
        item100.color = getResources().getColor(R.color.one);
        wheelItems.add(item100);

        WheelItem item150 = new WheelItem();
        item150.text = "150";
        item150.icon = R.drawable.transparent;
        item150.color = getResources().getColor(R.color.two);
        wheelItems.add(item150);

        WheelItem item200 = new WheelItem();
        item200.text = "200";
        item200.icon = R.drawable.transparent;
        item200.color = getResources().getColor(R.color.three);
        wheelItems.add(item200);

        WheelItem item250 = new WheelItem();
        item250.text = "250";
        item250.icon = R.drawable.transparent;
        item250.color = getResources().getColor(R.color.four);
        wheelItems.add(item250);

        WheelItem item300 = new WheelItem();
        item300.text = "300";
        item300.icon = R.drawable.transparent;
        item300.color = getResources().getColor(R.color.five);
        wheelItems.add(item300);

        WheelItem item350 = new WheelItem();
        item350.text = "350";
        item350.icon = R.drawable.transparent;
        item350.color = getResources().getColor(R.color.six);
        wheelItems.add(item350);

        WheelItem item400 = new WheelItem();
        item400.text = "400";
        item400.icon = R.drawable.transparent;
        item400.color = getResources().getColor(R.color.one);
        wheelItems.add(item400);

        WheelItem item450 = new WheelItem();
        item450.text = "450";
        item450.icon = R.drawable.transparent;
        item450.color = getResources().getColor(R.color.two);
        wheelItems.add(item450);

        WheelItem item500 = new WheelItem();
        item500.text = "500";
        item500.icon = R.drawable.transparent;
        item500.color = getResources().getColor(R.color.three);
        wheelItems.add(item500);

        WheelItem item550 = new WheelItem();
        item550.text = "550";
        item550.icon = R.drawable.transparent;
        item550.color = getResources().getColor(R.color.four);
        wheelItems.add(item550);

        WheelItem item600 = new WheelItem();
        item600.text = "600";
        item600.icon = R.drawable.transparent;
        item600.color = getResources().getColor(R.color.five);
        wheelItems.add(item600);

        WheelItem item650 = new WheelItem();
        item650.text = "650";
        item650.icon = R.drawable.transparent;
        item650.color = getResources().getColor(R.color.six);
        wheelItems.add(item650);
    }

    @Override
    public void onResume() {
        registerReceiver(this.countdownReceiver, new IntentFilter(getPackageName()));
        // A static hook, so the service calls back into whichever instance resumed last; onDestroy
        // clears it.
        BroadcastService.countdownCallback = this;
        // Refreshes the balance and spin count from prefs each time the screen returns, and
        // disables spinning when the stored count is 0.
        coinValueView.setText("" + prefs.getInt("points", 0));
        spinLeftView.setText("" + prefs.getInt("spin_left", 0));
        if (prefs.getInt("spin_left", 0) == 0) {
            spinButton.setEnabled(false);
        } else {
            spinButton.setEnabled(true);
        }
        super.onResume();
        // Holds the lock expiry as "yyyyMMdd_HHmmss"; an empty string means no lock is active.
        String time = prefs.getString("after_two_hour", "");

        if (!time.equalsIgnoreCase("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            // A value that cannot be parsed counts as an expired lock.
            Date date = new Date(0);
            try {
                date = formatter.parse(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            long now = System.currentTimeMillis();
            // Once the current time passes the expiry, the lock is cleared and the count is reset
            // to exactly 5, whatever it was before.
            if (now > date.getTime()) {
                // Waiting time is over: refill the spins
                prefs.putString("after_two_hour", "");
                prefs.putInt("spin_left", 5);
                spinLeftView.setText("" + prefs.getInt("spin_left", 0));
                timeLeftView.setText("00");

                spinButton.setEnabled(true);

            } else {
                // Still locked: the expiry's clock time is shown as "hh:mm aa", and its "HH:mm:ss"
                // form rearms the alarm. For example, an expiry at 15:30:00 shows "03:30 PM" and
                // passes "15:30:00" on.
                spinButton.setEnabled(false);
                SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
                String dt = formatter1.format(date.getTime());

                SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm aa");
                String stringDate = simpledateformat.format(date);

                timeLeftView.setText(stringDate);
                scheduleDailyAlarm(dt);
            }
        } else if (prefs.getInt("spin_left", 0) != 0) {
            spinButton.setEnabled(true);
        }
    }


    @Override
    public void updateCountdown(long millisUntilFinished) {
        // Truncates to whole seconds, so 4999 ms displays as 4.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

        timeLeftView.setText(seconds + "");

    }

    /**
     * Handles the package-name broadcasts. "start" true disables spinning and shows the
     * "countdown" extra (0 if absent); false re-enables it. An intent with no extras is ignored.
     */
    public void onCountdownReceived(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {

            boolean start = intent.getBooleanExtra("start", false);
            if (start) {
                spinButton.setEnabled(false);
                long countdown = intent.getLongExtra("countdown", 0);
                timeLeftView.setText("" + countdown);
            } else {
                spinButton.setEnabled(true);
            }

        }

    }

    /**
     * Builds a new non-cancelable dialog for each win, so only the done button closes it. Points
     * are credited and a spin is spent only when that button is tapped, not when the wheel stops.
     */
    public void showWinDialog() {
        winDialog = new Dialog(this, R.style.TransparentBackground);
        winDialog.setContentView(R.layout.spin_win_dialog);
        winDialog.setCancelable(false);


        winDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView done = (ImageView) winDialog.findViewById(R.id.btn_get_points);
        TextView points = (TextView) winDialog.findViewById(R.id.atv_point_value);
        points.setText(rewardPoints + " Points Added Successfully.");


        LinearLayout mForAllBanner = this.winDialog.findViewById(R.id.ad_view);
        new NativeAdLoader(this, mForAllBanner);


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winDialog.dismiss();
                if (!AppClass.rewardCollected) {
                    AppClass.rewardCollected = true;
                }
                new IntentLauncher(LuckySpinActivity.this, null);
                int points = prefs.getInt("points", 0);

                // Adds the won value to the balance; for example, a balance of 1000 and a win of
                // "250" store 1250.
                prefs.putInt("points", points + Integer.parseInt(rewardPoints));
                coinValueView.setText("" + prefs.getInt("points", 0));
                int spinleft = prefs.getInt("spin_left", 0);
                // At a stored count of 0 the points are still added, but nothing is decremented
                // and no service or lock is started.
                if (spinleft != 0) {
                    spinButton.setEnabled(true);
                    spinleft = spinleft - 1;
                    prefs.putInt("spin_left", spinleft);
                    spinLeftView.setText("" + prefs.getInt("spin_left", 0));
                    // Decrementing from 2 leaves 1, so the service starts; decrementing from 1
                    // leaves 0, which takes the lock branch.
                    if (spinleft != 0) {
                        startService(new Intent(LuckySpinActivity.this, BroadcastService.class));
                    } else {
                        // No spins left: lock the wheel until the same time tomorrow
                        spinButton.setEnabled(false);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // Adds one calendar day to now, so a spin finished at 14:05:10 locks the
                        // wheel until 14:05:10 on the next day. onResume reads this stored value
                        // back.
                        c.add(Calendar.DATE, 1);
                        prefs.putString("after_two_hour", formatter.format(c.getTime()));

                        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
                        String dt = formatter1.format(c.getTime());

                        SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm aa");
                        String stringDate = simpledateformat.format(c.getTime());

                        timeLeftView.setText(stringDate);
                        spinButton.setEnabled(false);
                        scheduleDailyAlarm(dt);
                    }
                }
            }
        });


        winDialog.show();

    }

    /**
     * Returns a value from 0 to wheelItems.size() - 1, that is 0 to 11, with a fresh Random for
     * each call.
     */
    public int pickRandomIndex() {
        Random rand = new Random();
        return rand.nextInt(wheelItems.size());
    }

    @Override
    public void onServiceStopped(Boolean isStopped) {
        spinButton.setEnabled(true);
        stopService(new Intent(LuckySpinActivity.this, BroadcastService.class));
    }

    @Override
    public void onPause() {
        // Balances the registerReceiver call in onResume; the receiver is only registered while
        // the screen is in the foreground.
        unregisterReceiver(countdownReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the static hook only if it still points here, so a newer instance that resumed
        // later keeps its registration.
        if (BroadcastService.countdownCallback == this) {
            BroadcastService.countdownCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Turns an "HH:mm:ss" string into today's date at that clock time and moves it to tomorrow if
     * that moment has already passed. For example, "15:30:00" at 16:00 fires the next day at
     * 15:30. The input must have three numeric fields separated by colons, or the parse throws.
     */
    public void scheduleDailyAlarm(String inTime) {

        Calendar c = Calendar.getInstance();

        String[] timesplit = inTime.split(":");
        int hours = Integer.parseInt(timesplit[0]);
        int minutes = Integer.parseInt(timesplit[1]);
        int seconds = Integer.parseInt(timesplit[2]);

        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, seconds);
        c.set(Calendar.MILLISECOND, 0);

        Calendar currentTime = Calendar.getInstance();

        if (currentTime.after(c)) {
            c.add(Calendar.DATE, 1);
        }

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, LuckySpinReceiver.class);
        // Uses a fixed request code with FLAG_UPDATE_CURRENT, so each call reuses the same
        // PendingIntent and the repeating alarm replaces the earlier one instead of adding
        // another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the alarm
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }


}
