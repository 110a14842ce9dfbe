/*
 * Receives the home screen's logout reply, closes the progress dialog and hands any non-empty body
 * to the activity.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.selteza.mygrievance.Activity.HomeActivity;

public class HomeResponseListener implements Response.Listener<String> {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeResponseListener(HomeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String response = (String) obj;
        dialog.dismiss();
        try {
            // A null body throws here and is caught below, so neither the handler nor the toast
            // runs.
            if (response.length() != 0) {
                // The body is stored on the activity first, and handleLogoutResponse is then
                // called with that same field.
                activity.message = response;
                activity.handleLogoutResponse(activity.message);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
