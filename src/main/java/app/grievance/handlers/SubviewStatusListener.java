/*
 * Popup click handler on SubviewSatus that opens StatusActivity, passes on one stored preference
 * after decrypting it with getSvaluue(2), and then closes the popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.view.View;

import com.selteza.mygrievance.Activity.StatusActivity;
import com.selteza.mygrievance.Activity.SubviewSatus;

public class SubviewStatusListener implements View.OnClickListener {

    public final SubviewSatus subviewActivity;

    public SubviewStatusListener(SubviewSatus subviewActivity) {
        this.subviewActivity = subviewActivity;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(subviewActivity, StatusActivity.class);
        // Both flag values are ORed into the intent's flags before the extra is set.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        // The extra uses the same key as the preference it is read from. An unset preference
        // passes "" to decrypt.
        intent.putExtra(subviewActivity.apiController.getSvaluue(17), subviewActivity.cryptoHelper.decrypt(subviewActivity.sharedPreferences.getString(subviewActivity.apiController.getSvaluue(17), ""), subviewActivity.apiController.getSvaluue(2)));
        subviewActivity.startActivity(intent);
        // Runs only after startActivity returns; if that call throws, the popup stays open.
        subviewActivity.popupWindow.dismiss();
    }
}
