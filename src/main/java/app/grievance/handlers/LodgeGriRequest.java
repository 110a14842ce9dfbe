/*
 * Supplies the form parameters for a LodgeGriActivity StringRequest. Volley calls getParams when
 * it builds the body, and the activity's fields are read at that moment, so userId and loginId
 * must be set before the request is sent.
 */
package app.grievance.handlers;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * LodgeGriActivity request; supplies user ID, auth value and session ID
 * as its key/value map.
 */
public class LodgeGriRequest
        extends StringRequest {

    public final LodgeGriActivity activity;

    public LodgeGriRequest(LodgeGriActivity activity, int method, String url,
                                        Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Each call builds a fresh map, and a null field goes in as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.userId);
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("sessionid", activity.loginId);
        return params;
    }
}
