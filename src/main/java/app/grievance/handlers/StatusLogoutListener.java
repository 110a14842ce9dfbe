/*
 * Confirm button handler on the status screen that sends the logout call. It closes the confirm
 * dialog, builds the /UserLogout URL from the activity's ac through PopupHelper.buildUrl, shows a
 * blocking progress dialog and queues a StatusRequest. StatusResponseListener and
 * StatusErrorListener share that dialog, and whichever one runs dismisses it.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusLogoutListener implements DialogInterface.OnClickListener {

    public final StatusActivity statusActivity;

    public StatusLogoutListener(StatusActivity statusActivity) {
        this.statusActivity = statusActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = PopupHelper.buildUrl(statusActivity.ac, 0, new StringBuilder(), "/UserLogout");
        ProgressDialog dialog2 = new ProgressDialog(statusActivity);
        dialog2.setMessage("Loading...");
        // Back presses can't close it, so it stays up until one of the listeners dismisses it.
        dialog2.setCancelable(false);
        dialog2.show();
        com.android.volley.Request request = new StatusRequest(
                statusActivity,
                1,
                url,
                new StatusResponseListener(statusActivity, dialog2),
                new StatusErrorListener(statusActivity, dialog2)
        );
        // Volley's cache is skipped, so each confirm sends a fresh request.
        request.setShouldCache(false);
        // A 120000 ms timeout with one retry. With a 1.0 multiplier Volley adds 120000 × 1.0 on
        // retry, so the second try waits 240000 ms.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 1, 1.0f));
        statusActivity.requestQueue.add(request);
    }
}
