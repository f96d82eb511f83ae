/*
 * Stand-in for the Unity Ads SDK, which no registry here serves. It is an ad service, so it is not
 * rebuilt: initialize accepts the game id and does nothing, and no ad is ever shown.
 */
package com.unity3d.ads;

import android.content.Context;

public class UnityAds {
    public static void initialize(Context context, String gameId, boolean testMode) {
    }
}
