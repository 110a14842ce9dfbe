/*
 * Volley string request bound to a MyprofileActivity. The constructor hands method, URL and both
 * listeners to StringRequest unchanged, and getParams later sends three fields: the activity's
 * mobile as UserId, getSvaluue(1) as auth, and its session id.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.selteza.mygrievance.Activity.MyprofileActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile request fields, read from the activity when getParams is called.
 */
public class MyprofileRequest extends StringRequest {
    public final MyprofileActivity myprofileActivity;

    public MyprofileRequest(MyprofileActivity myprofileActivity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.myprofileActivity = myprofileActivity;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map on each call, so nothing carries over between calls.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", myprofileActivity.mobile);
        params.put("auth", myprofileActivity.apiController.getSvaluue(1));
        params.put("sessionid",  myprofileActivity.sessionId);
        return params;
    }
}
