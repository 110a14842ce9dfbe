/*
 * Menu popup click handler on SubViewStatus2 that opens LodgeGriActivity, passes on one stored
 * preference after decrypting it with getSvaluue(2), and then closes the menu popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.SubViewStatus2;

public class NavigateLodgeListener implements View.OnClickListener {

    public final SubViewStatus2 subViewStatusActivity;

    public NavigateLodgeListener(SubViewStatus2 subViewStatusActivity) {
        this.subViewStatusActivity = subViewStatusActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(subViewStatusActivity, LodgeGriActivity.class);
        // Both flag values are ORed into the intent's flags and set before the extra is added.
        intent.addFlags(67108864);
        intent.addFlags(268435456);

        // Same key for extra and preference. An unset preference passes "" to decrypt.
        intent.putExtra(subViewStatusActivity.apiController.getSvaluue(17), subViewStatusActivity.crypto.decrypt(subViewStatusActivity.prefs.getString(subViewStatusActivity.apiController.getSvaluue(17), ""), subViewStatusActivity.apiController.getSvaluue(2)));
        subViewStatusActivity.startActivity(intent);
        // Reached only if startActivity returns normally; if it throws, the popup stays open.
        subViewStatusActivity.menuPopup.dismiss();
    }
}
