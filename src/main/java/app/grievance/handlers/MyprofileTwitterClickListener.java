package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.MyprofileActivity;

public class MyprofileTwitterClickListener implements View.OnClickListener
{
    public final MyprofileActivity activity;

    public MyprofileTwitterClickListener(MyprofileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // When no installed app handles the twitter scheme, startActivity throws
            // ActivityNotFoundException, and the catch opens the browser page instead.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("twitter://user?screen_name=example_account")));
        }
        catch (Exception e)
        {
            // no Twitter app installed: open the profile in a browser
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://twitter.com/example_account")));
        }
        activity.mPopupWindow.dismiss();
    }
}
