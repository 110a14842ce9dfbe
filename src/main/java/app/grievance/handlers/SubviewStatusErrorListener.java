package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SubviewSatus;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for SubviewSatus: dismisses the progress dialog and
 * toasts a connectivity or no-result message.
 */
public class SubviewStatusErrorListener implements Response.ErrorListener {
    public final SubviewSatus activity;
    public final ProgressDialog dialog;

    public SubviewStatusErrorListener(SubviewSatus activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed first, so the spinner closes for every error.
        dialog.dismiss();
        // Only NoConnectionError errors get the connectivity text. Every other error type gets the
        // no-result text.
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
