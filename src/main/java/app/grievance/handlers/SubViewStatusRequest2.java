package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.util.HashMap;
import java.util.Map;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

/**
 * SubViewStatus2 request; supplies registration number, mobile number
 * and session values as its key/value map.
 */
public class SubViewStatusRequest2
        extends g {

    public final SubViewStatus2 activity;

    public SubViewStatusRequest2(SubViewStatus2 activity, int method, String url,
                                            b_2 response, a_2 errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * A new map per call. Fields are read when f runs, not when the request is created.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("RegisNo", activity.regNo);
        // The mobile_no key carries the userId field.
        params.put("mobile_no", activity.userId);
        params.put("auth", activity.apiController.getSvaluue(1));
        // Same preference key, getSvaluue(16), as SubviewStatusRequest2. A missing entry reaches a
        // as an empty string.
        params.put("UserCode", activity.crypto.a(activity.prefs.getString(activity.apiController.getSvaluue(16), ""), activity.apiController.getSvaluue(2)));
        params.put("sessionid", activity.sessionId);
        return params;
    }
}
