package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.m.b_2;

import com.selteza.mygrievance.Activity.SignupOtp;

public class OtpResultListener implements b_2 {

    public final SignupOtp otpActivity;

    public final ProgressDialog progressDialog;

    public OtpResultListener(SignupOtp activity, ProgressDialog dialog) {
        this.otpActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void a(Object result) {
        String response = (String) result;
        progressDialog.dismiss();
        try {
            if (response.length() != 0) {
                otpActivity.parsedMessage = response;
                otpActivity.parseRegisterResponse(otpActivity.parsedMessage);
            } else {
                Toast.makeText(otpActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
