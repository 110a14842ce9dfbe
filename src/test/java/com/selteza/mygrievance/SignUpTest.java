/*
 * Walks through sign-up from the sign-in screen: fill the form, pick country, state and district
 * from list dialogs, submit to the OTP screen, confirm the OTP, then sign in. Failed checks are
 * shown by toast or by a field error, and they must send nothing, so no user exists for the number
 * afterwards. A country without states hides the state, district and pin rows and sends the OTP to
 * the email address. The OTP is read from the service with lastOtp, and the wrong code is chosen
 * so that it can never equal the real one.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;
import com.selteza.mygrievance.Activity.SignUpActivity;
import com.selteza.mygrievance.Activity.SignupOtp;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: sign up with OTP (issue 8). */
@RunWith(AppTestRunner.class)
public class SignUpTest {

    /**
     * The single password used to sign up and sign in; it passes the password rule that secret123
     * fails.
     */
    private static final String PASSWORD = "Secret@123";

    @Test
    public void signUpThroughThePickersVerifyTheOtpThenSignIn() {
        String mobile = newMobile();
        ActivityController<SignUpActivity> signUp = signUpScreen();
        SignUpActivity form = signUp.get();
        fill(form, mobile);
        // Each pick waits for the list the choice loads, so country, state and district must be
        // picked in that order.
        pick(form, R.id.spnercout, "India");
        pick(form, R.id.spnerste, "Maharashtra");
        pick(form, R.id.spnerdis, "Pune");
        form.findViewById(R.id.imgSignUp).performClick();
        SignupOtp otp = follow();
        // The OTP screen names the number the code was sent to.
        assertEquals("OTP has been send to " + mobile, text(otp, R.id.tvotp));
        // The sign-up form is paused and stopped as it would be under the OTP screen.
        signUp.pause().stop();

        type(otp, R.id.edotp, service().lastOtp(mobile));
        otp.findViewById(R.id.imgconfm).performClick();
        // Success is shown as an AlertDialog, and its positive button is pressed next.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(otp::isFinishing);
        // When the sign-up form is brought back after success, it is finishing as well.
        signUp.restart().start().resume();
        assertTrue("the sign-up screen closes too", form.isFinishing());

        assertEquals("Pune", service().user(mobile).districtName);
        HomeActivity home = signIn(mobile, PASSWORD);
        assertFalse(home.isFinishing());
        // After sign-in, key 12 holds the state picked at sign-up.
        assertEquals("Maharashtra", stored(12));
    }

    @Test
    public void failedChecksAreToldAndNothingIsSent() {
        String mobile = newMobile();
        SignUpActivity form = signUpScreen().get();
        fill(form, mobile);
        pick(form, R.id.spnercout, "India");
        pick(form, R.id.spnerste, "Delhi");
        form.findViewById(R.id.imgSignUp).performClick();
        // Country and state alone are refused with the district toast.
        assertEquals("Please select District.", toast());
        pick(form, R.id.spnerdis, "South Delhi");
        // One extra digit makes the number invalid for India.
        type(form, R.id.edmobl, mobile + "1");
        form.findViewById(R.id.imgSignUp).performClick();
        assertEquals("India needs ten digits", "Please Enter valid mobile.", toast());
        type(form, R.id.edmobl, mobile);
        // secret123 has no upper case letter or symbol, so the new-password field gets an error
        // that starts with Password must be.
        type(form, R.id.ednewpass, "secret123");
        type(form, R.id.edconfpass, "secret123");
        form.findViewById(R.id.imgSignUp).performClick();
        assertTrue(((TextView) form.findViewById(R.id.ednewpass)).getError().toString().startsWith("Password must be"));
        assertFalse("no request is under way", ShadowDialog.getLatestDialog().isShowing());
        // No user exists for the number after all the refused submits.
        assertNull(service().user(mobile));
    }

