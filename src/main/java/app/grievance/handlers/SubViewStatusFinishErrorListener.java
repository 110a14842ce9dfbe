package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selteza.mygrievance.Activity.SubViewStatus2;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for SubViewStatus2: toasts the error and closes the
 * activity.
 */
public class SubViewStatusFinishErrorListener implements Response.ErrorListener {
    public final SubViewStatus2 activity;
    public final ProgressDialog dialog;

    public SubViewStatusFinishErrorListener(SubViewStatus2 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed first. Only NoConnectionError errors get the connectivity text.
        dialog.dismiss();
        String msg = (error instanceof NoConnectionError)
                ? "No internet Access, Check your internet connection."
                : "No Result. Check your details and try again";
        Toast.makeText(activity, msg, android.widget.Toast.LENGTH_LONG).show();
        // Runs after the toast is shown, so any failure both reports the error and closes this
        // screen.
        activity.finish();
    }
}
