package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.ChangePassword;
import com.selteza.mygrievance.Activity.LodgeGriActivity;

/**
 * Popup menu item on the change-password screen that opens the lodge screen.
 */
public class ChangePasswordLodgeClickListener implements View.OnClickListener
{
    public final ChangePassword changePassword;

    public ChangePasswordLodgeClickListener(ChangePassword changePassword)
    {
        this.changePassword = changePassword;
    }

    @Override
    public void onClick(View v)
    {
        Intent lodgeIntent = new Intent(changePassword, LodgeGriActivity.class);
        // CLEAR_TOP brings a running lodge instance forward and closes whatever was stacked above
        // it.
        lodgeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key. An unset preference is sent as an empty string.
        lodgeIntent.putExtra(changePassword.apiController.getSvaluue(17),
                changePassword.cipher.decrypt(changePassword.prefs.getString(changePassword.apiController.getSvaluue(17), ""), changePassword.apiController.getSvaluue(2)));
        changePassword.startActivity(lodgeIntent);
        // The menu on this screen is popupwindow_obj.
        changePassword.popupwindow_obj.dismiss();
    }
}
