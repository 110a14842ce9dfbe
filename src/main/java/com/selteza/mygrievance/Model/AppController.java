/*
 * Application subclass whose onCreate runs once per process, ahead of the app's activities, and
 * then touches a private preferences file.
 */
package com.selteza.mygrievance.Model;

import android.app.Application;
import android.content.Context;

public class AppController extends Application {
    @Override
    public void onCreate() {
        // Android raises SuperNotCalledException if an Application override of onCreate skips this
        // call.
        super.onCreate();
        // Opens the MyPrefs file at startup.
        getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }
}
