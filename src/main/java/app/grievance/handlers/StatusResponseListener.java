/*
 * Volley success callback for the status screen's logout call: it dismisses the progress dialog,
 * then either stores a non-empty reply in sessionStr and passes it to parseLogoutMessage, or
 * toasts "Result Empty" for a zero-length reply.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusResponseListener implements Response.Listener<String> {

    public final StatusActivity statusActivity;
    public final ProgressDialog progressDialog;

    public StatusResponseListener(StatusActivity statusActivity, ProgressDialog progressDialog) {
        this.statusActivity = statusActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String result) {
        progressDialog.dismiss();
        try {
            // A null reply throws here and ends in the empty catch, as does any exception from
            // parseLogoutMessage.
            if (result.length() != 0) {
                // Stored first; parseLogoutMessage receives the field, not the local.
                statusActivity.sessionStr = result;
                statusActivity.parseLogoutMessage(statusActivity.sessionStr);
            } else {
                Toast.makeText(statusActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }


}
