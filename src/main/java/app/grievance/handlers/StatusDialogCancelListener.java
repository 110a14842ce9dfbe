/*
 * Cancels the status screen's dialog when the button this listener is set on is pressed, whatever
 * its index.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.SubViewStatus2;

public class StatusDialogCancelListener implements DialogInterface.OnClickListener {
    public StatusDialogCancelListener(SubViewStatus2 subViewStatus) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
