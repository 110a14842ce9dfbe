/*
 * Handles a successful SubViewStatus2 response. The dialog closes, a non-empty body is stored in
 * savedText and passed to parseStatusResponse, and an empty body shows "Result Empty". Unlike
 * SubViewStatusFinishErrorListener, nothing here finishes the activity.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import com.android.volley.Response;

/**
 * Success listener for SubViewStatus2: stores a non-empty response and
 * hands it to parseStatusResponse, otherwise shows "Result Empty".
 */
public class SubViewStatusResponseListener implements Response.Listener<String> {
    public final SubViewStatus2 activity;
    public final ProgressDialog dialog;

    public SubViewStatusResponseListener(SubViewStatus2 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        // An exception from length() on a null body or from parseStatusResponse ends in the empty
        // catch with no message.
        try {
            if (response.length() != 0) {
                activity.savedText = response;
                activity.parseStatusResponse(activity.savedText);
            } else {
                Toast.makeText(activity, "Result Empty", android.widget.Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            // Ignored
        }
    }
}
