/*
 * Handles a successful ForgetOtp response. The progress dialog closes first, then a non-empty body
 * is saved in lastMessage and parsed by parseOtpResponse, while an empty body only shows a toast.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.ForgetOtp;

import com.android.volley.Response;

/**
 * Success listener for ForgetOtp: stores a non-empty response and
 * hands it to parseOtpResponse, otherwise shows "Result Empty".
 */
public class ForgetOtpResponseListener implements Response.Listener<String> {
    public final ForgetOtp activity;
    public final ProgressDialog dialog;

    public ForgetOtpResponseListener(ForgetOtp activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        // The parameter is already a String, so this cast does nothing.
        String response = (String) rawResponse;
        // This runs before the try, so the dialog closes even when parsing throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.lastMessage = response;
                activity.parseOtpResponse(activity.lastMessage);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
