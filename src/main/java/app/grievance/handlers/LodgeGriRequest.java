package app.grievance.handlers;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import java.util.HashMap;
import java.util.Map;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

/**
 * LodgeGriActivity request; supplies user ID, auth value and session ID
 * as its key/value map.
 */
public class LodgeGriRequest
        extends g {

    public final LodgeGriActivity activity;

    public LodgeGriRequest(LodgeGriActivity activity, int method, String url,
                                        b_2 response, a_2 errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    /**
     * Each call returns a new map with only these three keys, read from the activity at call time.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.userId);
        params.put("auth", activity.apiController.getSvaluue(1));
        // The sessionid key carries the loginId field.
        params.put("sessionid", activity.loginId);
        return params;
    }
}
