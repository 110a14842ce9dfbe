/*
 * Success handler for the subview logout request. It closes the progress dialog, then stores a
 * non-empty reply in messageText and passes it to parseLogoutResponse.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewLogoutResponseListener implements Response.Listener<String>
{
    public final SubviewSatus subview;
    public final ProgressDialog dialog;

    public SubviewLogoutResponseListener(SubviewSatus subview, ProgressDialog dialog)
    {
        this.subview = subview;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String message)
    {
        // The dialog is dismissed before the try, so it closes even if parsing throws. That
        // exception is caught and shows nothing.
        dialog.dismiss();
        try
        {
            // An empty body only shows a toast, and messageText keeps its earlier value.
            if (message.length() != 0)
            {
                subview.messageText = message;
                subview.parseLogoutResponse(subview.messageText);
            }
            else
                Toast.makeText(subview, "Result Empty", Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
        }
    }
}
