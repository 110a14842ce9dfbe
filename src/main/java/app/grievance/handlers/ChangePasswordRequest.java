package app.grievance.handlers;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

import com.selteza.mygrievance.Activity.ChangePassword;

import java.util.HashMap;
import java.util.Map;

/**
 * Logout fields, read from the change-password activity when f is called.
 */
public class ChangePasswordRequest extends g {

    public final ChangePassword changePasswordActivity;

    public ChangePasswordRequest(ChangePassword changePassword, int method, String url, b_2 responseListener, a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.changePasswordActivity = changePassword;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId",  changePasswordActivity.userId);
        params.put("auth", changePasswordActivity.apiController.getSvaluue(1));
        // Unlike MyprofileRequest, sessionid here comes from sessionId.
        params.put("sessionid",  changePasswordActivity.sessionId);
        return params;
    }
}
