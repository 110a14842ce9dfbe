/*
 * Shows a splash layout and, after 5000 ms, opens the login screen or the home screen. It decrypts
 * a stored user value and, if that value is empty, opens login; otherwise it opens home and passes
 * another decrypted stored value. onDestroy cancels the pending switch.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import app.models.CryptoHelper;

import com.selteza.mygrievance.Model.APIController;

import nic.org.mygrievance.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Supplies, by index, the preference keys and the key used to decrypt stored values.
     */
    public APIController apiController = new APIController();
    public SharedPreferences prefs;
    public CryptoHelper decryptor=new CryptoHelper();
    /**
     * Created on the main thread, so the posted runnable runs there.
     */
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The runnable runs on the thread that created this Handler, here the main thread, 5000 ms
        // after onCreate, unless the screen is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                // Preferences are read only when the timer fires, so values saved during the wait
                // are seen.
                prefs= getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Stored values are encrypted; an empty decrypted user opens the login screen
                String username= decryptor.decrypt(prefs.getString(apiController.getSvaluue(4),""),apiController.getSvaluue(2));
                if (username.equals(""))
                {
                     i = new Intent(SplashActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TOP, together with finish below, keeps the splash out of
                    // the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else {
                     i = new Intent(SplashActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra uses the same name as its preference key and carries the decrypted
                    // value.
                    i.putExtra(apiController.getSvaluue(17), decryptor.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                }
                startActivity(i);
                finish();
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so no screen is started after the splash is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
