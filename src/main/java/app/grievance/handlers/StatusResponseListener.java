package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.m.b_2;

import com.selteza.mygrievance.Activity.StatusActivity;

/**
 * Stores a non-empty logout response and parses its message. An empty response shows a toast.
 */
public class StatusResponseListener implements b_2 {

    public final StatusActivity statusActivity;
    public final ProgressDialog progressDialog;

    public StatusResponseListener(StatusActivity statusActivity, ProgressDialog progressDialog) {
        this.statusActivity = statusActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object o) {
        String result = (String) o;
        // Dismissed before parsing, so it closes even when parsing throws.
        progressDialog.dismiss();
        try {
            if (result.length() != 0) {
                statusActivity.logoutResult = result;
                statusActivity.parseLogoutMessage(statusActivity.logoutResult);
            } else {
                Toast.makeText(statusActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }


}
