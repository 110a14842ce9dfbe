/*
 * Success handler for a status-screen request. It closes the progress dialog, stores a non-empty
 * reply in the activity's status field and passes that field to parseSessionResponse.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.selteza.mygrievance.Activity.StatusActivity;

public class StatusDetailsResponseListener implements Response.Listener<String>
{
    public final StatusActivity activity;
    public final ProgressDialog dialog;

    @Override
    public void onResponse(String message)
    {
        // The dialog is dismissed before the try, so it closes even when parsing throws. Such an
        // exception is caught and produces no message.
        dialog.dismiss();
        try
        {
            // An empty body only shows a toast, and status keeps its earlier value.
            if (message.length() != 0)
            {
                activity.status = message;
                activity.parseSessionResponse(activity.status);
            }
            else
                Toast.makeText(activity, "Result Empty", Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
        }
    }

    public StatusDetailsResponseListener(StatusActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
