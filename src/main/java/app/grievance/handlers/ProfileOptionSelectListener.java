/*
 * Applies a state picked from a list dialog on the profile screen and reloads the district
 * choices.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

public class ProfileOptionSelectListener implements DialogInterface.OnClickListener {

    public final UpdateProfileMainActivity activity;

    public ProfileOptionSelectListener(UpdateProfileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stateEdit.setText(activity.stateNames[which]);
        activity.stateCode = String.valueOf(activity.stateCodes[which]);
        dialog.dismiss();
        // The district text and code are cleared before loadDistricts runs, so no district from
        // the previous state stays selected.
        activity.districtEdit.setText("");
        activity.districtCode = "";
        activity.loadDistricts();
    }
}
