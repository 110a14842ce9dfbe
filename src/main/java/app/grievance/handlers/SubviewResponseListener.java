/*
 * Volley success callback for SubviewSatus: it dismisses the progress dialog, then either stores a
 * non-empty reply in pendingMessage and passes it to parseGetStatusResponse, or toasts "Result
 * Empty" for a zero-length reply.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewResponseListener implements Response.Listener<String> {

    public final ProgressDialog progressDialog;
    public final SubviewSatus subviewActivity;

    public SubviewResponseListener(SubviewSatus activity, ProgressDialog progressDialog2) {
        this.subviewActivity = activity;
        this.progressDialog = progressDialog2;
    }

    @Override
    public void onResponse(String result) {
        progressDialog.dismiss();
        try {
            // A null reply throws here and goes to the empty catch, as does any exception from
            // parseGetStatusResponse.
            if (result.length() != 0) {
                // Stored first; the parser receives the field, not the local.
                subviewActivity.pendingMessage = result;
                subviewActivity.parseGetStatusResponse(subviewActivity.pendingMessage);
            } else {
                Toast.makeText(subviewActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }
}
