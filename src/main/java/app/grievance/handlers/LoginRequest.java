package app.grievance.handlers;

import com.selteza.mygrievance.Activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Login screen request that sends the device id and the auth value.
 */
public class LoginRequest extends c.a.b.s.g {
    public final LoginActivity activity;

    public LoginRequest(LoginActivity activity, int method, String url, 
                               c.a.b.m.b_2 responseListener, c.a.b.m.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> f() {
        // A new map is built on each call, so values are read from the activity at that moment.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", activity.androidId);
        params.put("auth", activity.apiController.getSvaluue(1));
        return params;
    }
}
