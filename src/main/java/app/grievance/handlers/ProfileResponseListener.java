package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

/**
 * Passes the profile response to the activity for parsing.
 */
public class ProfileResponseListener implements c.a.b.m.b_2 {
    public final UpdateProfileMainActivity activity;
    public final ProgressDialog dialog;

    public ProfileResponseListener(UpdateProfileMainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(Object obj) {
        String response = (String) obj;
        // The dialog is dismissed before parsing, so it closes even if handling throws.
        dialog.dismiss();
        try {
            if (response.length() != 0) {
                activity.profileResponse = response;
                // Both id lists are emptied before parsing, so ids from an earlier response cannot
                // survive a shorter reply.
                activity.primaryIds = new String[0];
                activity.secondaryIds = new String[0];
                activity.handleProfileResponse(activity.profileResponse);
            } else {
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }
}
