package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignupOtp;

/**
 * On a failed OTP request, closes the progress dialog and shows a toast.
 */
public class SignupOtpNetworkErrorListener implements c.a.b.m.a_2 {
    public final SignupOtp otp;
    public final ProgressDialog dialog;

    public SignupOtpNetworkErrorListener(SignupOtp otp, ProgressDialog dialog) {
        this.otp = otp;
        this.dialog = dialog;
    }

    @Override
    public void a(c.a.b.q error) {
        dialog.dismiss();
        // Only c.a.b.j errors get the connectivity message. All other errors get the generic text.
        String message = !(error instanceof c.a.b.j) ? "No Result. Check your details and try again" : "No internet Access, Check your internet connection.";
        Toast.makeText(otp, message, Toast.LENGTH_LONG).show();
    }
}
