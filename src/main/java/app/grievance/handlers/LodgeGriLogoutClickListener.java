/*
 * Dialog button handler on the lodge screen that sends a logout POST (method 1) to "/UserLogout"
 * through the activity's mQueue. It first shows a non-cancelable progress dialog, then hands that
 * same dialog to LodgeGriResponseListener and LodgeGriErrorListener, and Volley calls one of them
 * when the request ends.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeGriLogoutClickListener implements DialogInterface.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriLogoutClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LodgeGriActivity a = activity;
        StringBuilder urlBuilder = new StringBuilder();
        String logoutUrl = PopupHelper.buildUrl(a.apiController, 0, urlBuilder, "/UserLogout");
        ProgressDialog progressDialog = new ProgressDialog(a);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user, so it stays up until a listener dismisses
        // it.
        progressDialog.show();
        LodgeGriRequest req = new LodgeGriRequest(a, 1, logoutUrl,
                new LodgeGriResponseListener(a, progressDialog),
                new LodgeGriErrorListener(a, progressDialog));
        req.setShouldCache(false);
        // The timeout is 120000 ms, with one retry and a backoff of 1.0. Volley adds timeout ×
        // backoff on a retry, so the second attempt waits 240000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        a.mQueue.add(req);
    }
}
