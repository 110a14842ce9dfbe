/*
 * A Volley success listener for the signup OTP request. It closes the progress dialog, then hands
 * any non-empty reply to SignupOtp.parseRegisterResponse, or shows a toast when the reply is
 * empty.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.SignupOtp;

public class OtpResultListener implements Response.Listener<String> {

    public final SignupOtp otpActivity;

    public final ProgressDialog progressDialog;

    public OtpResultListener(SignupOtp activity, ProgressDialog dialog) {
        this.otpActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(String result) {
        String response = (String) result;
        // The dialog is closed first, so it goes away whether the reply is empty, parses or
        // throws.
        progressDialog.dismiss();
        try {
            if (response.length() != 0) {
                // The raw reply is stored on the activity before parsing, so parseRegisterResponse
                // and later code can both reach it.
                otpActivity.parsedMessage = response;
                otpActivity.parseRegisterResponse(otpActivity.parsedMessage);
            } else {
                Toast.makeText(otpActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
