/*
 * Volley string request for the subview screen. Its POST body identifies a record by regNo and the
 * user by userName, and adds the auth value, a decrypted stored UserCode and sessionId; Volley
 * reads all of these when it builds the body.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.SubviewSatus;

import java.util.HashMap;
import java.util.Map;

public class SubviewStatusRequest extends StringRequest
{
    public final SubviewSatus subview;

    public SubviewStatusRequest(SubviewSatus subview, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.subview = subview;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("RegisNo", subview.regNo);
        params.put("auth", subview.apiController.getSvaluue(1));
        // userName is sent as mobile_no here but as UserId in SubviewLogoutRequest.
        params.put("mobile_no", subview.userName);
        // UserCode is the preference stored under getSvaluue(16), decrypted with getSvaluue(2). An
        // unset preference sends an empty string.
        params.put("UserCode", subview.cryptoHelper.decrypt(subview.sharedPreferences.getString(subview.apiController.getSvaluue(16), ""), subview.apiController.getSvaluue(2)));
        // sessionId is the same field SubviewLogoutRequest sends, so both requests carry whatever
        // session value the activity holds at send time.
        params.put("sessionid", subview.sessionId);
        return params;
    }
}
