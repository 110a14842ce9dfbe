package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.ForgetOtp;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for ForgetOtp: dismisses the progress dialog and
 * toasts a connectivity or no-result message.
 */
public class ForgetOtpErrorListener implements Response.ErrorListener {
    public final ForgetOtp activity;
    public final ProgressDialog dialog;

    public ForgetOtpErrorListener(ForgetOtp activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog closes before the message is chosen, so the spinner always goes away.
        dialog.dismiss();
        // A NoConnectionError shows the connectivity text. Any other error type shows the no-result text.
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
