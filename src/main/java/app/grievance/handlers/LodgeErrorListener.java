/*
 * Volley error callback for lodge-screen requests: it dismisses the progress dialog it shares with
 * LodgeResponseListener, then shows a long toast on LodgeGriActivity, with the text picked by the
 * error's type.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeErrorListener implements Response.ErrorListener {


    public final LodgeGriActivity lodgeActivity;
    public final ProgressDialog progressDialog;

    /**
     * The dialog passed here must be the one shown for this request, since this is where it is
     * closed on failure.
     */
    public LodgeErrorListener(LodgeGriActivity lodgeActivity, ProgressDialog progressDialog) {
        this.lodgeActivity = lodgeActivity;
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
        Toast.makeText(lodgeActivity, message, Toast.LENGTH_LONG).show();
    }
}
