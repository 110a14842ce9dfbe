/*
 * Menu click handler on the status screen. It opens LodgeGriActivity with one string extra, read
 * from prefs and decrypted through objEncryption, then dismisses pwindo.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusLodgeClickListener implements View.OnClickListener
{
    public final StatusActivity activity;

    public StatusLodgeClickListener(StatusActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent lodgeIntent = new Intent(activity, LodgeGriActivity.class);
        // If LodgeGriActivity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking a second one.
        lodgeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key. An unset preference is sent as an
        // empty string.
        lodgeIntent.putExtra(activity.ac.getSvaluue(17),
                activity.objEncryption.decrypt(activity.prefs.getString(activity.ac.getSvaluue(17), ""), activity.ac.getSvaluue(2)));
        activity.startActivity(lodgeIntent);
        activity.pwindo.dismiss();
    }
}
