/*
 * Holds one set of ad settings as plain strings, one field per setting, filled only through the
 * constructor; the fields are package-private with no getters, so only code in this package reads
 * them.
 */
package welvelio.videomaker.effectmaster;

/**
 * One record of the ad settings, as SplashActivity reads it from the admin server.
 */
public class AdConfig {
    String appName, fbAppId, fbInterstitial, fbNative, fbNativeBanner, fbBanner, fbCustomNative,
            admobAppId, admobNative, admobInterstitial, admobBanner, addStatus, startappId;

    /**
     * Parameters map one to one onto the fields of the same names. All of them are String, so
     * passing two in the wrong order compiles and stores them swapped.
     */
    public AdConfig(String appName, String fbAppId, String fbInterstitial, String fbNative,
                    String fbNativeBanner, String fbBanner, String fbCustomNative, String admobAppId,
                    String admobNative, String admobInterstitial, String admobBanner,
                    String addStatus, String startappId) {
        this.appName = appName;
        this.fbAppId = fbAppId;
        this.fbInterstitial = fbInterstitial;
        this.fbNative = fbNative;
        this.fbNativeBanner = fbNativeBanner;
        this.fbBanner = fbBanner;
        this.fbCustomNative = fbCustomNative;
        this.admobAppId = admobAppId;
        this.admobNative = admobNative;
        this.admobInterstitial = admobInterstitial;
        this.admobBanner = admobBanner;
        this.addStatus = addStatus;
        this.startappId = startappId;
    }
}
