/*
 * Closes the status screen's loading dialog and, for a non-empty logout reply, stores it in
 * parsedText and passes it to parseLogoutResponse.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.selteza.mygrievance.Activity.SubViewStatus2;

public class SubViewStatusLogoutResponseListener implements Response.Listener<String> {
    public final SubViewStatus2 activity;
    public final ProgressDialog dialog;

    public SubViewStatusLogoutResponseListener(SubViewStatus2 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            // An empty body shows "Result Empty"; a null body throws inside the try and is caught,
            // so nothing is shown.
            if (response.length() != 0) {
                activity.parsedText = response;
                activity.parseLogoutResponse(activity.parsedText);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
