package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import com.android.volley.Response;

/**
 * Success listener for LodgeGriActivity: stores a non-empty response and
 * hands it to parseLogoutResponse, otherwise shows "Result Empty".
 */
public class LodgeGriResponseListener implements Response.Listener<String> {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriResponseListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed first so it closes whatever parsing does.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                // LodgeGriSecondResponseListener also writes responseresult, so it holds whichever
                // response arrived last. Exceptions below are swallowed silently.
                activity.responseresult = response;
                activity.parseLogoutResponse(activity.responseresult);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
