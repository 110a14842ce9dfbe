package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.m.b_2;

import com.selteza.mygrievance.Activity.SubviewSatus;

/**
 * Stores a non-empty response in pendingMessage and parses it. An empty response shows a toast.
 */
public class SubviewResponseListener implements b_2 {

    public final ProgressDialog progressDialog;
    public final SubviewSatus subviewActivity;

    public SubviewResponseListener(SubviewSatus activity, ProgressDialog progressDialog2) {
        this.subviewActivity = activity;
        this.progressDialog = progressDialog2;
    }

    @Override
    public void a(Object o) {
        String result = (String) o;
        // Dismissed before parsing, so the dialog closes even if parsing throws.
        progressDialog.dismiss();
        try {
            if (result.length() != 0) {
                subviewActivity.pendingMessage = result;
                subviewActivity.parseStatusResponse(subviewActivity.pendingMessage);
            } else {
                Toast.makeText(subviewActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }
}
