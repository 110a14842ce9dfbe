/*
 * Applies a department chosen from a list dialog on the grievance form, then requests /getOrgCode
 * behind a loading dialog that the response or error listener closes.
 */
package app.grievance.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.LodgeGriActivity;

import app.helpers.PopupHelper;

public class OrgSelectListener implements DialogInterface.OnClickListener {

    public final LodgeGriActivity activity;

    public OrgSelectListener(LodgeGriActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the parallel dept and orgType arrays, so both must share the same order
        // and length.
        activity.edDepartment.setText(activity.dept[which]);
        activity.departmentType = String.valueOf(activity.orgType[which]);
        dialog.dismiss();
        // The ministry field is cleared and made editable again before new org codes are loaded.
        activity.edMinistry.setFocusableInTouchMode(true);
        activity.edMinistry.setText("");
        String url = PopupHelper.buildUrl(activity.apiController, 0, new StringBuilder(), "/getOrgCode");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        LodgeRequest request = new LodgeRequest(activity, 1, url, new LodgeResponseListener(activity, progressDialog), new LodgeErrorListener(activity, progressDialog));
        request.setShouldCache(false);
        // 120000 ms per attempt, one retry and no caching, so each selection fetches fresh codes.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(120000, 1, 1.0f));
        activity.mQueue.add(request);
    }
}
