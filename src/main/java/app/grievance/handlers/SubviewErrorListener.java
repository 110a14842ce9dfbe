/*
 * Error handler for a subview request. It dismisses the progress dialog it was given and shows a
 * long toast, picking the message by error type.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewErrorListener implements Response.ErrorListener
{
    public final SubviewSatus subview;
    public final ProgressDialog dialog;

    public SubviewErrorListener(SubviewSatus subview, ProgressDialog dialog)
    {
        this.subview = subview;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
        String msg = "No Result. Check your details and try again";
        // Only NoConnectionError gets the internet message; every other VolleyError, such as a
        // timeout, shows the generic text.
        if (error instanceof NoConnectionError)
            msg = "No internet Access, Check your internet connection.";
        Toast.makeText(subview, msg, Toast.LENGTH_LONG).show();
    }
}
