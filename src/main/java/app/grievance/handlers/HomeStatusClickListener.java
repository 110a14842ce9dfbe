/*
 * Home popup click handler that opens StatusActivity, passes on one stored preference after
 * decrypting it with getSvaluue(2), and then closes the home popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

public class HomeStatusClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public HomeStatusClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(homeActivity, StatusActivity.class);
        // Both flag values are ORed into the intent's flags before the extra is added; neither one
        // replaces the other.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        // The extra uses the same key as the preference. A missing preference passes "" to
        // decrypt.
        intent.putExtra(homeActivity.apiController.getSvaluue(17), homeActivity.mCryptoHelper.decrypt(homeActivity.prefs.getString(homeActivity.apiController.getSvaluue(17), ""), homeActivity.apiController.getSvaluue(2)));
        homeActivity.startActivity(intent);
        // Closed only after startActivity returns, so if starting throws, the popup stays open.
        homeActivity.popupWindow.dismiss();
    }
}
