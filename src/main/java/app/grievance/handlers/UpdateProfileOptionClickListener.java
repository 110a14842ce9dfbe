package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

/**
 * When the user picks an entry from the chooser dialog, write its label
 * into selectedField, stash its ID, dismiss the dialog and call
 * refreshProfile.
 */
public class UpdateProfileOptionClickListener implements DialogInterface.OnClickListener {
    public final UpdateProfileMainActivity activity;

    public UpdateProfileOptionClickListener(UpdateProfileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One index picks both the label and the ID, so optionNames and optionIds must stay
        // parallel.
        activity.selectedField.setText(activity.optionNames[which]);
        activity.selectedId = String.valueOf(activity.optionIds[which]);
        dialog.dismiss();
        // Called last so refreshProfile sees the new selectedId and field text.
        activity.refreshProfile();
    }
}
