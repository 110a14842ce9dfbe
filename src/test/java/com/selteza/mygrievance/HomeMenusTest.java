/*
 * Checks navigation from Home and from each screen's popup menu. menu taps a button and then an
 * item in the popup Robolectric recorded last; opens follows the started intent and checks its
 * class and that it stays open. One test covers Home's buttons and the Twitter link. Another
 * chains through the Lodge, Status, ChangePassword and Profile menus and back to Home. The last
 * checks that two back presses within two seconds leave Home.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selteza.mygrievance.Activity.ChangePassword;
import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.MyprofileActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

import java.time.Duration;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job: home and the menus on every screen (issue 10). */
@RunWith(AppTestRunner.class)
public class HomeMenusTest {

    /** Taps the menu button, then the item in the popup it shows. */
    private static void menu(Activity activity, int button, int item) {
        // The button has to show its popup first, because the item is looked up in the latest
        // popup window, not in the activity.
        activity.findViewById(button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Opens the screen just started and checks that it is that screen and stays open. */
    private static <T extends Activity> T opens(Class<T> screen) {
        // follow builds the activity from the next started intent, so a menu tap that started
        // nothing would time out here.
        T activity = follow();
        assertEquals(screen, activity.getClass());
        assertFalse(screen.getSimpleName() + " stays open", activity.isFinishing());
        return activity;
    }

    @Test
    public void homeOpensLodgeStatusProfileAndPasswordAndTheSiteMenuOpensTwitter() {
        HomeActivity home = signedInUser(newMobile(), "Secret@123");
        home.findViewById(R.id.imgLodge).performClick();
        opens(LodgeGriActivity.class);
        home.findViewById(R.id.imgStatus).performClick();
        opens(StatusActivity.class);
        menu(home, R.id.user, R.id.layoutProfile);
        opens(MyprofileActivity.class);
        menu(home, R.id.tvFrgtText1, R.id.layoutPass);
        opens(ChangePassword.class);
        menu(home, R.id.imgPopup, R.id.imgTwitter);
        // The Twitter intent is left unopened; only its action and its twitter scheme are checked.
        Intent twitter = nextStarted();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("twitter", twitter.getData().getScheme());
    }

    @Test
    public void menuTargetsOpenedFromOtherScreensStayOpen() {
        HomeActivity home = signedInUser(newMobile(), "Secret@123");
        // As the opens checks show, layout1 leads to Home, layout2 to Lodge and layout3 to Status.
        menu(home, R.id.imgPopup, R.id.layout2);
        LodgeGriActivity lodge = opens(LodgeGriActivity.class);
        menu(lodge, R.id.imgPopuplogde, R.id.layout3);
        StatusActivity status = opens(StatusActivity.class);
        menu(status, R.id.imgPopupstatus, R.id.layout2);
        opens(LodgeGriActivity.class);
        // Menus are still tapped on activities opened earlier in the chain, such as status, lodge
        // and password, so each screen's menu is checked after others have opened.
        menu(status, R.id.userstatus, R.id.layoutPass);
        ChangePassword password = opens(ChangePassword.class);
        menu(password, R.id.imgPopupchang, R.id.layout3);
        opens(StatusActivity.class);
        menu(password, R.id.imgPopupchang, R.id.layout2);
        opens(LodgeGriActivity.class);
        menu(password, R.id.userchang, R.id.layoutProfile);
        MyprofileActivity profile = opens(MyprofileActivity.class);
        menu(profile, R.id.imgPopupmyprof, R.id.layout3);
        opens(StatusActivity.class);
        // Each screen's layout1 entry must lead back to a Home that stays open.
        menu(lodge, R.id.imgPopuplogde, R.id.layout1);
        opens(HomeActivity.class);
        menu(status, R.id.imgPopupstatus, R.id.layout1);
        opens(HomeActivity.class);
        menu(password, R.id.imgPopupchang, R.id.layout1);
        opens(HomeActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() {
        HomeActivity home = signedInUser(newMobile(), "Secret@123");
        home.onBackPressed();
        // The first back press only shows this toast.
        assertEquals("Press again to exit", toast());
        // Advances the main looper's clock past two seconds, so the next press counts as a new
        // first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Coming more than two seconds after the first press, this press leaves Home open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Within two seconds of the previous press, so Home finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
