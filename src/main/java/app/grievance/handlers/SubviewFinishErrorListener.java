/*
 * Error handler for the subview screen. It dismisses the progress dialog, shows a long toast
 * chosen by error type, and then finishes the activity.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewFinishErrorListener implements Response.ErrorListener
{
    public final SubviewSatus subview;
    public final ProgressDialog dialog;

    public SubviewFinishErrorListener(SubviewSatus subview, ProgressDialog dialog)
    {
        this.subview = subview;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
        String msg = "No Result. Check your details and try again";
        if (error instanceof NoConnectionError)
            msg = "No internet Access, Check your internet connection.";
        Toast.makeText(subview, msg, Toast.LENGTH_LONG).show();
        // Unlike SubviewErrorListener, this handler closes the screen after a failure of either
        // error type.
        subview.finish();
    }
}
