package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.StatusActivity;

/**
 * Volley error callback for status-screen requests: it dismisses the progress dialog it shares
 * with StatusResponseListener, then shows a long toast on StatusActivity, with the text chosen by
 * the error's type.
 */
public class StatusErrorListener implements Response.ErrorListener {


    public final StatusActivity statusActivity;
    public final ProgressDialog progressDialog;

    /**
     * The dialog given here must be the one shown for this request, since this listener closes it
     * on failure.
     */
    public StatusErrorListener(StatusActivity statusActivity, ProgressDialog progressDialog) {
        this.statusActivity = statusActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first, so the dialog closes on both branches before the toast appears.
        progressDialog.dismiss();
        String message;
        // NoConnectionError gets the connectivity message. Any other error gets the generic one.
        if (error instanceof NoConnectionError) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";
        }
        Toast.makeText(statusActivity, message, Toast.LENGTH_LONG).show();
    }

}
