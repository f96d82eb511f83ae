package welvelio.videomaker.effectmaster;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Plain holder of user fields. Every field starts null and is set only through its setter.
 */
public class UserInfo {

    String userEmail;
    String userName;
    String userPhone;
    String userCity;
    String userAddress;
    String userZip;
    String userCountry;
    String userNote;

    @SuppressLint("CommitPrefEdits")
    public UserInfo(Context context) {
        // An editor for the private "USER PREFS" file is obtained but never used to write, so the
        // constructor stores nothing. The SuppressLint annotation silences the lint warning about
        // an edit without commit or apply.
        context.getSharedPreferences("USER PREFS",
                Context.MODE_PRIVATE).edit();
    }

    /**
     * These five callbacks take an ad id and have empty bodies.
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

    public String getUserZip() {
        return userZip;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public void setUserZip(String userZip) {
        this.userZip = userZip;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserNote() {
        return userNote;
    }
}