    @Test
    public void aCountryWithNoStatesHidesTheRowsAndTakesALongerNumber() {
        // Two extra digits give a longer number, which Nepal must accept.
        String mobile = newMobile() + "77";
        SignUpActivity form = signUpScreen().get();
        fill(form, mobile);
        pick(form, R.id.spnercout, "Nepal");
        // Picking Nepal asks by toast for the country code in the number.
        assertEquals("Please enter mobile number with country code.", toast());
        for (int row : new int[] {R.id.layerstate, R.id.layerdistrict, R.id.layerpin}) {
            assertEquals(View.GONE, form.findViewById(row).getVisibility());
        }
        form.findViewById(R.id.imgSignUp).performClick();
        SignupOtp otp = follow();
        // For this country the OTP goes to the email address, which fill built from the number.
        assertEquals("OTP has been send to " + mobile + "@example.org", text(otp, R.id.tvotp));
        // Nepal is stored with country code 002.
        assertEquals("002", service().user(mobile).countryCode);
    }

    @Test
    public void wrongOtpIsToldAndResendGivesANewOne() {
        String mobile = newMobile();
        SignUpActivity form = signUpScreen().get();
        fill(form, mobile);
        pick(form, R.id.spnercout, "India");
        pick(form, R.id.spnerste, "Delhi");
        pick(form, R.id.spnerdis, "New Delhi");
        form.findViewById(R.id.imgSignUp).performClick();
        SignupOtp otp = follow();
        String first = service().lastOtp(mobile);
        // The wrong code is 000000 unless the real code is 000000, in which case it is 111111.
        type(otp, R.id.edotp, first.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.imgconfm).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Incorrect OTP, please re-enter.", toast());
        // A wrong OTP leaves the user created but not activated.
        assertFalse(service().user(mobile).activated);

        // Resend issues a new code, which lastOtp then returns.
        otp.findViewById(R.id.tvresend).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OTP has been send on your registered mobile number.", toast());
        type(otp, R.id.edotp, service().lastOtp(mobile));
        otp.findViewById(R.id.imgconfm).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(service().user(mobile).activated);
    }

    /** From the start, the sign-in screen's sign-up link; the countries have arrived. */
    private static ActivityController<SignUpActivity> signUpScreen() {
        LoginActivity login = start();
        // Sign-up is opened only after stored key 20 is non-empty.
        waitUntil(() -> !stored(20).isEmpty());
        login.findViewById(R.id.imgSignUp).performClick();
        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class, nextStarted()).setup();
        // The form's loading dialog must close before any pick is made.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return signUp;
    }

    private static void fill(SignUpActivity form, String mobile) {
        // Fills every text field with valid values; the email is built from the number, and the
        // first gender option is then chosen.
        type(form, R.id.edname, "Ravi Kumar");
        type(form, R.id.edemil, mobile + "@example.org");
        type(form, R.id.edmobl, mobile);
        type(form, R.id.edaddrs1, "12 B");
        type(form, R.id.edadrs2, "Ring Road");
        type(form, R.id.edadrs3, "Pune");
        type(form, R.id.edpincode, "411001");
        type(form, R.id.ednewpass, PASSWORD);
        type(form, R.id.edconfpass, PASSWORD);
        ((RadioGroup) form.findViewById(R.id.radioSex)).getChildAt(0).performClick();
    }

    /** Opens a picker, chooses the named item and waits for any list it loads. */
    private static void pick(SignUpActivity form, int field, String name) {
        form.findViewById(field).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their string form, so an item must render as its name to be
            // found.
            if (name.equals(String.valueOf(items.getItem(i)))) {
                list.performItemClick(items.getView(i, null, list), i, i);
                // Waiting for the dialog to close also covers any list the choice loads.
                waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
                // The field then shows the chosen name.
                assertEquals(name, text(form, field));
                return;
            }
        }
        // A name missing from the list fails the test at once.
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * Reads a screen's TextView text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
