/*
 * Dialog button handler that only cancels its own dialog; the activity passed to the constructor
 * is not stored.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewCancelClickListener implements DialogInterface.OnClickListener
{
    public SubviewCancelClickListener(SubviewSatus subviewSatus)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
