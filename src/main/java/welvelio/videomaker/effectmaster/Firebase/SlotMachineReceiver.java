package welvelio.videomaker.effectmaster.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by SlotMachineActivity's alarm when the slot machine unlocks.
 */
public class SlotMachineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.postReminder(context, 5, "Your slot machine plays are ready again!");
    }
}
