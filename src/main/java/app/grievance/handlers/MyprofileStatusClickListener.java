/*
 * Menu click handler on the profile screen. It opens StatusActivity with one string extra, taken
 * from the activity's preferences and decrypted through its crypto field, then dismisses
 * mPopupWindow.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.MyprofileActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

public class MyprofileStatusClickListener implements View.OnClickListener
{
    public final MyprofileActivity activity;

    public MyprofileStatusClickListener(MyprofileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent statusIntent = new Intent(activity, StatusActivity.class);
        // With CLEAR_TOP, an existing StatusActivity in the task has the activities above it
        // closed instead of a second copy being stacked.
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key. An unset preference is sent as an empty string.
        statusIntent.putExtra(activity.apiController.getSvaluue(17),
                activity.crypto.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(statusIntent);
        activity.mPopupWindow.dismiss();
    }
}
