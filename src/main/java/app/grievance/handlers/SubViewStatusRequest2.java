package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * SubViewStatus2 request; supplies registration number, mobile number
 * and session values as its key/value map.
 */
public class SubViewStatusRequest2
        extends StringRequest {

    public final SubViewStatus2 activity;

    public SubViewStatusRequest2(SubViewStatus2 activity, int method, String url,
                                            Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map per call. Fields are read when getParams runs, not when the request is created.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("RegisNo", activity.regNo);
        // The mobile_no key carries the userId field.
        params.put("mobile_no", activity.userId);
        params.put("auth", activity.apiController.getSvaluue(1));
        // Same preference key, getSvaluue(16), as SubviewReminderRequest. A missing entry reaches decrypt
        // as an empty string.
        params.put("UserCode", activity.crypto.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(16), ""), activity.apiController.getSvaluue(2)));
        params.put("sessionid", activity.sessionId);
        return params;
    }
}
