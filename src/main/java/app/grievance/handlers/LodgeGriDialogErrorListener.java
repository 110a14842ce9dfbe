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
public class LodgeGriDialogErrorListener implements a_2 {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriDialogErrorListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(q error) {
        // The dialog closes before anything else, so it is gone whatever the error.
        dialog.dismiss();
        // Only instances of j map to the connectivity message. Everything else maps to the
        // no-result message.
        String msg = (error instanceof j)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
