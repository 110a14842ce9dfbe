package app.grievance.handlers;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Grievance submission request; supplies the organisation, user,
 * subject, device, PDF and session values as its key/value map.
 */
public class LodgeGriSubmitRequest
        extends StringRequest {

    public final LodgeGriActivity activity;

    public LodgeGriSubmitRequest(LodgeGriActivity activity, int method, String url,
                                              Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map is built per call, so every value reflects the activity fields at that moment.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Org_code", activity.organisationType);
        params.put("userID", activity.userId);
        params.put("subj", activity.grivancetext);
        // Always sent as an empty string.
        params.put("grcategory", "");
        params.put("DeviceID", activity.deviceId);
        params.put("pdfinbase64", activity.pdfBase64);
        // Read from the preference under getSvaluue(16). An absent entry reaches decrypt as an
        // empty string.
        params.put("UserCode", activity.cipher.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(16), ""), activity.apiController.getSvaluue(2)));
        // Uses loginId as sessionid, the same as LodgeGriRequest.
        params.put("sessionid", activity.loginId);
        params.put("auth", activity.apiController.getSvaluue(1));
        return params;
    }
}
