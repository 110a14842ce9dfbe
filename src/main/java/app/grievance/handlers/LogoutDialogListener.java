/*
 * Confirm button handler on the change-password screen that sends the logout call. It closes the
 * confirm dialog, builds the /UserLogout URL with PopupHelper.buildUrl, shows a blocking progress
 * dialog and queues a ChangePasswordLogoutRequest on the activity's requestQueue. The same
 * progress dialog goes to both ChangePasswordResponseListener and ChangePasswordErrorListener, and
 * either one dismisses it when the call ends.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.helpers.PopupHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selteza.mygrievance.Activity.ChangePassword;

public class LogoutDialogListener implements DialogInterface.OnClickListener{

    public final ChangePassword changePasswordActivity;

    public LogoutDialogListener(ChangePassword changePassword) {
        this.changePasswordActivity = changePassword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = PopupHelper.buildUrl(changePasswordActivity.apiController, 0, new StringBuilder(), "/UserLogout");
        ProgressDialog dialog2 = new ProgressDialog(changePasswordActivity);
        dialog2.setMessage("Loading...");
        // Back presses can't close it, so it stays up until one of the two listeners dismisses it.
        dialog2.setCancelable(false);
        dialog2.show();
        Request<String> request = new ChangePasswordLogoutRequest(
                changePasswordActivity,
                1,
                url,
                new ChangePasswordResponseListener(changePasswordActivity, dialog2),
                new ChangePasswordErrorListener(changePasswordActivity, dialog2)
        );
        // Volley's cache is skipped, so each confirm sends a fresh request to the server.
        request.setShouldCache(false);
        // A 120000 ms timeout with one retry. With a 1.0 multiplier Volley adds 120000 × 1.0 on
        // retry, so the second try waits 240000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        changePasswordActivity.requestQueue.add(request);
    }
}
