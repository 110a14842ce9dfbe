/*
 * Error handler for a status-screen request. It dismisses the progress dialog it was given and
 * shows a long toast whose text depends on the error type.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusDetailsErrorListener implements Response.ErrorListener
{
    public final StatusActivity activity;
    public final ProgressDialog dialog;

    public StatusDetailsErrorListener(StatusActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
        String msg = "No Result. Check your details and try again";
        // Only NoConnectionError gets the internet message; a timeout or a server error keeps the
        // generic text.
        if (error instanceof NoConnectionError)
            msg = "No internet Access, Check your internet connection.";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
