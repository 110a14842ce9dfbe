package app.grievance.handlers;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields for the lodge request, read from the activity when f is called.
 */
public class LodgeRequest extends g {
    public final LodgeGriActivity lodgeActivity;

    public LodgeRequest(LodgeGriActivity lodgeActivity, int method, String url, b_2 responseListener, a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.lodgeActivity = lodgeActivity;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("type", lodgeActivity.departmentType);
        params.put("auth", lodgeActivity.apiController.getSvaluue(1));
        // SID is the preference under getSvaluue(20) passed through process with getSvaluue(2). It
        // is "" when unset.
        params.put("SID", lodgeActivity.cipher.process(lodgeActivity.prefs.getString(lodgeActivity.apiController.getSvaluue(20), ""), lodgeActivity.apiController.getSvaluue(2)));
        params.put("DID", lodgeActivity.deviceId);
        return params;
    }
}
