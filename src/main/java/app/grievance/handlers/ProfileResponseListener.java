/*
 * Receives the profile screen's reply and closes the progress dialog. For a non-empty body it
 * stores the body in profileResponse and rebuilds the country lists from it.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

public class ProfileResponseListener implements Response.Listener<String> {
    public final UpdateProfileMainActivity activity;
    public final ProgressDialog dialog;

    public ProfileResponseListener(UpdateProfileMainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String response = (String) obj;
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.profileResponse = response;
                // Both country arrays are reset to empty before parsing, so each reply starts from
                // empty lists.
                activity.countryCodes = new String[0];
                activity.countryNames = new String[0];
                activity.parseCountries(activity.profileResponse);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
