package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.ChangePassword;
import com.selteza.mygrievance.Activity.HomeActivity;

/**
 * Popup menu item on the change-password screen that opens the home screen.
 */
public class ChangePasswordHomeClickListener implements View.OnClickListener
{
    public final ChangePassword changePassword;

    public ChangePasswordHomeClickListener(ChangePassword changePassword)
    {
        this.changePassword = changePassword;
    }

    @Override
    public void onClick(View v)
    {
        Intent home = new Intent(changePassword, HomeActivity.class);
        // CLEAR_TOP reuses a running home instance and closes the activities above it.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key, and the stored value is passed decrypted. An
        // unset preference becomes an empty string.
        home.putExtra(changePassword.apiController.getSvaluue(17),
                changePassword.cipher.decrypt(changePassword.prefs.getString(changePassword.apiController.getSvaluue(17), ""), changePassword.apiController.getSvaluue(2)));
        changePassword.startActivity(home);
        // This screen's menu lives in popupwindow_obj.
        changePassword.popupwindow_obj.dismiss();
    }
}
