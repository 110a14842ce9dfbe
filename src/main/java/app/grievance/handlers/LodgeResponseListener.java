/*
 * Volley success callback for the lodge screen: it dismisses the progress dialog, then, for a
 * non-empty reply, stores it on the activity, clears the ministry id and name arrays and hands the
 * stored text to parseMinistries, or toasts "Result Empty" for a zero-length reply.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class LodgeResponseListener implements Response.Listener<String> {

    public final LodgeGriActivity lodgeActivity;
    public final ProgressDialog progressDialog;

    public LodgeResponseListener(LodgeGriActivity lodgeActivity, ProgressDialog progressDialog) {
        this.lodgeActivity = lodgeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String result) {
        progressDialog.dismiss();
        try {
            // A null reply throws here and goes to the empty catch, as does any exception from
            // parseMinistries.
            if (result.length() != 0) {
                lodgeActivity.responseresult = result;
                // Both arrays are set to empty before parseMinistries runs, so whatever was in
                // them from an earlier reply is gone by then.
                lodgeActivity.ministryId = new String[0];
                lodgeActivity.ministryName = new String[0];
                lodgeActivity.parseMinistries(lodgeActivity.responseresult);
            } else {
                Toast.makeText(lodgeActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }

}
