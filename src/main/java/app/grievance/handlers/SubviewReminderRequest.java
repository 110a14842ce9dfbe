package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SubviewSatus;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * SubviewSatus request; supplies the registration number, remarks and
 * session values as its key/value map.
 */
public class SubviewReminderRequest
        extends StringRequest {

    public final SubviewSatus activity;

    public SubviewReminderRequest(SubviewSatus activity, int method, String url,
                                Response.Listener<String> response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map is built per call, so the remark text and session fields are read at that moment,
     * not at construction.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("RegisNo", activity.regNo);
        // Always sent as an empty string.
        params.put("type", "");
        params.put("remarks", activity.remarkEditText.getText().toString());
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("userid", activity.userName);
        // The preference key is getSvaluue(16). A missing entry reaches decrypt as an empty string.
        params.put("UserCode", activity.cryptoHelper.decrypt(activity.sharedPreferences.getString(activity.apiController.getSvaluue(16), ""), activity.apiController.getSvaluue(2)));
        params.put("sessionid", activity.sessionId);
        return params;
    }
}
