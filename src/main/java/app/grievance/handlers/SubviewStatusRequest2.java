package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SubviewSatus;

import java.util.HashMap;
import java.util.Map;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

/**
 * SubviewSatus request; supplies the registration number, remarks and
 * session values as its key/value map.
 */
public class SubviewStatusRequest2
        extends g {

    public final SubviewSatus activity;

    public SubviewStatusRequest2(SubviewSatus activity, int method, String url,
                                b_2 response, a_2 errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map is built per call, so the remark text and session fields are read at that moment,
     * not at construction.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("RegisNo", activity.regNo);
        // Always sent as an empty string.
        params.put("type", "");
        params.put("remarks", activity.remarkEditText.getText().toString());
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("userid", activity.userName);
        // The preference key is getSvaluue(16). A missing entry reaches a as an empty string.
        params.put("UserCode", activity.cryptoHelper.a(activity.sharedPreferences.getString(activity.apiController.getSvaluue(16), ""), activity.apiController.getSvaluue(2)));
        params.put("sessionid", activity.sessionId);
        return params;
    }
}
