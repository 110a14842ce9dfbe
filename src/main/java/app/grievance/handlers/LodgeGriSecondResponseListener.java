package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import com.android.volley.Response;

/**
 * Success listener for the grievance submission: stores a non-empty
 * response and hands it to parseSubmitResponse.
 */
public class LodgeGriSecondResponseListener implements Response.Listener<String> {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriSecondResponseListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed first so the spinner closes even when parsing fails.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                // Shares responseresult with LodgeGriResponseListener, so the field holds the
                // latest response of either kind. Errors are swallowed silently.
                activity.responseresult = response;
                activity.parseSubmitResponse(activity.responseresult);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
