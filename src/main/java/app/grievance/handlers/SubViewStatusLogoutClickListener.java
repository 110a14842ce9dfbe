/*
 * On confirmation in the status screen's logout dialog, closes the dialog, shows a loading dialog
 * that is not cancelable, and queues a POST to /UserLogout.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.SubViewStatus2;

import app.helpers.PopupHelper;

public class SubViewStatusLogoutClickListener implements DialogInterface.OnClickListener {

    public final SubViewStatus2 activity;

    public SubViewStatusLogoutClickListener(SubViewStatus2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = PopupHelper.buildUrl(activity.apiController, 0, new StringBuilder(), "/UserLogout");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The same progress dialog goes to both the response listener and the error listener, so
        // whichever runs closes it.
        SubViewStatusLogoutRequest request = new SubViewStatusLogoutRequest(activity, 1, url, new SubViewStatusLogoutResponseListener(activity, progressDialog), new StatusNetworkErrorListener(activity, progressDialog));
        request.setShouldCache(false);
        // No caching and a 120000 ms timeout with one retry, so a slow logout can run through two
        // attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        activity.requestQueue.add(request);
    }
}
