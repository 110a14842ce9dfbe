package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.Response;

/**
 * Success listener for the /getDist lookup: resets the state arrays and
 * hands a non-empty response to parseStates.
 */
public class SignUpStateResponseListener implements Response.Listener<String> {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpStateResponseListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        String response = (String) rawResponse;
        // The dialog is dismissed before the try, so the spinner closes even if parseStates
        // throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.stateResponse = response;
                // The arrays are reset before parsing, so the previous district's states are gone
                // even if parseStates fails.
                activity.stateIds = new String[0];
                activity.stateNames = new String[0];
                activity.parseStates(activity.stateResponse);
            } else {
                // An empty response leaves the earlier state arrays untouched.
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
