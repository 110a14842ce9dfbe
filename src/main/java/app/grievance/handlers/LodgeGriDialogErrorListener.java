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
public class LodgeGriDialogErrorListener implements Response.ErrorListener {
    public final LodgeGriActivity activity;
    public final ProgressDialog dialog;

    public LodgeGriDialogErrorListener(LodgeGriActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog closes before anything else, so it is gone whatever the error.
        dialog.dismiss();
        // Only NoConnectionError maps to the connectivity message. Everything else maps to the
        // no-result message.
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
