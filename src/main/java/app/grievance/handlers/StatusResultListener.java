package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.m.b_2;

import com.selteza.mygrievance.Activity.SubViewStatus2;

public class StatusResultListener implements b_2 {

    public final SubViewStatus2 statusActivity;

    public final ProgressDialog progressDialog;

    public StatusResultListener(SubViewStatus2 status, ProgressDialog dialog) {
        this.statusActivity = status;
        this.progressDialog = dialog;
    }

    @Override
    public void a(Object result) {
        String response = (String) result;
        progressDialog.dismiss();
        try {
            if (response.length() != 0) {
                statusActivity.parsedText = response;
                statusActivity.parseFeedbackResponse(statusActivity.parsedText);
            } else {
                Toast.makeText(statusActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
