package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen request that sends the auth value, the decrypted stored id and the device id.
 */
public class SignUpCountriesRequest extends com.android.volley.toolbox.StringRequest {


    public final SignUpActivity activity;

    public SignUpCountriesRequest(SignUpActivity signUpActivity, int method, String url,
                          com.android.volley.Response.Listener<String> stringResponseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = signUpActivity;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", activity.apiController.getSvaluue(1));
        // If the stored entry is absent, an empty string is decrypted and sent instead of the
        // parameter being skipped.
        params.put("SID", activity.encryptor.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(20), ""), activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);

        return params;
    }

}
