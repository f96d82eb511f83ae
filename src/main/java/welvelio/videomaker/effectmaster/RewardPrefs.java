/*
 * Wraps one private SharedPreferences file so callers read and write int, String and boolean
 * values by key, each getter returning the given default when the key is absent. Every put opens
 * its own editor and commits it at once.
 */
package welvelio.videomaker.effectmaster;

import android.content.Context;
import android.content.SharedPreferences;

public class RewardPrefs {

    SharedPreferences prefs;

    public RewardPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("VideoCashReward",
                Context.MODE_PRIVATE);
    }

    public Integer getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes the value on the calling thread before returning, so a read made right
        // after already sees it.
        editor.commit();

    }

    public String getString(String key, String defaultValue) {

        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public void putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

}
