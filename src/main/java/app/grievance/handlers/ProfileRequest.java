package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile screen request that sends the auth value, a decrypted stored id and the device id.
 */
public class ProfileRequest extends StringRequest {

    public final UpdateProfileMainActivity activity;

    public ProfileRequest(UpdateProfileMainActivity profileMainActivity, int method, String url,
                          Response.Listener<String> stringResponseListener, Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = profileMainActivity;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", activity.apiController.getSvaluue(1));
        // The lookup key comes from the controller. If the entry is absent, an empty string is
        // still decrypted and sent.
        String custId = activity.prefs.getString(activity.apiController.getSvaluue(20), "");
        params.put("SID", activity.stringCipher.decrypt(custId, activity.apiController.getSvaluue(2)));
        params.put("DID", activity.deviceId);

        return params;
    }

}
