package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LodgeGriActivity;

/**
 * Popup menu item on the lodge screen that opens the home screen.
 */
public class LodgeGriHomeClickListener implements View.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriHomeClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent home = new Intent(activity, HomeActivity.class);
        // If a home instance is already running, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name and the preference key are the same string. An unset preference is passed
        // on as an empty string.
        home.putExtra(activity.apiController.getSvaluue(17),
                activity.cipher.decrypt(activity.prefs.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(home);
        activity.menuPopup.dismiss();
    }
}
