/*
 * Volley string request for the status screen. It sends the activity's userCode, the auth value, a
 * stored value decrypted and sent as UserCode, and grvId as sessionid; each field is read when
 * Volley builds the POST body.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.StatusActivity;

import java.util.HashMap;
import java.util.Map;

public class StatusUserCodeRequest extends StringRequest
{
    public final StatusActivity activity;

    public StatusUserCodeRequest(StatusActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // The key here is lowercase userId, unlike StatusRequest's UserId, though both carry the
        // activity's userCode.
        params.put("userId", activity.userCode);
        params.put("auth", activity.ac.getSvaluue(1));
        // The preference under getSvaluue(16) is decrypted with getSvaluue(2). If unset, an empty
        // string is sent.
        params.put("UserCode", activity.objEncryption.decrypt(activity.prefs.getString(activity.ac.getSvaluue(16), ""), activity.ac.getSvaluue(2)));
        // grvId goes out under sessionid, the same pairing StatusRequest uses.
        params.put("sessionid", activity.grvId);
        return params;
    }
}
