package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

/**
 * When the user picks a state, show it in the state label, clear
 * the district selection and request /getDist for the chosen code.
 */
public class SignUpStateClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpStateClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One index picks both the name and the ID, so stateNames and stateCodes must stay
        // parallel and of equal length.
        activity.spinnrstat.setText(activity.stateNames[which]);
        activity.stateCode = String.valueOf(activity.stateCodes[which]);

        dialog.dismiss();
        // Any earlier district belonged to the previous state, so the field and districtCode are
        // cleared before the new list is requested.
        activity.spinnrdistrict.setText("");
        activity.districtCode = "";

        String URL = activity.apiController.getSvaluue(0) + "/getDist";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so only the success or error listener, which both get
        // it, closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request districtsRequest = new SignUpDistrictsRequest(
                activity,
                1,
                URL,
                new SignUpDistrictsResponseListener(activity, progressDialog),
                new SignUpToastErrorListener(activity, progressDialog));
        // no caching; 120 s timeout with one retry
        districtsRequest.setShouldCache(false);
        districtsRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
        activity.requestQueue.add(districtsRequest);
    }
}
