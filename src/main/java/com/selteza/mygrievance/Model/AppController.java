package com.selteza.mygrievance.Model;

import android.app.Application;

public class AppController extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the MyPrefs file at startup; mode 0 is MODE_PRIVATE.
        getSharedPreferences("MyPrefs", 0);
    }
}
