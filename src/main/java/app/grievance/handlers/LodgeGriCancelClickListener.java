/*
 * Dialog button handler that only cancels the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeGriCancelClickListener implements DialogInterface.OnClickListener
{
    public LodgeGriCancelClickListener(LodgeGriActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
