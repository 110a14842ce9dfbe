/*
 * Menu popup click handler on SubViewStatus2 that opens HomeActivity, passes on one stored
 * preference after decrypting it with getSvaluue(2), and then closes the menu popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.SubViewStatus2;

public class NavigateHomeListener implements View.OnClickListener {


    public final SubViewStatus2 subViewStatusActivity;

    public NavigateHomeListener(SubViewStatus2 subViewStatusActivity) {
        this.subViewStatusActivity = subViewStatusActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(subViewStatusActivity, HomeActivity.class);
        // Both flag values are ORed into the intent's flags and added before the extra is set.
        intent.addFlags(67108864);
        intent.addFlags(268435456);

        // The extra key equals the preference key. An unset preference passes "" to decrypt.
        intent.putExtra(subViewStatusActivity.apiController.getSvaluue(17), subViewStatusActivity.crypto.decrypt(subViewStatusActivity.prefs.getString(subViewStatusActivity.apiController.getSvaluue(17), ""), subViewStatusActivity.apiController.getSvaluue(2)));
        subViewStatusActivity.startActivity(intent);
        // Runs only after startActivity returns; if that call throws, the popup stays open.
        subViewStatusActivity.menuPopup.dismiss();
    }
}
