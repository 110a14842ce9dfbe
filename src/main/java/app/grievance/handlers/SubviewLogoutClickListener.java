/*
 * Dialog button handler on the subview screen that logs out. It closes the tapped dialog, shows a
 * non-cancelable progress dialog and queues a SubviewLogoutRequest to "/UserLogout" on
 * requestQueue. The success reply goes to SubviewLogoutResponseListener and failures go to
 * SubviewErrorListener, and both share the one progress dialog.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewLogoutClickListener implements DialogInterface.OnClickListener
{
    public final SubviewSatus subview;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The choice dialog closes first, so only the progress dialog is showing while the request
        // runs.
        dialog.dismiss();
        SubviewSatus s = subview;
        StringBuilder urlBuilder = new StringBuilder();
        String logoutUrl = PopupHelper.buildUrl(s.apiController, 0, urlBuilder, "/UserLogout");
        ProgressDialog progressDialog = new ProgressDialog(s);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        SubviewLogoutRequest req = new SubviewLogoutRequest(s, 1, logoutUrl,
                new SubviewLogoutResponseListener(s, progressDialog),
                new SubviewErrorListener(s, progressDialog));
        req.setShouldCache(false);
        // The timeout is 120000 ms with one retry; with a backoff of 1.0 the retry waits 240000
        // ms.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        s.requestQueue.add(req);
    }

    public SubviewLogoutClickListener(SubviewSatus subviewSatus)
    {
        this.subview = subviewSatus;
    }
}
