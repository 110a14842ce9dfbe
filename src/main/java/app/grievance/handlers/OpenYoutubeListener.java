/*
 * Home popup handler that opens a fixed video link with a VIEW intent and then closes the popup.
 */
package app.grievance.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selteza.mygrievance.Activity.HomeActivity;

public class OpenYoutubeListener implements View.OnClickListener{


    public final HomeActivity homeActivity;

    public OpenYoutubeListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // There is no fallback here: if no app handles the link, startActivity throws and the
        // popup stays open.
        homeActivity.startActivity(
                new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/sampleVideoId"))
        );
        homeActivity.popupWindow.dismiss();

    }
}
