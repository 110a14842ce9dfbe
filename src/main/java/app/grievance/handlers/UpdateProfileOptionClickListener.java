package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

/**
 * When the user picks an entry from the chooser dialog, write its label
 * into countryEdit, stash its ID, dismiss the dialog and call
 * loadStates.
 */
public class UpdateProfileOptionClickListener implements DialogInterface.OnClickListener {
    public final UpdateProfileMainActivity activity;

    public UpdateProfileOptionClickListener(UpdateProfileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One index picks both the label and the ID, so countryNames and countryCodes must stay
        // parallel.
        activity.countryEdit.setText(activity.countryNames[which]);
        activity.countryCode = String.valueOf(activity.countryCodes[which]);
        dialog.dismiss();
        // Called last so loadStates sees the new countryCode and field text.
        activity.loadStates();
    }
}
