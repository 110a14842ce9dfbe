package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.j;
import c.a.b.m.a_2;
import c.a.b.q;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

/**
 * Closes the progress dialog, then shows a toast chosen by error type.
 */
public class LodgeErrorListener implements a_2 {


    public final LodgeGriActivity lodgeActivity;
    public final ProgressDialog progressDialog;

    public LodgeErrorListener(LodgeGriActivity lodgeActivity, ProgressDialog progressDialog) {
        this.lodgeActivity = lodgeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(q error) {
        progressDialog.dismiss();
        String message;
        // Type j gets the connectivity message. Any other q gets the generic one.
        if (error instanceof j) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";

        }
        Toast.makeText(lodgeActivity, message, Toast.LENGTH_LONG).show();
    }
}
