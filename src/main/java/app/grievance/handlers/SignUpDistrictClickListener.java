package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SignUpActivity;

/**
 * When the user picks a district, set the district label and remember the
 * district code for submission.
 */
public class SignUpDistrictClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpDistrictClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same index is used for names and IDs, so the two arrays must stay parallel.
        activity.spinnrdistrict.setText(activity.districtNames[which]);

        // districtCodes holds Strings, so a null entry becomes the text "null".
        activity.districtCode = String.valueOf(activity.districtCodes[which]);
        dialog.dismiss();
    }
}
