/*
 * Builds the form body for a logout call from the change-password screen, reading the user id, the
 * shared auth value and the session id off the activity when Volley asks for parameters.
 */
package app.grievance.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.selteza.mygrievance.Activity.ChangePassword;

import java.util.HashMap;
import java.util.Map;

/**
 * Logout fields, read from the change-password activity when getParams is called.
 */
public class ChangePasswordLogoutRequest extends StringRequest {

    public final ChangePassword changePasswordActivity;

    public ChangePasswordLogoutRequest(ChangePassword changePassword, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.changePasswordActivity = changePassword;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // userId and sessionId are read when the body is built, not at construction, so both must
        // be set on the activity before Volley builds the request body.
        params.put("UserId",  changePasswordActivity.userId);
        params.put("auth", changePasswordActivity.apiController.getSvaluue(1));
        params.put("sessionid",  changePasswordActivity.sessionId);
        return params;
    }
}
