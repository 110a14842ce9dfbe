package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.ChangePassword;

/**
 * Change-password menu item that opens the video link.
 */
public class ChangePasswordYoutubeClickListener implements View.OnClickListener
{
    public final ChangePassword changePassword;

    public ChangePasswordYoutubeClickListener(ChangePassword changePassword)
    {
        this.changePassword = changePassword;
    }

    @Override
    public void onClick(View v)
    {
        // There is no fallback. If no activity handles the link, startActivity throws and
        // popupwindow_obj stays open.
        changePassword.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://youtu.be/5SUy2KFAcJg")));
        changePassword.popupwindow_obj.dismiss();
    }
}
