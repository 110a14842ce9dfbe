package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.ChangePassword;

/**
 * Volley error callback for change-password requests: it closes the progress dialog it shares with
 * the matching response listener, then shows a long toast on the activity, worded by the error's
 * type.
 */
public class ChangePasswordErrorListener implements Response.ErrorListener {


    public final ChangePassword changePasswordActivity;
    public final ProgressDialog progressDialog;

    /**
     * Both arguments are kept as given: the activity supplies the toast's context and the dialog
     * is the one opened before the request was queued.
     */
    public ChangePasswordErrorListener(ChangePassword changePassword, ProgressDialog dialog2) {
        this.changePasswordActivity = changePassword;
        this.progressDialog = dialog2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before the message is chosen, so the blocking dialog goes away on every
        // failure whatever its type.
        progressDialog.dismiss();
        String message;
        // NoConnectionError gets the connectivity message. Every other VolleyError gets the generic one.
        if (error instanceof NoConnectionError) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";

        }
        Toast.makeText(changePasswordActivity, message, Toast.LENGTH_LONG).show();
    }
}
