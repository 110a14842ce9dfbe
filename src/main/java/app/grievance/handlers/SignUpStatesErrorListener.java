package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

/**
 * On a failed /getStates request, closes the progress dialog and shows a toast.
 */
public class SignUpStatesErrorListener implements com.android.volley.Response.ErrorListener {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpStatesErrorListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.dismiss();
        // Only NoConnectionError errors get the connectivity message. Every other error type gets the
        // generic one.
        String message = !(error instanceof com.android.volley.NoConnectionError) ? "No Result. Check your details and try again" : "No internet Access, Check your internet connection.";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
