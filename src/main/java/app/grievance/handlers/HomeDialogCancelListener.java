/*
 * Closes the dialog by cancelling it when the button this listener is set on is pressed, whatever
 * its index.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.HomeActivity;

public class HomeDialogCancelListener implements DialogInterface.OnClickListener {

    public HomeDialogCancelListener(HomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
