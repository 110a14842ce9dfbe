/*
 * Volley success callback for the profile screen: it dismisses the progress dialog, then either
 * stores a non-empty reply on the activity and passes it to handleLogoutResponse, or toasts
 * "Result Empty" for a zero-length reply.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.MyprofileActivity;

public class MyprofileResponseListener implements Response.Listener<String> {


    public final MyprofileActivity myprofileActivity;
    public final ProgressDialog progressDialog;

    public MyprofileResponseListener(MyprofileActivity myprofileActivity, ProgressDialog progressDialog) {
        this.myprofileActivity = myprofileActivity;
        this.progressDialog = progressDialog;

    }

    @Override
    public void onResponse(String o) {
        String result = (String) o;
        progressDialog.dismiss();
        try {
            // A null reply throws here and ends in the empty catch, as does any exception from
            // handleLogoutResponse.
            if (result.length() != 0) {
                // Stored first; handleLogoutResponse receives the activity field, not the local.
                myprofileActivity.result = result;
                myprofileActivity.handleLogoutResponse(myprofileActivity.result);
            } else {
                Toast.makeText(myprofileActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }
}
