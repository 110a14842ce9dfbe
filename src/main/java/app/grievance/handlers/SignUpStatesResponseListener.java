/*
 * Closes the sign-up progress dialog and, for a non-empty reply, stores the body in serverMessage,
 * empties the state arrays and calls loadStates with it.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

/**
 * Passes the /getStates response to the activity for parsing.
 */
public class SignUpStatesResponseListener implements com.android.volley.Response.Listener<String> {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpStatesResponseListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String response = (String) obj;
        dialog.dismiss();
        try {
            // An empty reply shows "Result Empty"; a null one throws inside the try and is caught.
            if (response.length() != 0) {
                activity.serverMessage = response;
                // The code and name arrays are both emptied before loadStates runs, so they start
                // each reply at the same length of zero.
                activity.stateCodes = new String[0];
                activity.stateNames = new String[0];
                activity.loadStates(activity.serverMessage);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
