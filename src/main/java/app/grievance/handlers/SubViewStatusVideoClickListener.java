/*
 * Opens a fixed video link with a VIEW intent, then closes the SubViewStatus2 menu popup.
 */
package app.grievance.handlers;

import com.selteza.mygrievance.Activity.SubViewStatus2;

/**
 * Opens the YouTube video link.
 */
public class SubViewStatusVideoClickListener implements android.view.View.OnClickListener {
    public final SubViewStatus2 activity;

    public SubViewStatusVideoClickListener(SubViewStatus2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The popup is dismissed only after startActivity returns.
        activity.startActivity(new android.content.Intent("android.intent.action.VIEW",
                android.net.Uri.parse("https://youtu.be/5SUy2KFAcJg")));
        activity.menuPopup.dismiss();
    }
}
