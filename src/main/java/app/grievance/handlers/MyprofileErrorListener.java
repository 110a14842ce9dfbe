package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selteza.mygrievance.Activity.MyprofileActivity;

/**
 * Volley error callback for profile-screen requests: it dismisses the progress dialog it shares
 * with MyprofileResponseListener, then shows a long toast on MyprofileActivity, with the text
 * chosen by the error's type.
 */
public class MyprofileErrorListener implements Response.ErrorListener {


    public final MyprofileActivity myprofileActivity;
    public final ProgressDialog progressDialog;

    /**
     * The dialog given here must be the one shown for the request, since on failure nothing else
     * closes it.
     */
    public MyprofileErrorListener(MyprofileActivity myprofileActivity, ProgressDialog progressDialog) {
        this.myprofileActivity = myprofileActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first, so the dialog closes on both branches before the toast is shown.
        progressDialog.dismiss();
        String message;
        // NoConnectionError gets the connectivity message. Any other VolleyError gets the generic one.
        if (error instanceof NoConnectionError) {
            message = "No internet Access, Check your internet connection.";
        } else {
            message = "No Result. Check your details and try again";
        }
        Toast.makeText(myprofileActivity, message, Toast.LENGTH_LONG).show();
    }
}
