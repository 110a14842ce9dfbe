package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.j;
import c.a.b.m.a_2;
import c.a.b.q;

import com.selteza.mygrievance.Activity.SubViewStatus2;

public class StatusErrorListener3 implements a_2 {

    public final SubViewStatus2 statusActivity;

    public final ProgressDialog progressDialog;

    public StatusErrorListener3(SubViewStatus2 status, ProgressDialog dialog) {
        this.statusActivity = status;
        this.progressDialog = dialog;
    }

    @Override
    public void a(q error) {
        progressDialog.dismiss();
        String msg;
        if (error instanceof j) {
            msg = "No internet Access, Check your internet connection.";
        } else {
            msg = "No Result. Check your details and try again";
        }
        Toast.makeText(statusActivity, msg, Toast.LENGTH_LONG).show();
    }
}
