package app.grievance.handlers;

import app.helpers.PopupHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.util.HashMap;
import java.util.Map;

public class SubViewStatusRequest extends StringRequest {
    public final SubViewStatus2 subViewStatusActivity;



    public SubViewStatusRequest(SubViewStatus2 subViewStatusActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.subViewStatusActivity = subViewStatusActivity;
    }

    /**
     * Form fields sent with the request, read from the activity when getParams is called.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        PopupHelper.addField(subViewStatusActivity.remarkEdit, params, "remark");
        params.put("rating", subViewStatusActivity.rating);
        params.put("registrationNo", subViewStatusActivity.regNo);
        // UserCode is the preference under getSvaluue(16) passed through decrypt with
        // getSvaluue(2). It is "" when that preference is unset.
        params.put("UserCode", subViewStatusActivity.crypto.decrypt(subViewStatusActivity.prefs.getString(subViewStatusActivity.apiController.getSvaluue(16), ""), subViewStatusActivity.apiController.getSvaluue(2)));
        params.put("sessionid", subViewStatusActivity.sessionId);
        params.put("userid", subViewStatusActivity.userId);
        return params;
    }
}
