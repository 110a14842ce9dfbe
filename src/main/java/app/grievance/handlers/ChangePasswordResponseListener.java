/*
 * Volley success callback for the change-password screen's logout request: it dismisses the shared
 * progress dialog, then either stores a non-empty reply on the activity and passes it to
 * parseLogoutResponse, or toasts "Result Empty" for a zero-length reply.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.ChangePassword;

public class ChangePasswordResponseListener implements Response.Listener<String> {


    public final ChangePassword changePasswordActivity;
    public final ProgressDialog progressDialog;

    public ChangePasswordResponseListener(ChangePassword changePassword, ProgressDialog dialog2) {
        this.changePasswordActivity = changePassword;
        this.progressDialog = dialog2;
    }

    @Override
    public void onResponse(String o) {
        String result = (String) o;
        progressDialog.dismiss();
        try {
            // A null reply throws here and, like any exception from parseLogoutResponse, lands in
            // the empty catch, so no toast is shown.
            if (result.length() != 0) {
                // Stored first; parseLogoutResponse receives the activity field, not the local.
                changePasswordActivity.result = result;
                changePasswordActivity.parseLogoutResponse(changePasswordActivity.result);
            } else {
                Toast.makeText(changePasswordActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }

}
