/*
 * Volley string request for the login screen that sends the device id and an auth value as form
 * parameters.
 */
package app.grievance.handlers;

import com.selteza.mygrievance.Activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends com.android.volley.toolbox.StringRequest {
    public final LoginActivity activity;

    public LoginRequest(LoginActivity activity, int method, String url, 
                               com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Both values are read from the activity when Volley builds the body, not when the request
        // is created, so the androidId current at send time is the one sent.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", activity.androidId);
        params.put("auth", activity.apiController.getSvaluue(1));
        return params;
    }
}
