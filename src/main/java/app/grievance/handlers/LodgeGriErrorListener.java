package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import c.a.b.j;
import c.a.b.m.a_2;
import c.a.b.q;

/**
 * Error listener for LodgeGriActivity: dismisses the progress dialog and
 * toasts a connectivity or no-result message.
 */
public class LodgeGriErrorListener implements a_2 {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriErrorListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(q error) {
        // The dialog is dismissed up front, so it is closed regardless of the error kind.
        dialog.dismiss();
        // Errors that are instances of j get the connectivity message. All other errors fall
        // through to the no-result message.
        String msg = (error instanceof j)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
