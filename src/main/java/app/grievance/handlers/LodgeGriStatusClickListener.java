/*
 * Menu click handler on the lodge screen. It opens StatusActivity with one string extra, read from
 * the activity's preferences and decrypted by its cipher, then closes menuPopup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

public class LodgeGriStatusClickListener implements View.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriStatusClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent statusIntent = new Intent(activity, StatusActivity.class);
        // If a StatusActivity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another copy on top.
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name matches the preference key. An unset preference is sent as an
        // empty string.
        statusIntent.putExtra(activity.apiController.getSvaluue(17),
                activity.cipher.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(statusIntent);
        activity.menuPopup.dismiss();
    }
}
