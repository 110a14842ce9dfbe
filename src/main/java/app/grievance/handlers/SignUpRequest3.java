package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen request that sends the auth value, an encoded stored id and the device id.
 */
public class SignUpRequest3 extends c.a.b.s.g {


    public final SignUpActivity activity;

    public SignUpRequest3(SignUpActivity signUpActivity, int method, String url,
                          c.a.b.m.b_2 stringResponseListener, c.a.b.m.a_2 errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = signUpActivity;
    }


    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", activity.apiController.getSvaluue(1));
        // If the stored entry is absent, an empty string is encoded and sent instead of the
        // parameter being skipped.
        params.put("SID", activity.securityHelper.encode(activity.prefs.getString(activity.apiController.getSvaluue(20), ""), activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);

        return params;
    }

}
