/*
 * On the confirm button of a logout dialog, this closes the dialog, shows a loading dialog that is
 * not cancelable, and queues a POST to /UserLogout. Its success and error listeners both get that
 * loading dialog so they can close it.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.HomeActivity;

import app.helpers.PopupHelper;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final HomeActivity activity;

    public LogoutConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = PopupHelper.buildUrl(activity.apiController, 0, new StringBuilder(), "/UserLogout");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Shown before the request is queued, so it is already visible when either listener
        // dismisses it.
        progressDialog.show();
        HomeRequest request = new HomeRequest(activity, 1, url, new HomeResponseListener(activity, progressDialog), new HomeNetworkErrorListener(activity, progressDialog));
        request.setShouldCache(false);
        // Each attempt may take 120000 ms and one retry is allowed; caching is off, so each logout
        // goes to the server.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        activity.requestQueue.add(request);
    }
}
