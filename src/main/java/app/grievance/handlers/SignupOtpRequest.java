/*
 * Volley string request for the OTP step of sign-up that sends the mobile number, the entered OTP
 * and an auth value as form parameters.
 */
package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SignupOtp;

import java.util.HashMap;
import java.util.Map;

import app.helpers.PopupHelper;

public class SignupOtpRequest extends com.android.volley.toolbox.StringRequest {

    public final SignupOtp otp;

    public SignupOtpRequest(SignupOtp otp, int method, String url,
                            com.android.volley.Response.Listener<String> stringResponseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.otp = otp;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", otp.mobile);
        // PopupHelper.addField is given the OTP input, the map and the key OTP; every value here
        // is read when Volley builds the body.
        PopupHelper.addField(otp.otpInput, params, "OTP");
        params.put("auth", otp.apiController.getSvaluue(1));
        return params;
    }

}
