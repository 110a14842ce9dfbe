/*
 * Volley string request tied to the change-password screen. Its form body is read from that
 * activity only when Volley asks for it, so the values sent are those the activity holds at send
 * time, not at construction.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.ChangePassword;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordSaltRequest extends StringRequest
{
    public final ChangePassword changePassword;

    public ChangePasswordSaltRequest(ChangePassword changePassword, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.changePassword = changePassword;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // mobile carries the activity's userId field, and auth is whatever getSvaluue(1) returns.
        params.put("mobile", changePassword.userId);
        params.put("auth", changePassword.apiController.getSvaluue(1));
        return params;
    }
}
