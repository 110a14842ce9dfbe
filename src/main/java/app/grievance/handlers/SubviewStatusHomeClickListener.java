package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.SubviewSatus;

/**
 * "Home" button in the SubviewSatus popup - go back to HomeActivity.
 */
public class SubviewStatusHomeClickListener implements View.OnClickListener {
    public final SubviewSatus activity;

    public SubviewStatusHomeClickListener(SubviewSatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes activities above an existing HomeActivity in the task rather than
        // adding another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both the extra and the preference use key getSvaluue(17). An absent preference reaches decrypt
        // as an empty string.
        intent.putExtra(activity.apiController.getSvaluue(17),
                activity.cryptoHelper.decrypt(activity.sharedPreferences.getString(activity.apiController.getSvaluue(17), ""), activity.apiController.getSvaluue(2)));
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
