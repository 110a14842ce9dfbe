/*
 * Home popup handler that opens a social profile. It tries the app-scheme URI first and, if
 * starting that activity throws, opens the web page for the same profile, then closes the popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;

public class OpenTwitterListener implements View.OnClickListener{

    public final HomeActivity homeActivity;

    public OpenTwitterListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            homeActivity.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=sample_handle"))
            );
        } catch (Exception e) {
            // Runs when the first start throws, for example ActivityNotFoundException when no
            // installed app handles that scheme.
            homeActivity.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/sample_handle"))
            );
        }
        // Reached after either branch, unless the fallback start also throws.
        homeActivity.popupWindow.dismiss();

    }
}
