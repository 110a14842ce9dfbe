package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.ChangePassword;

/**
 * Change-password menu item that opens the social profile, trying the app first and the web page
 * second.
 */
public class ChangePasswordTwitterClickListener implements View.OnClickListener
{
    public final ChangePassword changePassword;

    public ChangePasswordTwitterClickListener(ChangePassword changePassword)
    {
        this.changePassword = changePassword;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // When no app handles the scheme, startActivity throws ActivityNotFoundException, and
            // the catch falls back to the web page.
            changePassword.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("twitter://user?screen_name=example_account")));
        }
        catch (Exception e)
        {
            // no Twitter app installed: open the profile in a browser
            changePassword.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://twitter.com/example_account")));
        }
        // Reached after either branch. The menu on this screen is popupwindow_obj.
        changePassword.popupwindow_obj.dismiss();
    }
}
