/*
 * Click handler for a home screen button that opens LodgeGriActivity. It passes along a value from
 * HomeActivity's preferences after decrypting it with CryptoHelper, then closes the home popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LodgeGriActivity;

public class HomeLodgeClickListener implements View.OnClickListener {

    public final HomeActivity homeActivity;

    public HomeLodgeClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(homeActivity, LodgeGriActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same getSvaluue(17) string is both the preference key and the extra name; the stored
        // value is decrypted with getSvaluue(2) as the code, and CryptoHelper yields an empty
        // string if decryption fails.
        i.putExtra(homeActivity.apiController.getSvaluue(17), homeActivity.mCryptoHelper.decrypt(homeActivity.prefs.getString(homeActivity.apiController.getSvaluue(17), ""), homeActivity.apiController.getSvaluue(2)));
        homeActivity.startActivity(i);
        // The popup is dismissed only after the launch has been requested.
        homeActivity.popupWindow.dismiss();
    }
}
