package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.ChangePassword;
import com.selteza.mygrievance.Activity.StatusActivity;

/**
 * Popup menu item on the change-password screen that opens the status screen.
 */
public class ChangePasswordStatusClickListener implements View.OnClickListener
{
    public final ChangePassword changePassword;

    public ChangePasswordStatusClickListener(ChangePassword changePassword)
    {
        this.changePassword = changePassword;
    }

    @Override
    public void onClick(View v)
    {
        Intent statusIntent = new Intent(changePassword, StatusActivity.class);
        // CLEAR_TOP reuses a running status instance and closes the activities above it.
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra name equals the preference key, and the stored value travels decrypted. An
        // unset preference becomes an empty string.
        statusIntent.putExtra(changePassword.apiController.getSvaluue(17),
                changePassword.cipher.decrypt(changePassword.prefs.getString(changePassword.apiController.getSvaluue(17), ""), changePassword.apiController.getSvaluue(2)));
        changePassword.startActivity(statusIntent);
        // This screen's menu is popupwindow_obj.
        changePassword.popupwindow_obj.dismiss();
    }
}
