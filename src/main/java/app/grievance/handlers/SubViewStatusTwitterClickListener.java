/*
 * Opens a profile through the twitter: scheme, and falls back to the matching https page if
 * starting that intent throws. The SubViewStatus2 menu popup is dismissed on either path.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.SubViewStatus2;

/**
 * Opens the Twitter profile in the app, falling back to the web page.
 */
public class SubViewStatusTwitterClickListener implements View.OnClickListener {
    public final SubViewStatus2 activity;

    public SubViewStatusTwitterClickListener(SubViewStatus2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles this scheme,
            // which sends control to the web fallback.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=examplehandle")));
        } catch (Exception unused) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/examplehandle")));
        }
        activity.menuPopup.dismiss();
    }
}
