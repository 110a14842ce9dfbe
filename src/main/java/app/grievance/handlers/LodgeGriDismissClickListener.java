/*
 * Click handler whose only effect is to dismiss the lodge screen's menuPopup, leaving the current
 * activity on screen with no navigation.
 */
package app.grievance.handlers;

import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeGriDismissClickListener implements View.OnClickListener
{
    public final LodgeGriActivity activity;

    public LodgeGriDismissClickListener(LodgeGriActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
    }
}
