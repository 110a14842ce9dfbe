package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.SubviewSatus;

/**
 * "Lodge Grievance" button in the SubviewSatus popup - go to
 * LodgeGriActivity.
 */
public class SubviewStatusLodgeGriClickListener implements View.OnClickListener {
    public final SubviewSatus activity;

    public SubviewStatusLodgeGriClickListener(SubviewSatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LodgeGriActivity.class);
        // CLEAR_TOP finishes activities above an existing LodgeGriActivity in the task instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is keyed by getSvaluue(17), the same key used to read the preference. If
        // missing, decrypt gets an empty string.
        intent.putExtra(activity.apiController.getSvaluue(17),
                activity.cryptoHelper.decrypt(activity.sharedPreferences.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
