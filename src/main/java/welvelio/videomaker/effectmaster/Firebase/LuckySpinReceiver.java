/*
 * Posts reminder id 4 through MorningReceiver.postReminder, so a new spin reminder replaces an
 * earlier one and leaves the other reminders in place.
 */
package welvelio.videomaker.effectmaster.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by LuckySpinActivity's alarm when the wheel unlocks.
 */
public class LuckySpinReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.postReminder(context, 4, "Your lucky spins are ready again!");
    }
}
