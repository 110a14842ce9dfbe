/*
 * Handles a failed Volley request from the home screen by closing its progress dialog and showing
 * a long toast that tells a lost connection apart from other failures.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.HomeActivity;

public class HomeNetworkErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeNetworkErrorListener(HomeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first, so the loading dialog does not stay on screen after the request has
        // ended.
        dialog.dismiss();
        // Only NoConnectionError errors get the connectivity message. All other errors get the generic text.
        String message = !(error instanceof NoConnectionError) ? "No Result. Check your details and try again" : "No internet Access, Check your internet connection.";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
