/*
 * Dialog button handler for the profile screen that cancels the dialog the button belongs to and
 * touches no other state.
 */
package app.grievance.handlers;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.MyprofileActivity;

public class MyprofileCancelListener implements DialogInterface.OnClickListener {


    public MyprofileCancelListener(MyprofileActivity myprofileActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
