/*
 * Volley string request whose form body comes from the sign-up activity's state at send time: the
 * auth value, the selected countryCode, a decrypted stored value sent as SID, and the activity's
 * deviceId sent as DID.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selteza.mygrievance.Activity.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

public class SignUpRequest extends StringRequest
{
    public final SignUpActivity signUp;

    public SignUpRequest(SignUpActivity signUp, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.signUp = signUp;
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth", signUp.apiController.getSvaluue(1));
        params.put("countryCode", signUp.countryCode);
        // SID is the preference under getSvaluue(20), decrypted with getSvaluue(2). An unset
        // preference sends an empty string.
        params.put("SID", signUp.encryptor.decrypt(signUp.prefs.getString(signUp.apiController.getSvaluue(20), ""), signUp.apiController.getSvaluue(2)));
        params.put("DID", signUp.deviceId);
        return params;
    }
}
