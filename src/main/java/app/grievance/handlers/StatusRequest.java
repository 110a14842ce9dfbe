/*
 * Volley string request for the status screen. Its form body carries the activity's userCode, the
 * auth value from ac.getSvaluue(1) and grvId, and all of them are read when Volley builds the
 * body.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.StatusActivity;

import java.util.HashMap;
import java.util.Map;

public class StatusRequest extends StringRequest
{
    public final StatusActivity activity;

    public StatusRequest(StatusActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // This request spells the key UserId, while StatusUserCodeRequest sends the same userCode
        // field as userId.
        params.put("UserId", activity.userCode);
        params.put("auth", activity.ac.getSvaluue(1));
        // The activity's grvId goes out under the name "sessionid".
        params.put("sessionid", activity.grvId);
        return params;
    }
}
