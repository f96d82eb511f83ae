/*
 * Posts reminder id 3 through MorningReceiver.postReminder, so it replaces only an earlier evening
 * reminder and leaves the others in place.
 */
package welvelio.videomaker.effectmaster.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the 18:00 alarm: reminds the user of the daily bonus.
 */
public class EveningReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.postReminder(context, 3, "Your daily bonus is still waiting. Check in before the day ends!");
    }
}
