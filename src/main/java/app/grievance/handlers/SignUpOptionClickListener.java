package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SignUpActivity;

/**
 * When the user picks a state, set the state label and remember the
 * state ID for submission.
 */
public class SignUpOptionClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpOptionClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same index is used for names and IDs, so the two arrays must stay parallel.
        activity.stateField.setText(activity.stateNames[which]);

        // stateIds holds Strings, so a null entry becomes the text "null".
        activity.stateId = String.valueOf(activity.stateIds[which]);
        dialog.dismiss();
    }
}
