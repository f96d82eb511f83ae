/*
 * Runs a three-reel slot machine screen that awards points stored in RewardPrefs and limits how
 * many spins can be used. Tapping the spin button starts all three WheelView reels with random
 * distances and posts a delayed message to handler. By the time it arrives, each reel's finish
 * listener has stored its stop position, and the handler picks a prize and opens a dialog.
 * Confirming the dialog adds the prize to "points" and uses up one "slot_left"; when none are
 * left, an unlock time one day ahead is saved under "after_two_hour_slot" and a daily alarm aimed
 * at SlotMachineReceiver is set. onResume reads that saved time back, refilling five spins once it
 * has passed and otherwise keeping the button disabled.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welvelio.videomaker.effectmaster.Firebase.SlotMachineReceiver;
import welvelio.videomaker.effectmaster.R;
import welvelio.videomaker.effectmaster.RewardPrefs;
import welvelio.videomaker.effectmaster.ads.BannerAdLoader;
import welvelio.videomaker.effectmaster.ads.IntentLauncher;
import welvelio.videomaker.effectmaster.ads.NativeAdLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SlotMachineActivity extends AppCompatActivity {

    WheelView wheel1, wheel2, wheel3;
    Animation clickAnimation;
    /**
     * Decimal strings of the same stop positions, compared pairwise by the handler to detect two
     * matching reels.
     */
    String result1, result2, result3;
    List<welvelio.videomaker.effectmaster.slot.SlotItem> reel1Items, reel2Items, reel3Items;

    /**
     * Stop index of each reel, written by the finish listeners in onCreate; each stays 0 until its
     * reel first stops.
     */
    public int position1, position2, position3;
    /**
     * Prize as a decimal string: shown in the dialog text, then parsed with Integer.parseInt when
     * the points are credited.
     */
    String prizePoints;

    Random random;
    ImageView backButton;
    MediaPlayer player;
    ImageView spinButton;
    TextView coinValueView, slotLeftView, timeLeftView;
    RewardPrefs prefs;
    public Dialog winDialog;

    /**
     * Created during field initialisation, so it runs on the activity's main thread and may touch
     * views; the spin button posts the message that triggers it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is the spin message; re-enabling the button here lets the next pull start
            // once the reels have settled.
            if (msg.what == 0) {
                spinButton.setEnabled(true);
            }

            // Three equal positions of 1, 2 or 3 pay 150, any two equal results pay 100, and
            // anything else pays 50. For example, stops 2,2,2 give 150; stops 0,1,0 give 100
            // through result1 equals result3; stops 0,1,2 give 50.
            if (position1 == 1 && position2 == 1 && position3 == 1) {
                prizePoints = "150";
            } else if (position1 == 2 && position2 == 2 && position3 == 2) {
                prizePoints = "150";
            } else if (position1 == 3 && position2 == 3 && position3 == 3) {
                prizePoints = "150";
            } else if (result1.equalsIgnoreCase(result2)) {
                prizePoints = "100";
            } else if (result1.equalsIgnoreCase(result3)) {
                prizePoints = "100";
            } else if (result2.equalsIgnoreCase(result1)) {
                prizePoints = "100";
            } else if (result2.equalsIgnoreCase(result3)) {
                prizePoints = "100";
            } else if (result3.equalsIgnoreCase(result1)) {
                prizePoints = "100";
            } else if (result3.equalsIgnoreCase(result2)) {
                prizePoints = "100";
            } else {
                prizePoints = "50";
            }
            // The dialog opens after every pull, but points are credited only when its button is
            // tapped.
            showWinDialog();
        }
    };

    /**
     * Per-reel symbol and label-background tables indexed by ReelItem.itemIndex, so each needs
     * entries for the indexes 0 to 2 used in onCreate; all three reels share the same artwork.
     */
    public final int[] itemIcons1 = {R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
    public final int[] itemBackgrounds1 = {R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};
    public final int[] itemIcons2 = {R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
    public final int[] itemBackgrounds2 = {R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};
    public final int[] itemIcons3 = {R.drawable.ic_car, R.drawable.ic_drink, R.drawable.ic_gift};
    public final int[] itemBackgrounds3 = {R.drawable.tv1_background, R.drawable.tv2_background, R.drawable.tv3_background};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The banner loader fills this container on its own; the reference to the loader is not
        // kept.
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.ad_view);
        new BannerAdLoader(this, bannerAdContainer);

        backButton = findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        prefs = new RewardPrefs(this);
        coinValueView = findViewById(R.id.atv_coin_value);
        slotLeftView = findViewById(R.id.atv_slot_left_value);
        timeLeftView = findViewById(R.id.atv_time_left_value);

        random = new Random();

        // One sound is reused for every pull and released in onDestroy.
        player = MediaPlayer.create(this, R.raw.slot_level_pull);

        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);

        reel1Items = new ArrayList<welvelio.videomaker.effectmaster.slot.SlotItem>();
        reel2Items = new ArrayList<welvelio.videomaker.effectmaster.slot.SlotItem>();
        reel3Items = new ArrayList<welvelio.videomaker.effectmaster.slot.SlotItem>();

        // Each reel gets symbols 0, 1 and 2 of its own table; the reel number passed as itemType
        // picks which table ReelItem.getView reads.
        reel1Items.add(new SlotMachineActivity.ReelItem(1, 0));
        reel1Items.add(new SlotMachineActivity.ReelItem(1, 1));
        reel1Items.add(new SlotMachineActivity.ReelItem(1, 2));
        wheel1.setSlotItems(reel1Items);

        reel2Items.add(new SlotMachineActivity.ReelItem(2, 0));
        reel2Items.add(new SlotMachineActivity.ReelItem(2, 1));
        reel2Items.add(new SlotMachineActivity.ReelItem(2, 2));
        wheel2.setSlotItems(reel2Items);

        reel3Items.add(new SlotMachineActivity.ReelItem(3, 0));
        reel3Items.add(new SlotMachineActivity.ReelItem(3, 1));
        reel3Items.add(new SlotMachineActivity.ReelItem(3, 2));
        wheel3.setSlotItems(reel3Items);

        // Passes 2 as each reel's visible item count, applied the same way to all three wheels.
        wheel1.setNumberOfVisibleItems(2);
        wheel2.setNumberOfVisibleItems(2);
        wheel3.setNumberOfVisibleItems(2);

        wheel1.setWheelBackground(getResources().getDrawable(R.drawable.slot_back));
        wheel2.setWheelBackground(getResources().getDrawable(R.drawable.slot_back));
        wheel3.setWheelBackground(getResources().getDrawable(R.drawable.slot_back));

        // Each listener records where its reel stopped; the handler reads these values, so they
        // must be set before the delayed message arrives.
        wheel1.setScrollFinishedListener(new WheelView.OnScrollFinishedListener() {
            @Override
            public void onScrollFinished(int finalPosition) {
                position1 = finalPosition;
                result1 = String.valueOf(finalPosition);
            }
        });
        wheel2.setScrollFinishedListener(new WheelView.OnScrollFinishedListener() {
            @Override
            public void onScrollFinished(int finalPosition) {
                position2 = finalPosition;
                result2 = String.valueOf(finalPosition);
            }
        });
        wheel3.setScrollFinishedListener(new WheelView.OnScrollFinishedListener() {
            @Override
            public void onScrollFinished(int finalPosition) {
                position3 = finalPosition;
                result3 = String.valueOf(finalPosition);
            }
        });

        spinButton = findViewById(R.id.spin);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);

                player.start();
                // The button stays disabled until the handler re-enables it, so a second tap
                // cannot start overlapping spins or dialogs.
                spinButton.setEnabled(false);
                // Each distance is 16000 plus a random multiple of 100 from 0 to 800, giving 16000
                // to 16800; the three independent draws let the reels stop on different symbols.
                wheel1.scroll(800 * 20 + 100 * random.nextInt(9), 10000);
                wheel2.scroll(800 * 20 + 100 * random.nextInt(9), 10000);
                wheel3.scroll(800 * 20 + 100 * random.nextInt(9), 10000);

                Message m = Message.obtain();
                m.what = 0;
                // The 11000 ms delay is longer than the 10000 given to each scroll, which leaves
                // room for all three finish listeners to store their positions before the prize is
                // chosen.
                handler.sendMessageDelayed(m, 11000);
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;
        final float scale = getResources().getDisplayMetrics().density;
        // Converts five density-independent pixels to whole pixels; at density 2.0 this is (int)
        // 10.5 = 10.
        int wheelMargin = (int) (5.f * scale + 0.5f);
        int wheelHeight;
        int wheelWidth;
        // Landscape uses 65% of the width and 60% of the height; portrait uses 90% of the width
        // and 40% of the height.
        if (screenWidth > screenHeight) {
            wheelWidth = (screenWidth * 65) / 100;
            wheelHeight = (screenHeight * 60) / 100;
        } else {
            wheelWidth = (screenWidth * 90) / 100;
            wheelHeight = (screenHeight * 40) / 100;
        }
        // Splits the wheel strip into three equal columns after two gaps. A 1080x1920 portrait
        // screen at density 2.0 gives wheelWidth 972, wheelHeight 768 and (972 - 20) / 3 = 317
        // pixels per wheel.
        int wheelContainerWidth = ((wheelWidth - (2 * wheelMargin)) / 3);

        LinearLayout.LayoutParams wheel1Params = (LinearLayout.LayoutParams) wheel1.getLayoutParams();
        wheel1Params.width = wheelContainerWidth;
        wheel1Params.height = wheelHeight;

        LinearLayout.LayoutParams wheel2Params = (LinearLayout.LayoutParams) wheel2.getLayoutParams();
        wheel2Params.width = wheelContainerWidth;
        wheel2Params.height = wheelHeight;
        // Only the second and third wheels get a left margin, which makes the two gaps subtracted
        // above.
        wheel2Params.leftMargin = wheelMargin;

        LinearLayout.LayoutParams wheel3Params = (LinearLayout.LayoutParams) wheel3.getLayoutParams();
        wheel3Params.width = wheelContainerWidth;
        wheel3Params.height = wheelHeight;
        wheel3Params.leftMargin = wheelMargin;

    }

    // One symbol on a reel: itemType picks the reel, itemIndex the symbol.
    class ReelItem implements welvelio.videomaker.effectmaster.slot.SlotItem {
        /**
         * itemType is 1 to 3 and picks a table; itemIndex is 0 to 2 and indexes into it. An index
         * outside that range throws in getView.
         */
        int itemType, itemIndex;

        public ReelItem(int type, int index) {
            this.itemType = type;
            this.itemIndex = index;
        }

        @Override
        public View getView() {
            // Inflates a new view with no parent on every call; a type outside 1 to 3 leaves the
            // layout's default image and background.
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.slot_item_layout, null, false);
            ImageView image = (ImageView) view.findViewById(R.id.itemImage);
            TextView itemTxt = view.findViewById(R.id.itemTxt);
            Resources resources = getResources();

            if (itemType == 1) {
                image.setImageResource(itemIcons1[itemIndex]);
                itemTxt.setBackground(resources.getDrawable(itemBackgrounds1[itemIndex]));
            } else if (itemType == 2) {
                image.setImageResource(itemIcons2[itemIndex]);
                itemTxt.setBackground(resources.getDrawable(itemBackgrounds2[itemIndex]));
            } else if (itemType == 3) {
                image.setImageResource(itemIcons3[itemIndex]);
                itemTxt.setBackground(resources.getDrawable(itemBackgrounds3[itemIndex]));
            }

            return view;
        }
    }

    /**
     * Expects an "HH:mm:ss" string; input without three colon-separated numeric parts throws
     * before any alarm is set.
     */
    public void scheduleDailyAlarm(String time) {
        String[] timesPart = time.split(":");
        int hours = Integer.parseInt(timesPart[0]);
        int minutes = Integer.parseInt(timesPart[1]);
        int seconds = Integer.parseInt(timesPart[2]);

        // Next occurrence of the given time of day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar currentTime = Calendar.getInstance();
        // Example: a time of 09:30:00 requested at 14:00 is already past today, so the first
        // trigger moves to 09:30 tomorrow.
        if (currentTime.after(calendar)) {
            // Add one day to the calendar
            calendar.add(Calendar.DATE, 1);
        }
        // The broadcast uses request code 10000 with FLAG_UPDATE_CURRENT, so every call targets
        // the same PendingIntent and AlarmManager replaces the earlier alarm instead of adding
        // another.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Create a repeating alarm that triggers every day
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 10000, new Intent(this, SlotMachineReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

    }

    public void disableSpin() {
        spinButton.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        // A pull still turning when the screen closes shows no prize.
        handler.removeMessages(0);
        player.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Counts are reread from prefs on every resume because the dialog and the unlock logic
        // below both change them.
        coinValueView.setText(prefs.getInt("points", 0) + "");
        slotLeftView.setText(prefs.getInt("slot_left", 0) + "");

        // Zero spins left disables the button; the lock check below can override this either way.
        if (prefs.getInt("slot_left", 0) == 0) {
            disableSpin();
        } else {
            enableSpin();
        }

        // Non-empty only while a lock is pending; it holds the unlock moment as yyyyMMdd_HHmmss,
        // written by the dialog when the last spin is used.
        String timeVal = prefs.getString("after_two_hour_slot", "");
        if (!timeVal.equalsIgnoreCase("")) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            // A value that cannot be parsed counts as an expired lock.
            Date unlockTime = new Date(0);
            try {
                unlockTime = dateFormatter.parse(timeVal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long then = unlockTime.getTime();

            // Once the unlock moment has passed, the lock is cleared and the spin count is
            // refilled to 5.
            if (System.currentTimeMillis() > then) {
                prefs.putString("after_two_hour_slot", "");
                prefs.putInt("slot_left", 5);
                slotLeftView.setText(prefs.getInt("slot_left", 0) + "");
                timeLeftView.setText("00");
                enableSpin();
            } else {
                // Still locked: the unlock time is shown as, for example, 02:15 PM and sent as
                // 14:15:00 to scheduleDailyAlarm, so the single alarm keeps that time of day.
                disableSpin();
                SimpleDateFormat dateFormatterSend = new SimpleDateFormat("HH:mm:ss");
                String timeString = dateFormatterSend.format(then);
                SimpleDateFormat dateFormatterShow = new SimpleDateFormat("hh:mm aa");
                timeLeftView.setText(dateFormatterShow.format(then));
                scheduleDailyAlarm(timeString);
            }
        } else if (prefs.getInt("slot_left", 0) != 0) {
            enableSpin();
        }
        super.onResume();
    }

    public void enableSpin() {
        spinButton.setEnabled(true);
    }

    /**
     * Builds a non-cancellable dialog, so a back press cannot close it and the prize is credited
     * only through its button; the text uses the prizePoints the handler set just before.
     */
    public void showWinDialog() {
        winDialog = new Dialog(this, R.style.TransparentBackground);
        winDialog.setContentView(R.layout.spin_win_dialog);
        winDialog.setCancelable(false);
        winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView getPointsButton = winDialog.findViewById(R.id.btn_get_points);

        LinearLayout adContainer = (LinearLayout) winDialog.findViewById(R.id.ad_view);
        new NativeAdLoader(this, adContainer);

        TextView pointValue = (TextView) winDialog.findViewById(R.id.atv_point_value);
        pointValue.setText(prizePoints + " Points Added Successfully.");
        getPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
                new IntentLauncher(SlotMachineActivity.this, null);

                // Example: 40 stored points plus a prize of "150" stores 190.
                prefs.putInt("points", prefs.getInt("points", 0) + Integer.parseInt(prizePoints));
                coinValueView.setText(prefs.getInt("points", 0) + "");
                int slotLeft = prefs.getInt("slot_left", 0);
                // A count already at 0 is left as it is, so slot_left never goes below zero here.
                if (slotLeft != 0) {
                    slotLeft = slotLeft - 1;

                    prefs.putInt("slot_left", slotLeft);
                    slotLeftView.setText(prefs.getInt("slot_left", 0) + "");
                    // Using the last spin locks the machine for one day. The unlock moment is
                    // saved in the format onResume parses, shown as hh:mm aa, and passed as
                    // HH:mm:ss to the alarm.
                    if (slotLeft == 0) {
                        disableSpin();
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DATE, 1);

                        String timeString = dateFormatter.format(calendar.getTime());
                        prefs.putString("after_two_hour_slot", timeString);

                        dateFormatter = new SimpleDateFormat("HH:mm:ss");
                        timeString = dateFormatter.format(calendar.getTime());
                        dateFormatter = new SimpleDateFormat("hh:mm aa");
                        timeLeftView.setText(dateFormatter.format(calendar.getTime()));
                        scheduleDailyAlarm(timeString);

                    }
                }
            }
        });
        winDialog.show();
    }
}
