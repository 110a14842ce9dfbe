/*
 * Menu click handler on the status screen. It opens HomeActivity with one string extra, read from
 * prefs and decrypted by objEncryption, then dismisses pwindo.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusHomeClickListener implements View.OnClickListener
{
    public final StatusActivity activity;

    public StatusHomeClickListener(StatusActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent home = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP returns to an existing HomeActivity in the task by closing the activities
        // above it, instead of adding a new copy.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key. An unset preference is passed as an
        // empty string.
        home.putExtra(activity.ac.getSvaluue(17),
                activity.objEncryption.decrypt(activity.prefs.getString(activity.ac.getSvaluue(17), ""), activity.ac.getSvaluue(2)));
        activity.startActivity(home);
        activity.pwindo.dismiss();
    }
}
