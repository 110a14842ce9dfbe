package app.grievance.handlers;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

import com.selteza.mygrievance.Activity.MyprofileActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile request fields, read from the activity when f is called.
 */
public class MyprofileRequest extends g {
    public final MyprofileActivity myprofileActivity;

    public MyprofileRequest(MyprofileActivity myprofileActivity, int method, String url, b_2 responseListener, a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.myprofileActivity = myprofileActivity;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", myprofileActivity.mobile);
        params.put("auth", myprofileActivity.apiController.getSvaluue(1));
        // sessionid is filled from userId, not from a session field.
        params.put("sessionid",  myprofileActivity.userId);
        return params;
    }
}
