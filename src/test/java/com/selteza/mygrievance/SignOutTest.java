/*
 * Checks the two ways a session ends: the user confirms Logout from Home's menu, or a request is
 * answered with the session expired. Both must leave the signed-in flag false, stored keys 4 to 17
 * empty and the sign-in screen started. The screen that was open must also finish. In the expiry
 * test, Home keeps its controller so it can be brought back and seen to close.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: sign out, and the end of a session (issue 17). */
@RunWith(AppTestRunner.class)
public class SignOutTest {

    /** Taps the user menu's Logout on Home and returns the dialog that asks. */
    private static AlertDialog askLogout(HomeActivity home) {
        home.findViewById(R.id.user).performClick();
        // The user icon opens a popup, and its Logout entry shows the confirmation dialog, taken
        // here as the latest dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layoutLogout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is read from the appcompat dialog's title view.
        assertEquals("Do you want to logout?",
                ((TextView) ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return ask;
    }

    private static void assertSessionCleared() {
        // Reading with a default of true means the check passes only if the flag is present and
        // false.
        assertFalse(prefs().getBoolean(API.getSvaluue(3), true));
        // Keys 4 through 17, fourteen in all, must each be an empty string.
        for (int i = 4; i <= 17; i++) {
            assertEquals("key " + i, "", stored(i));
        }
    }

    @Test
    public void signOutFromHomeEndsTheSessionAndOpensSignIn() {
        HomeActivity home = signedInUser(newMobile(), "Secret@123");
        String session = stored(17);
        // The negative button declines: nothing starts and the same session stays valid.
        askLogout(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("No keeps the session", service().sessionActive(session));

        // The positive button confirms: sign-in starts and the service ends the session.
        askLogout(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("User loged out successfully.", toast());
        assertFalse(service().sessionActive(session));
        assertSessionCleared();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRequestAnsweredSessionExpiredClearsTheSessionAndOpensSignIn() {
        String mobile = newMobile();
        // Sign-in is done by hand so Home can be built with its own controller.
        service().addUser(mobile, "Secret@123", "Asha Verma", mobile + "@example.org");
        LoginActivity login = start();
        waitUntil(() -> !stored(20).isEmpty());
        type(login, R.id.edUsername, mobile);
        type(login, R.id.edPwd, "Secret@123");
        login.findViewById(R.id.imgLogin).performClick();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup();

        // After the sessions expire, the next request, the one the status screen sends, is
        // answered as expired.
        service().expireSessions(mobile);
        home.get().findViewById(R.id.imgStatus).performClick();
        StatusActivity status = follow();
        // The status screen reacts by starting sign-in, clearing the stored session and finishing.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSessionCleared();
        assertTrue(status.isFinishing());

        // When Home is brought back after the expiry, it finishes at once.
        home.pause().stop().restart();
        assertTrue("a Home that comes back closes", home.get().isFinishing());
        // A fresh start now lands on sign-in.
        assertEquals(LoginActivity.class, start().getClass());
    }
}
