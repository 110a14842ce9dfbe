/*
 * Error callback for the OTP sign-up request: closes the progress dialog and shows a long toast,
 * with the connectivity text only when Volley reports no connection.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignupOtp;

public class SignupOtpNetworkErrorListener implements com.android.volley.Response.ErrorListener {
    public final SignupOtp otp;
    public final ProgressDialog dialog;

    public SignupOtpNetworkErrorListener(SignupOtp otp, ProgressDialog dialog) {
        this.otp = otp;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed before the toast so the dialog does not remain after the failed request.
        dialog.dismiss();
        // Only NoConnectionError errors get the connectivity message. All other errors get the generic text.
        String message = !(error instanceof com.android.volley.NoConnectionError) ? "No Result. Check your details and try again" : "No internet Access, Check your internet connection.";
        Toast.makeText(otp, message, Toast.LENGTH_LONG).show();
    }
}
