/*
 * Volley error callback for the signup OTP screen: it dismisses the progress dialog it shares with
 * the request's success listener, then shows a long toast on SignupOtp, with the text chosen by
 * the error's type.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.SignupOtp;

public class OtpErrorListener implements Response.ErrorListener {


    public final SignupOtp otpActivity;
    public final ProgressDialog progressDialog;

    /**
     * The dialog given here must be the one shown for this request, since this listener closes it
     * on failure.
     */
    public OtpErrorListener(SignupOtp otpActivity, ProgressDialog progressDialog) {
        this.otpActivity = otpActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before the branch, so the dialog closes whatever the error type.
        progressDialog.dismiss();
        String message;
        // Errors of type NoConnectionError get the connectivity message. Every other VolleyError gets the generic message.
        if (error instanceof NoConnectionError) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";
        }
        Toast.makeText(otpActivity, message, Toast.LENGTH_LONG).show();
    }
}
