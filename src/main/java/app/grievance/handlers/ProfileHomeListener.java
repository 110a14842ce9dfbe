/*
 * Menu popup click handler on the profile screen that opens HomeActivity, passes on one stored
 * preference after decrypting it with getSvaluue(2), and then closes the profile popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.MyprofileActivity;

public class ProfileHomeListener implements View.OnClickListener {

    public final MyprofileActivity myprofileActivity;

    public ProfileHomeListener(MyprofileActivity myprofileActivity) {
        this.myprofileActivity = myprofileActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(myprofileActivity, HomeActivity.class);
        // Both flag values are ORed into the intent's flags before the extra is set.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        // The extra key equals the preference key. An unset preference passes "" to decrypt.
        intent.putExtra(myprofileActivity.apiController.getSvaluue(17), myprofileActivity.crypto.decrypt(myprofileActivity.prefs.getString(myprofileActivity.apiController.getSvaluue(17), ""), myprofileActivity.apiController.getSvaluue(2)));
        myprofileActivity.startActivity(intent);
        // Runs only after startActivity returns; if that call throws, the popup stays open.
        myprofileActivity.mPopupWindow.dismiss();
    }
}
