/*
 * Dialog button handler for the status screen that cancels the dialog the button belongs to and
 * touches no other state.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusCancelListener implements DialogInterface.OnClickListener {

    public StatusCancelListener(StatusActivity statusActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
