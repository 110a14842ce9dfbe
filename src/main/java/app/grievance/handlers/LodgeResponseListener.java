package app.grievance.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.m.b_2;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

/**
 * Stores a non-empty response and parses ministries from it. An empty response shows a toast.
 */
public class LodgeResponseListener implements b_2 {

    public final LodgeGriActivity lodgeActivity;
    public final ProgressDialog progressDialog;

    public LodgeResponseListener(LodgeGriActivity lodgeActivity, ProgressDialog progressDialog) {
        this.lodgeActivity = lodgeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object o) {
        String result = (String) o;
        // Dismissed before parsing, so it closes even if parsing throws.
        progressDialog.dismiss();
        try {
            if (result.length() != 0) {
                lodgeActivity.responseResult = result;
                // Both arrays are reset so parsing starts empty instead of keeping the previous
                // entries.
                lodgeActivity.ministryIds = new String[0];
                lodgeActivity.ministryNames = new String[0];
                lodgeActivity.parseMinistries(lodgeActivity.responseResult);
            } else {
                Toast.makeText(lodgeActivity, "Result Empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
        }
    }

}
