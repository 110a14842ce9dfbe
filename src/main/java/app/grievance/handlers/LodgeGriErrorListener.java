package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for LodgeGriActivity: dismisses the progress dialog and
 * toasts a connectivity or no-result message.
 */
public class LodgeGriErrorListener implements Response.ErrorListener {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriErrorListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed up front, so it is closed regardless of the error kind.
        dialog.dismiss();
        // A NoConnectionError gets the connectivity message. All other errors fall
        // through to the no-result message.
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
