package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeGriTwitterClickListener implements View.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriTwitterClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // When no app handles the twitter scheme, startActivity throws
            // ActivityNotFoundException, which the catch below takes.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("twitter://user?screen_name=example_account")));
        }
        catch (Exception e)
        {
            // no Twitter app installed: open the profile in a browser
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://twitter.com/example_account")));
        }
        activity.menuPopup.dismiss();
    }
}
