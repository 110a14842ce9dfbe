/*
 * Dialog button handler for the change-password screen that cancels the dialog the button belongs
 * to and touches no other state.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.ChangePassword;

public class ChangePasswordCancelListener implements DialogInterface.OnClickListener {

    public ChangePasswordCancelListener(ChangePassword changePassword) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
