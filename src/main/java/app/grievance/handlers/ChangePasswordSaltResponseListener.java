/*
 * Handles a successful change-password reply by closing the progress dialog. A non-empty body is
 * stored on the activity and handed to it for session-id parsing, and an empty body only shows a
 * toast.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.ChangePassword;

/**
 * Like ChangePasswordResponseListener, but a non-empty response goes to parseSessionIdResponse
 * instead.
 */
public class ChangePasswordSaltResponseListener implements Response.Listener<String> {

    public final ChangePassword changePasswordActivity;
    public final ProgressDialog progressDialog;

    public ChangePasswordSaltResponseListener(ChangePassword changePasswordActivity, ProgressDialog progressDialog) {
        this.changePasswordActivity = changePasswordActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String o) {
        String result = (String) o;
        // Dismissed before parsing, so it closes even if parsing throws.
        progressDialog.dismiss();
        try {
            if (result.length() != 0) {
                // Stored first because the parse call is passed the activity field, not the local
                // string. An empty reply leaves the earlier result in place, and a null string
                // would throw inside the try and be swallowed.
                changePasswordActivity.result = result;
                changePasswordActivity.parseSessionIdResponse(changePasswordActivity.result);
            } else {
                Toast.makeText(changePasswordActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }

}
