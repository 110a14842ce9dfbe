/*
 * A Volley string request whose form parameters carry the login activity's userId as mobile and
 * getSvaluue(1) as auth.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.selteza.mygrievance.Activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginParamsRequest extends StringRequest {

    public final LoginActivity loginActivity;

    public LoginParamsRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loginActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls this while building the request body, so userId is read when the request is
        // sent, not when it is constructed; the parameters are used only for methods that carry a
        // body, such as POST.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", loginActivity.userId);
        params.put("auth", loginActivity.apiController.getSvaluue(1));
        return params;
    }
}
