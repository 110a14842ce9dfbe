/*
 * Closes the login screen's progress dialog and, for a non-empty reply, stores it in loginResult
 * and passes it to handleSaltResponse.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.LoginActivity;

public class LoginSecondResponseListener implements com.android.volley.Response.Listener<String> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginSecondResponseListener(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String response = (String) obj;
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                // This writes the same loginResult field that LoginResponseListener fills, so the
                // field holds whichever reply arrived last.
                activity.loginResult = response;
                activity.handleSaltResponse(activity.loginResult);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
