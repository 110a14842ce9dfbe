package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SignUpActivity;

import com.android.volley.Response;

/**
 * Success listener for the country lookup: resets the parsed country
 * arrays and hands a non-empty response to loadCountries.
 */
public class SignUpCountryResponseListener implements Response.Listener<String> {
    public final SignUpActivity activity;
    public final ProgressDialog dialog;

    public SignUpCountryResponseListener(SignUpActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String rawResponse) {
        String response = (String) rawResponse;
        // The dialog is dismissed before the try, so the spinner closes even if loadCountries
        // throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.serverMessage = response;
                // The parsed arrays are reset before parsing, so a failed parse cannot leave the
                // previous response's countries behind.
                activity.countryNames = new String[0];
                activity.countryIds = new String[0];
                activity.loadCountries(activity.serverMessage);
            } else {
                // An empty response leaves the parsed arrays as they were.
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
