package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

/**
 * Request used by the district picker's /getDist call; supplies the
 * selected code, auth, SID and device ID as its key/value map.
 */
public class SignUpRequest2
        extends g {

    public final SignUpActivity activity;

    public SignUpRequest2(SignUpActivity activity, int method, String url,
                                        b_2 response, a_2 errorListener) {
        super(method, url, response, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        // The key is sttCode, but the value is the chosen district ID, set before this request is
        // queued.
        params.put("sttCode", activity.districtId);
        params.put("auth", activity.apiController.getSvaluue(1));
        // SID comes from the preference under getSvaluue(20). When that is absent, a receives an
        // empty string.
        params.put("SID", activity.cryptoHelper.a(activity.prefs.getString(activity.apiController.getSvaluue(20), ""), activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);
        return params;
    }
}
