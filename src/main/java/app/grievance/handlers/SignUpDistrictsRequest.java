package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request used by the state picker's /getDist call; supplies the
 * selected code, auth, SID and device ID as its key/value map.
 */
public class SignUpDistrictsRequest
        extends StringRequest {

    public final SignUpActivity activity;

    public SignUpDistrictsRequest(SignUpActivity activity, int method, String url,
                                        Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // sttCode is the chosen state's code, set before this request is queued.
        params.put("sttCode", activity.stateCode);
        params.put("auth", activity.apiController.getSvaluue(1));
        // SID comes from the preference under getSvaluue(20). When that is absent, decrypt receives an
        // empty string.
        params.put("SID", activity.encryptor.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(20), ""), activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);
        return params;
    }
}
