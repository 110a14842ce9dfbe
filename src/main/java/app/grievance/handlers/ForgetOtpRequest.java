package app.grievance.handlers;

import com.selteza.mygrievance.Activity.ForgetOtp;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * ForgetOtp OTP request; supplies mobile number, entered OTP and auth
 * value as its key/value map.
 */
public class ForgetOtpRequest
        extends StringRequest {

    public final ForgetOtp activity;

    public ForgetOtpRequest(ForgetOtp activity, int method, String url,
                                          Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * The OTP is read from the input when getParams runs, not when the request is built.
     */
    @Override
    public Map<String, String> getParams() {
        // HashMap keeps no key order, so nothing may rely on the order of the parameters.
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", activity.mobile);
        params.put("OTP", activity.otpInput.getText().toString());
        params.put("auth", activity.apiController.getSvaluue(1));
        return params;
    }
}
