/*
 * Volley string request for the status screen's logout, posting the user id, an auth value and the
 * session id as form fields.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.util.HashMap;
import java.util.Map;

public class SubViewStatusLogoutRequest extends StringRequest {

    public final SubViewStatus2 activity;

    public SubViewStatusLogoutRequest(SubViewStatus2 subViewStatus2, int method, String url,
                          Response.Listener<String> stringResponseListener, Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = subViewStatus2;
    }


    @Override
    public Map<String, String> getParams() {
        // Values are taken from the activity when Volley builds the body, so they reflect its
        // fields at send time rather than at construction.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.userId);
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("sessionid", activity.sessionId);

        return params;
    }

}
