package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SignUpActivity;

import c.a.b.d;
import c.a.b.k;

/**
 * When the user picks a district, show it in the district label, clear
 * the state selection and request /getDist for the chosen code.
 */
public class SignUpDistrictClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpDistrictClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One index picks both the name and the ID, so districtNames and districtIds must stay
        // parallel and of equal length.
        activity.districtField.setText(activity.districtNames[which]);
        activity.districtId = String.valueOf(activity.districtIds[which]);

        dialog.dismiss();
        // Any earlier state belonged to the previous district, so the field and stateId are
        // cleared before the new list is requested.
        activity.stateField.setText("");
        activity.stateId = "";

        String URL = activity.apiController.getSvaluue(0) + "/getDist";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so only the success or error listener, which both get
        // it, closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        k stateRequest = new SignUpRequest2(
                activity,
                1,
                URL,
                new SignUpStateResponseListener(activity, progressDialog),
                new SignUpToastErrorListener(activity, progressDialog));
        // no caching; 120 s timeout with one retry
        stateRequest.i = false;
        stateRequest.m = new d(120000, 1, 1.0F);
        activity.requestQueue.a(stateRequest);
    }
}
