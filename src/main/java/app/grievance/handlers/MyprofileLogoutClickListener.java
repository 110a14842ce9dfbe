/*
 * Dialog button handler on the profile screen. It closes the tapped dialog, shows a non-cancelable
 * progress dialog and queues a logout POST to "/UserLogout" on serviceHandle. The progress dialog
 * is passed to both MyprofileResponseListener and MyprofileErrorListener, and Volley calls one of
 * them when the request finishes.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.android.volley.DefaultRetryPolicy;
import com.selteza.mygrievance.Activity.MyprofileActivity;

public class MyprofileLogoutClickListener implements DialogInterface.OnClickListener
{
    public final MyprofileActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The choice dialog is closed before the request starts, so only the progress dialog
        // remains on screen.
        dialog.dismiss();
        MyprofileActivity a = activity;
        StringBuilder urlBuilder = new StringBuilder();
        String logoutUrl = PopupHelper.buildUrl(a.apiController, 0, urlBuilder, "/UserLogout");
        ProgressDialog progressDialog = new ProgressDialog(a);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyprofileRequest req = new MyprofileRequest(a, 1, logoutUrl,
                new MyprofileResponseListener(a, progressDialog),
                new MyprofileErrorListener(a, progressDialog));
        req.setShouldCache(false);
        // The timeout is 120000 ms with one retry. With a backoff of 1.0 the retry waits 240000
        // ms.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        a.serviceHandle.add(req);
    }

    public MyprofileLogoutClickListener(MyprofileActivity activity)
    {
        this.activity = activity;
    }
}
