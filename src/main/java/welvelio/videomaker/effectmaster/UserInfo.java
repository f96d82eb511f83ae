/*
 * Carries configuration strings between the code that fills them and the screens that use them,
 * with one getter and one setter per field and no checks, so a getter hands back exactly the last
 * value its setter stored. The offer-URL pair matches the getters that the view-all screens call
 * on SplashActivity.adSettings to pick which address a tile opens.
 */
package welvelio.videomaker.effectmaster;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Plain holder of the ad settings: ad network ids, two offer URLs and the game id. Every field
 * starts null and is set only through its setter.
 */
public class UserInfo {

    String fbNative;
    String fbInterstitial;
    String fbNativeBanner;
    String fbCustomNative;
    String fbBanner;
    String primaryOfferUrl;
    String secondaryOfferUrl;
    String gameId;

    @SuppressLint("CommitPrefEdits")
    public UserInfo(Context context) {
        // Opens an editor on the private USER PREFS preference file; the context is not kept, and
        // the constructor neither reads nor sets any field.
        context.getSharedPreferences("USER PREFS",
                Context.MODE_PRIVATE).edit();
    }

    /**
     * Each of the five callbacks ignores its id argument and returns without touching any field.
     */
    public void onMessageReceived(String adId) {
    }

    public void onError(String adId) {
    }

    public void onStatusChanged(String adId) {
    }

    public void onDataLoaded(String adId) {
    }

    public void onCompleted(String adId) {
    }

    public String getPrimaryOfferUrl() {
        return primaryOfferUrl;
    }

    public String getSecondaryOfferUrl() {
        return secondaryOfferUrl;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbCustomNative() {
        return fbCustomNative;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public void setFbCustomNative(String fbCustomNative) {
        this.fbCustomNative = fbCustomNative;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPrimaryOfferUrl(String primaryOfferUrl) {
        this.primaryOfferUrl = primaryOfferUrl;
    }

    public void setSecondaryOfferUrl(String secondaryOfferUrl) {
        this.secondaryOfferUrl = secondaryOfferUrl;
    }

    public String getGameId() {
        return gameId;
    }
}
