package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.Response;

/**
 * Success listener for the /getDist lookup: resets the district arrays and
 * hands a non-empty response to loadDistricts.
 */
public class SignUpDistrictsResponseListener implements Response.Listener<String> {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpDistrictsResponseListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        String response = (String) rawResponse;
        // The dialog is dismissed before the try, so the spinner closes even if loadDistricts
        // throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.serverMessage = response;
                // The arrays are reset before parsing, so the previous state's districts are gone
                // even if loadDistricts fails.
                activity.districtCodes = new String[0];
                activity.districtNames = new String[0];
                activity.loadDistricts(activity.serverMessage);
            } else {
                // An empty response leaves the earlier district arrays untouched.
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
