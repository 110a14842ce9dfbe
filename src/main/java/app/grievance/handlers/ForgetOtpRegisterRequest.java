package app.grievance.handlers;

import com.selteza.mygrievance.Activity.ForgetOtp;

import java.util.HashMap;
import java.util.Map;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

/**
 * ForgetOtp registration request; supplies user ID, email, password
 * (twice), device ID and auth value as its key/value map.
 */
public class ForgetOtpRegisterRequest
        extends g {

    public final ForgetOtp activity;

    public ForgetOtpRegisterRequest(ForgetOtp activity, int method, String url,
                                                  b_2 response, a_2 errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map per call, with every value read from the activity when f runs.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        // The UserId key carries the mobile field.
        params.put("UserId", activity.mobile);
        params.put("email", activity.email);
        params.put("Password", activity.password);
        // ConfirmPass repeats the password field, so the two values always match.
        params.put("ConfirmPass", activity.password);
        params.put("deviceId", activity.deviceId);
        params.put("auth", activity.apiController.getSvaluue(1));
        return params;
    }
}
