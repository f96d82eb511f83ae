/*
 * Mirrors the config JSON for Gson, which fills fields by name, so renaming a field stops it from
 * being filled. Every value is kept as a string, and absent keys stay null.
 */
package welvelio.videomaker.effectmaster.Videocall;

import java.util.ArrayList;

/**
 * The remote config as Gson reads it: {"urlItems":[{"baseVideoUrl","randomCallEnabled","status"}]}.
 */
public class ConfigResponse {
    ArrayList<UrlItem> urlItems;

    public ArrayList<UrlItem> getUrlItems() {
        return urlItems;
    }

    public static class UrlItem {
        String baseVideoUrl;
        String randomCallEnabled;
        String status;

        public String getBaseVideoUrl() {
            return baseVideoUrl;
        }

        public String getRandomCallEnabled() {
            return randomCallEnabled;
        }

        public String getStatus() {
            return status;
        }
    }
}
