package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.StatusActivity;
import com.selteza.mygrievance.Activity.SubViewStatus2;

/**
 * "Status" item in the SubViewStatus2 menu popup - launch StatusActivity.
 */
public class SubViewStatusOpenStatusClickListener implements View.OnClickListener {
    public final SubViewStatus2 activity;

    public SubViewStatusOpenStatusClickListener(SubViewStatus2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StatusActivity.class);
        // CLEAR_TOP finishes any activities above an existing StatusActivity in the task instead
        // of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra key and the preference key are both getSvaluue(17). A missing preference
        // reaches decrypt as an empty string.
        intent.putExtra(activity.apiController.getSvaluue(17),
                activity.crypto.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(intent);
        activity.menuPopup.dismiss();
    }
}
