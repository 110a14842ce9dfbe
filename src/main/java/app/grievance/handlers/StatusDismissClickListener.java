/*
 * Closes the StatusActivity popup held in pwindo when the bound view is clicked. It keeps no state
 * besides the activity reference.
 */
package app.grievance.handlers;

import android.view.View;

import com.selteza.mygrievance.Activity.StatusActivity;

/**
 * Dismisses the StatusActivity menu popup.
 */
public class StatusDismissClickListener implements View.OnClickListener {
    public final StatusActivity activity;

    public StatusDismissClickListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pwindo.dismiss();
    }
}
