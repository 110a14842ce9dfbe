/*
 * Menu click handler that opens a YouTube link with an ACTION_VIEW intent, then dismisses
 * menuPopup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeGriYoutubeClickListener implements View.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriYoutubeClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // There is no fallback here. If nothing handles the link, startActivity throws and the
        // popup stays open.
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://youtu.be/5SUy2KFAcJg")));
        activity.menuPopup.dismiss();
    }
}
