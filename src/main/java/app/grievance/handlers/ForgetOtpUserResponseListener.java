/*
 * Routes a successful ForgetOtp response. The dialog is closed, a non-empty body is saved in
 * lastResponse and passed to parseResendResponse, and an empty body shows "Result Empty".
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.ForgetOtp;

import com.android.volley.Response;

/**
 * Success listener for ForgetOtp: stores a non-empty response and
 * hands it to parseResendResponse, otherwise shows "Result Empty".
 */
public class ForgetOtpUserResponseListener implements Response.Listener<String> {
    public final ForgetOtp activity;
    public final ProgressDialog dialog;

    public ForgetOtpUserResponseListener(ForgetOtp activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        String response = (String) rawResponse;
        dialog.dismiss();
        try {
            // Any exception from here on ends in the empty catch with no message, including one
            // from length() on a null body or from parseResendResponse.
            if (response.length() != 0) {
                activity.lastResponse = response;
                activity.parseResendResponse(activity.lastResponse);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
