package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.LodgeGriActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields for the lodge request, read from the activity when getParams is called.
 */
public class LodgeRequest extends StringRequest {
    public final LodgeGriActivity lodgeActivity;

    public LodgeRequest(LodgeGriActivity lodgeActivity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.lodgeActivity = lodgeActivity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", lodgeActivity.departmentType);
        params.put("auth", lodgeActivity.apiController.getSvaluue(1));
        // SID is the preference under getSvaluue(20) passed through decrypt with getSvaluue(2). It
        // is "" when unset.
        params.put("SID", lodgeActivity.cipher.decrypt(lodgeActivity.prefs.getString(lodgeActivity.apiController.getSvaluue(20), ""), lodgeActivity.apiController.getSvaluue(2)));
        params.put("DID", lodgeActivity.deviceId);
        return params;
    }
}
