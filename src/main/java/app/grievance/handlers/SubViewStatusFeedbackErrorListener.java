/*
 * Error callback for a status-screen request. It closes the progress dialog it was given, then
 * shows a long toast whose text depends on the failure type.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.SubViewStatus2;

public class SubViewStatusFeedbackErrorListener implements Response.ErrorListener {

    public final SubViewStatus2 statusActivity;

    public final ProgressDialog progressDialog;

    public SubViewStatusFeedbackErrorListener(SubViewStatus2 status, ProgressDialog dialog) {
        this.statusActivity = status;
        this.progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        String msg;
        // Only a NoConnectionError gets the connectivity text. Timeouts, server errors and any
        // other VolleyError fall to the generic message.
        if (error instanceof NoConnectionError) {
            msg = "No internet Access, Check your internet connection.";
        } else {
            msg = "No Result. Check your details and try again";
        }
        Toast.makeText(statusActivity, msg, Toast.LENGTH_LONG).show();
    }
}
