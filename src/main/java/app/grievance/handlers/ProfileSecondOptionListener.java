/*
 * Applies a district picked from a list dialog on the profile screen.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

public class ProfileSecondOptionListener implements DialogInterface.OnClickListener {

    public final UpdateProfileMainActivity activity;

    public ProfileSecondOptionListener(UpdateProfileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the parallel districtNames and districtCodes arrays; the code is stored as
        // a string.
        activity.districtEdit.setText(activity.districtNames[which]);
        activity.districtCode = String.valueOf(activity.districtCodes[which]);
        dialog.dismiss();
    }
}
