/*
 * Closes the home screen's popup window when the attached view is clicked.
 */
package app.grievance.handlers;

import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;

public class HomeDismissListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The popup is read from the activity at click time, so whichever window is assigned then
        // is dismissed.
        activity.popupWindow.dismiss();
    }
}
