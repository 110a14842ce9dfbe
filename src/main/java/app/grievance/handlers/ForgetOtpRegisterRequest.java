package app.grievance.handlers;

import com.selteza.mygrievance.Activity.ForgetOtp;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * ForgetOtp registration request; supplies user ID, email, password
 * (twice), device ID and auth value as its key/value map.
 */
public class ForgetOtpRegisterRequest
        extends StringRequest {

    public final ForgetOtp activity;

    public ForgetOtpRegisterRequest(ForgetOtp activity, int method, String url,
                                                  Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map per call, with every value read from the activity when getParams runs.
     */
    @Override
    public Map<String, String> getParams() {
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
