package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for SignUpActivity requests: dismisses the progress
 * dialog and toasts a connectivity or no-result message.
 */
public class SignUpToastErrorListener implements Response.ErrorListener {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    /**
     * SignUpStateClickListener passes this listener for /getDist, so it receives that call's
     * non-cancelable progress dialog.
     */
    public SignUpToastErrorListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the toast. Only NoConnectionError errors get the connectivity text.
        dialog.dismiss();
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
