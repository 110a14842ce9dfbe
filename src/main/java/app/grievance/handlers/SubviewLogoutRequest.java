/*
 * Volley string request for the subview screen's logout. Its form body carries userName as UserId,
 * the auth value, and sessionId as sessionid, all read when Volley builds the body.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.SubviewSatus;

import java.util.HashMap;
import java.util.Map;

public class SubviewLogoutRequest extends StringRequest
{
    public final SubviewSatus subview;

    public SubviewLogoutRequest(SubviewSatus subview, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.subview = subview;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // userName fills UserId here, while SubviewStatusRequest sends the same userName as
        // mobile_no.
        params.put("UserId", subview.userName);
        params.put("auth", subview.apiController.getSvaluue(1));
        params.put("sessionid", subview.sessionId);
        return params;
    }
}
