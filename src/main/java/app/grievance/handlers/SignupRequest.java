/*
 * Volley string request that carries the SignupOtp screen's registration data. The constructor
 * passes method, URL and both listeners to StringRequest and keeps the activity. getParams then
 * sends the form values stored on it, the auth value from getSvaluue(1) and an SID decrypted from
 * preferences.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.selteza.mygrievance.Activity.SignupOtp;

import java.util.HashMap;
import java.util.Map;

/**
 * Signup form fields, read from the SignupOtp activity each time getParams is called.
 */
public class SignupRequest extends StringRequest {
    public final SignupOtp signupActivity;

    public SignupRequest(SignupOtp signupActivity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.signupActivity = signupActivity;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map on each call. HashMap has no fixed order, so the order of fields in the
        // encoded body may vary.
        Map<String, String> params = new HashMap<>();
        params.put("Name", signupActivity.name);
        params.put("Gender", signupActivity.gender);
        params.put("Email", signupActivity.email);
        params.put("Mobile", signupActivity.mobile);
        params.put("Address1", signupActivity.address1);
        params.put("Address2", signupActivity.address2);
        params.put("Address3", signupActivity.address3);
        params.put("CountryCode", signupActivity.countryCode);
        params.put("StateCode", signupActivity.stateCode);
        params.put("DistrictCode", signupActivity.districtCode);
        params.put("PinCode", signupActivity.pinCode);
        // The activity's deviceId is sent twice, under DeviceId here and under DID below.
        params.put("DeviceId", signupActivity.deviceId);
        params.put("Password", signupActivity.password);
        // ConfirmPass takes the same password field as Password, so the two values sent are always
        // equal.
        params.put("ConfirmPass", signupActivity.password);
        // The auth value comes from getSvaluue(1), the same source the profile and lodge requests
        // use.
        params.put("auth", signupActivity.apiController.getSvaluue(1));
        // SID is the preference under getSvaluue(20) decrypted with getSvaluue(2). It
        // is "" when unset.
        params.put("SID", signupActivity.cryptoHelper.decrypt(signupActivity.prefs.getString(signupActivity.apiController.getSvaluue(20), ""), signupActivity.apiController.getSvaluue(2)));
        params.put("DID", signupActivity.deviceId);
        return params;
    }
}
