/*
 * Handles a failed Volley request for the change-password screen. It closes the progress dialog it
 * was given, then shows a long toast: the internet message for a NoConnectionError and a generic
 * "check your details" message for any other error.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.ChangePassword;

public class ChangePasswordSaltErrorListener implements Response.ErrorListener
{
    public final ChangePassword changePassword;
    public final ProgressDialog dialog;

    public ChangePasswordSaltErrorListener(ChangePassword changePassword, ProgressDialog dialog)
    {
        this.changePassword = changePassword;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
        String msg = "No Result. Check your details and try again";
        // NoConnectionError is the only type checked, so a timeout or a server error falls through
        // to the default text set above.
        if (error instanceof NoConnectionError)
            msg = "No internet Access, Check your internet connection.";
        Toast.makeText(changePassword, msg, Toast.LENGTH_LONG).show();
    }
}
