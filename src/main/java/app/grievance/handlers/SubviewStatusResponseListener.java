/*
 * Handles a successful SubviewSatus response. The dialog closes, a non-empty body is stored in
 * messageText and handed to parseReminderResponse, and an empty body shows "Result Empty".
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SubviewSatus;

import com.android.volley.Response;

/**
 * Success listener for SubviewSatus: stores a non-empty response and
 * hands it to parseReminderResponse, otherwise shows "Result Empty".
 */
public class SubviewStatusResponseListener implements Response.Listener<String> {
    public final SubviewSatus activity;
    public final ProgressDialog dialog;

    public SubviewStatusResponseListener(SubviewSatus activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            // length() is the only check, so a body of only spaces still counts as non-empty and
            // is parsed.
            if (response.length() != 0) {
                activity.messageText = response;
                activity.parseReminderResponse(activity.messageText);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
