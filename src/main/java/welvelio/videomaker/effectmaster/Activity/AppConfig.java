/*
 * Holds shared, mutable static settings: a prefix for building video URLs and two switch flags
 * that are compared against "0" and "1".
 */
package welvelio.videomaker.effectmaster.Activity;

public class AppConfig {
    public static String baseVideoUrl = "";
    public static String randomCallEnabled = "0";
    public static String chromeTabEnabled = "0";
}
