/*
 * Stand-in for Firebase's old FirebaseInstanceIdService, which no served firebase-iid holds: a
 * plain Service that MyFirebaseInstanceIDService can extend and the manifest can register. It
 * binds to nothing; firebase-messaging itself is the real library.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
