package app.grievance.handlers;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile screen request that sends the auth value, an encoded stored id and the device id.
 */
public class ProfileRequest extends c.a.b.s.g {

    public final UpdateProfileMainActivity activity;

    public ProfileRequest(UpdateProfileMainActivity profileMainActivity, int method, String url,
                          c.a.b.m.b_2 stringResponseListener, c.a.b.m.a_2 errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = profileMainActivity;
    }


    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", activity.apiController.getSvaluue(1));
        // The lookup key comes from the controller. If the entry is absent, an empty string is
        // still encoded and sent.
        String custId = activity.prefs.getString(activity.apiController.getSvaluue(20), "");
        params.put("SID", activity.securityHelper.encode(custId, activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);

        return params;
    }

}
