/*
 * A Volley success listener for the status request. It dismisses the progress dialog, then passes
 * a non-empty reply to SubViewStatus2.parseFeedbackResponse, or shows an empty-result toast.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.SubViewStatus2;

public class StatusResultListener implements Response.Listener<String> {

    public final SubViewStatus2 statusActivity;

    public final ProgressDialog progressDialog;

    public StatusResultListener(SubViewStatus2 status, ProgressDialog dialog) {
        this.statusActivity = status;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // This runs before the reply is examined, so the dialog closes in every outcome, including
        // a thrown exception.
        progressDialog.dismiss();
        try {
            if (response.length() != 0) {
                // The reply is saved in parsedText first, and the same value is then parsed.
                statusActivity.parsedText = response;
                statusActivity.parseFeedbackResponse(statusActivity.parsedText);
            } else {
                Toast.makeText(statusActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
