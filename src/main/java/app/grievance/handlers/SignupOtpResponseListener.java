/*
 * Closes the OTP screen's progress dialog and, for a non-empty reply, stores it in parsedText and
 * passes it to parseOtpResponse.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignupOtp;

public class SignupOtpResponseListener implements com.android.volley.Response.Listener<String> {
    public final SignupOtp otp;
    public final ProgressDialog dialog;

    public SignupOtpResponseListener(SignupOtp otp, ProgressDialog dialog) {
        this.otp = otp;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String response = (String) obj;
        dialog.dismiss();
        try {
            // An empty reply gets a "Result Empty" toast; a null reply throws inside the try and
            // is caught with no message.
            if (response.length() != 0) {
                otp.parsedText = response;
                otp.parseOtpResponse(otp.parsedText);
            } else {
                Toast.makeText(otp, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
