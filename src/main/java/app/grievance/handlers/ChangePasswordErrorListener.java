package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.j;
import c.a.b.m.a_2;
import c.a.b.q;

import com.selteza.mygrievance.Activity.ChangePassword;

/**
 * Closes the progress dialog, then shows a toast chosen by error type.
 */
public class ChangePasswordErrorListener implements a_2 {


    public final ChangePassword changePasswordActivity;
    public final ProgressDialog progressDialog;

    public ChangePasswordErrorListener(ChangePassword changePassword, ProgressDialog dialog2) {
        this.changePasswordActivity = changePassword;
        this.progressDialog = dialog2;
    }

    @Override
    public void a(q error) {
        progressDialog.dismiss();
        String message;
        // Type j gets the connectivity message. Every other q gets the generic one.
        if (error instanceof j) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";

        }
        Toast.makeText(changePasswordActivity, message, Toast.LENGTH_LONG).show();
    }
}
