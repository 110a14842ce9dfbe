package app.grievance.handlers;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

import com.selteza.mygrievance.Activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginParamsRequest extends g {

    public final LoginActivity loginActivity;

    public LoginParamsRequest(LoginActivity activity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.loginActivity = activity;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", loginActivity.userId);
        params.put("auth", loginActivity.apiController.getSvaluue(1));
        return params;
    }
}
