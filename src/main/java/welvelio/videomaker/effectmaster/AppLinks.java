/*
 * Application subclass exposing one static, reassignable store-listing URL prefix.
 */
package welvelio.videomaker.effectmaster;

public class AppLinks extends android.app.Application {
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

}
