package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.Response;

/**
 * Success listener for the district lookup: resets the parsed district
 * arrays and hands a non-empty response to parseDistricts.
 */
public class SignUpDistrictResponseListener implements Response.Listener<String> {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpDistrictResponseListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        String response = (String) rawResponse;
        // The dialog is dismissed before the try, so the spinner closes even if parseDistricts
        // throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.districtResponse = response;
                // The parsed arrays are reset before parsing, so a failed parse cannot leave the
                // previous response's districts behind.
                activity.parsedDistrictNames = new String[0];
                activity.parsedDistrictIds = new String[0];
                activity.parseDistricts(activity.districtResponse);
            } else {
                // An empty response leaves the parsed arrays as they were.
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
