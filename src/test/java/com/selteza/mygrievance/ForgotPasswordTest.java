/*
 * Exercises the forgotten-password flow reached from the sign-in screen's link. ForgetPassword
 * takes the mobile, email and new password; on a match the service issues an OTP and the app opens
 * ForgetOtp. The tests read the real OTP back with lastOtp, confirm it and then sign in with
 * NEW_PASSWORD. They also check that details which do not match are told by toast and open no OTP
 * screen. Wrong codes, a resend and exhaustion are checked too, and the old hash must stand after
 * them. forgetScreen keeps the ActivityController, so the first screen's lifecycle can be driven
 * around the OTP screen.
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

import com.selteza.mygrievance.Activity.ForgetOtp;
import com.selteza.mygrievance.Activity.ForgetPassword;
import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: forgotten password with OTP (issue 9). */
@RunWith(AppTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Typed into both password fields of every request.
     */
    private static final String NEW_PASSWORD = "Fresh#2024";

    @Test
    public void resetWithTheOtpThenSignInWithTheNewPassword() {
        String mobile = newMobile();
        service().addUser(mobile, "Secret@123", "Asha Verma", mobile + "@example.org");
        // The controller is kept, not just the activity, so the first screen can later be stopped
        // and restarted.
        ActivityController<ForgetPassword> forget = forgetScreen();
        ForgetOtp otp = request(forget.get(), mobile, mobile + "@example.org");
        assertEquals("OTP has been send to " + mobile, ((TextView) otp.findViewById(R.id.tvotp)).getText().toString());
        // Stops the first screen as the system would once the OTP screen covers it.
        forget.pause().stop();

        // lastOtp returns the code the service issued, so the correct OTP is typed.
        type(otp, R.id.edotp, service().lastOtp(mobile));
        otp.findViewById(R.id.imgconfm).performClick();
        // Waits specifically for an AlertDialog, the completion dialog, not for just any latest
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your password reset request completed successfully.",
                ((TextView) done.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(otp::isFinishing);
        // Bringing the first screen back shows that it closes itself once the reset is complete.
        forget.restart().start().resume();
        assertTrue("the first screen closes too", forget.get().isFinishing());

        // signIn starts again from the splash screen, so the new password is checked on a fresh
        // sign-in.
        HomeActivity home = signIn(mobile, NEW_PASSWORD);
        assertFalse(home.isFinishing());
        assertEquals(mobile, stored(4));
    }

    @Test
    public void aNumberAndEmailThatDoNotMatchAUserAreTold() {
        String mobile = newMobile();
        service().addUser(mobile, "Secret@123", "Asha Verma", mobile + "@example.org");
        ForgetPassword forget = forgetScreen().get();
        // The first attempt uses an unknown number with the right email, the second the right
        // number with a wrong email; both must give the same toast.
        for (String[] attempt : new String[][] {{newMobile(), mobile + "@example.org"}, {mobile, "other@example.org"}}) {
            type(forget, R.id.ed_mobl, attempt[0]);
            type(forget, R.id.ed_email, attempt[1]);
            type(forget, R.id.ed_pass, NEW_PASSWORD);
            type(forget, R.id.ed_conf, NEW_PASSWORD);
            forget.findViewById(R.id.img_submit).performClick();
            // The dialog being dismissed marks the reply as handled, so the toast read next is
            // that reply's.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Mobile Number and Email Id do not match", toast());
        }
        // No OTP screen was started, and no OTP was issued for the real user.
        assertNull("no OTP screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(service().lastOtp(mobile));
    }

    @Test
    public void wrongOtpIsToldResendIsToldAndExhaustionClosesTheScreen() {
        String mobile = newMobile();
        service().addUser(mobile, "Secret@123", "Asha Verma", mobile + "@example.org");
        String before = service().user(mobile).passwordHash;
        ForgetOtp otp = request(forgetScreen().get(), mobile, mobile + "@example.org");
        // Picks a code that cannot equal the issued one: "000000", or "111111" if the issued code
        // is "000000".
        String wrong = service().lastOtp(mobile).equals("000000") ? "111111" : "000000";
        confirm(otp, wrong);
        assertEquals("Incorrect OTP, please re-enter.", toast());

        otp.findViewById(R.id.tvresend).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OTP has been send on your registered mobile number", toast());
        // Worked out again because the resend may issue a different code.
        wrong = service().lastOtp(mobile).equals("000000") ? "111111" : "000000";
        confirm(otp, wrong);
        confirm(otp, wrong);
        // After the resend, two wrong codes leave the screen open.
        assertFalse(otp.isFinishing());
        // The third wrong code after the resend brings the exhaustion toast and closes the screen.
        confirm(otp, wrong);
        assertEquals("Exhausted maximum otp attempt.", toast());
        assertTrue(otp.isFinishing());
        // Failed attempts must not change the stored hash.
        assertEquals("the old password stands", before, service().user(mobile).passwordHash);
    }

    /** From the start, the sign-in screen's forgotten-password link. */
    private static ActivityController<ForgetPassword> forgetScreen() {
        LoginActivity login = start();
        login.findViewById(R.id.tvFrgtText111).performClick();
        // The activity is built from the started intent by buildActivity, not follow, so its
        // controller is kept.
        return Robolectric.buildActivity(ForgetPassword.class, nextStarted()).setup();
    }

    /** Asks for a reset to NEW_PASSWORD and returns the OTP screen it opens. */
    private static ForgetOtp request(ForgetPassword forget, String mobile, String email) {
        type(forget, R.id.ed_mobl, mobile);
        type(forget, R.id.ed_email, email);
        type(forget, R.id.ed_pass, NEW_PASSWORD);
        type(forget, R.id.ed_conf, NEW_PASSWORD);
        forget.findViewById(R.id.img_submit).performClick();
        // The OTP screen starts only after the service replies, and follow waits for it.
        return follow();
    }

    private static void confirm(ForgetOtp otp, String code) {
        type(otp, R.id.edotp, code);
        otp.findViewById(R.id.imgconfm).performClick();
        // Waits until the dialog is dismissed, so the caller reads the toast of this reply.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
