/*
 * Each test signs a new number in, opens the change-password screen from Home's user menu, types
 * the passwords and submits. The first test then signs out through the logout dialog and signs in
 * again with the new password, which shows the service now holds it. The second test checks that a
 * wrong old password is reported by a toast and leaves the service's stored hash as it was.
 * newMobile keeps each user apart from those of earlier tests in the same JVM.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import com.selteza.mygrievance.Activity.ChangePassword;
import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job: change password (issue 16). */
@RunWith(AppTestRunner.class)
public class ChangePasswordTest {

    /** Home's user menu, one of its entries. */
    private static void userMenu(HomeActivity home, int entry) {
        // The popup is read from home.popupWindowRight, so the user button has to be clicked
        // first; the entry is then looked up inside that popup's content view, not on the
        // activity.
        home.findViewById(R.id.user).performClick();
        home.popupWindowRight.getContentView().findViewById(entry).performClick();
    }

    /**
     * The new password goes into both the new and the confirm fields, so only the old password
     * decides the outcome. The screen is returned without waiting, so callers wait on finishing or
     * on the toast themselves.
     */
    private static ChangePassword change(HomeActivity home, String oldPassword, String newPassword) {
        userMenu(home, R.id.layoutPass);
        ChangePassword screen = follow();
        type(screen, R.id.edoldpas, oldPassword);
        type(screen, R.id.ednewpas, newPassword);
        type(screen, R.id.edconpas, newPassword);
        screen.findViewById(R.id.imgchandepas).performClick();
        return screen;
    }

    @Test
    public void changedPasswordSignsInAfterSignOut() {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        ChangePassword screen = change(home, "Secret@123", "Newpass@456");
        // The reply arrives on the main looper, so the toast is read only after the screen has
        // finished.
        waitUntil(screen::isFinishing);
        assertEquals("Password Updated Successfully", toast());

        // Sign-out goes through the same user menu and then the latest dialog's positive button.
        // The next started activity must be the sign-in screen.
        userMenu(home, R.id.layoutLogout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // signIn starts again from the splash screen, and stored(4) must then hold this number in
        // decrypted form.
        HomeActivity again = signIn(mobile, "Newpass@456");
        assertFalse(again.isFinishing());
        assertEquals(mobile, stored(4));
    }

    @Test
    public void wrongOldPasswordIsToldAndLeavesThePassword() {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        // The hash is taken before the attempt, so the final comparison proves the service did not
        // change it.
        String before = service().user(mobile).passwordHash;
        ChangePassword screen = change(home, "Wrong@123", "Newpass@456");
        // A failed change never finishes the screen, so the test waits on the toast text instead.
        waitUntil(() -> "Old password is incorrect.".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(before, service().user(mobile).passwordHash);
    }
}
