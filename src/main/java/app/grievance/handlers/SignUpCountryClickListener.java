/*
 * List-dialog handler on the sign-up screen. The tapped index selects a country, which is shown in
 * spinnrout and stored as countryCode, and then a POST to "/getStates" is queued. SignUpRequest
 * reads countryCode when it builds its body, so the code must be set before the request is added.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.SignUpActivity;

public class SignUpCountryClickListener implements DialogInterface.OnClickListener
{
    public final SignUpActivity activity;

    public SignUpCountryClickListener(SignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which indexes countryNames and countryIds together, so the two arrays must share one
        // order. For example, which = 2 shows countryNames[2] and stores countryIds[2] as a
        // string.
        activity.spinnrout.setText(activity.countryNames[which]);
        activity.countryCode = String.valueOf(activity.countryIds[which]);
        dialog.dismiss();
        // load the states of the chosen country
        SignUpActivity v = activity;
        StringBuilder b = new StringBuilder();
        String url = PopupHelper.buildUrl(v.apiController, 0, b, "/getStates");
        ProgressDialog dlg = new ProgressDialog(v);
        dlg.setMessage("Loading...");
        dlg.setCancelable(false);
        dlg.show();
        SignUpRequest req = new SignUpRequest(v, 1, url,
                new SignUpStatesResponseListener(v, dlg),
                new SignUpStatesErrorListener(v, dlg));
        req.setShouldCache(false);
        // The timeout is 120000 ms with one retry; a backoff of 1.0 makes the retry wait 240000
        // ms.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        v.requestQueue.add(req);
    }
}
