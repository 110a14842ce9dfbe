package app.grievance.handlers;

import com.selteza.mygrievance.Activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Home screen request that sends the user id, the auth value and the session id.
 */
public class HomeRequest extends c.a.b.s.g {

    public final HomeActivity activity;

    public HomeRequest(HomeActivity homeActivity, int method, String url,
                       c.a.b.m.b_2 stringResponseListener, c.a.b.m.a_2 errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.activity = homeActivity;
    }


    @Override
    public Map<String, String> f() {
        // These fields are read when the map is built, not when the request is created.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", activity.loginId);
        params.put("auth", activity.apiController.getSvaluue(1));
        params.put("sessionid", activity.userKey);
        return params;
    }

}
