/*
 * Menu click handler on the profile screen that opens a YouTube link with ACTION_VIEW, then
 * dismisses mPopupWindow.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.MyprofileActivity;

public class MyprofileYoutubeClickListener implements View.OnClickListener
{
    public final MyprofileActivity activity;

    public MyprofileYoutubeClickListener(MyprofileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // There is no fallback. If nothing handles the link, startActivity throws and mPopupWindow
        // stays open.
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://youtu.be/5SUy2KFAcJg")));
        activity.mPopupWindow.dismiss();
    }
}
