/*
 * Volley string request for the home screen whose form parameters are read from the activity when
 * Volley asks for them.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeRequest extends StringRequest {

    public final HomeActivity activity;

    public HomeRequest(HomeActivity homeActivity, int method, String url,
                       Response.Listener<String> stringResponseListener, Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = homeActivity;
    }


    @Override
    public Map<String, String> getParams() {
        // Sends the login id, the value apiController.getSvaluue(1) returns as auth, and the user
        // key as sessionid; Volley form-encodes this map as the body of a POST, which is method 1.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.loginId);
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("sessionid", activity.userKey);
        return params;
    }

}
