package app.grievance.handlers;

import app.helpers.PopupHelper;

import c.a.b.m.a_2;
import c.a.b.m.b_2;
import c.a.b.s.g;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.util.HashMap;
import java.util.Map;

public class SubViewStatusRequest extends g {
    public final SubViewStatus2 subViewStatusActivity;



    public SubViewStatusRequest(SubViewStatus2 subViewStatusActivity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.subViewStatusActivity = subViewStatusActivity;
    }

    /**
     * Form fields sent with the request, read from the activity when f is called.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        PopupHelper.addField(subViewStatusActivity.remarkEdit, params, "remark");
        params.put("rating", subViewStatusActivity.rating);
        params.put("registrationNo", subViewStatusActivity.regNo);
        // UserCode is the preference under getSvaluue(16) passed through process with
        // getSvaluue(2). It is "" when that preference is unset.
        params.put("UserCode", subViewStatusActivity.crypto.process(subViewStatusActivity.prefs.getString(subViewStatusActivity.apiController.getSvaluue(16), ""), subViewStatusActivity.apiController.getSvaluue(2)));
        params.put("sessionid", subViewStatusActivity.sessionId);
        params.put("userid", subViewStatusActivity.userId);
        return params;
    }
}
