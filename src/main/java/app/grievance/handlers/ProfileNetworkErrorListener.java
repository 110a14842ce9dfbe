/*
 * Handles a failed profile-screen Volley request by closing the progress dialog and showing a long
 * toast, which names the connection as the cause only for NoConnectionError.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

public class ProfileNetworkErrorListener implements Response.ErrorListener {
    public final UpdateProfileMainActivity activity;
    public final ProgressDialog dialog;

    public ProfileNetworkErrorListener(UpdateProfileMainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closing the dialog first leaves the screen usable after any failure, whatever message
        // follows.
        dialog.dismiss();
        // Only NoConnectionError errors get the connectivity message. Every other error type gets the
        // generic one.
        String message = !(error instanceof NoConnectionError) ? "No Result. Check your details and try again" : "No internet Access, Check your internet connection.";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
