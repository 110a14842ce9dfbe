/*
 * Checks the app's first screen and sign-in. A valid user reaches Home with the profile stored
 * under numbered keys, and a stored user goes straight to Home. Failed attempts are reported by
 * toast, and the signed-in flag stays false. loginScreen waits for stored key 20 to be non-empty
 * before any typing.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selteza.mygrievance.Activity.ForgetPassword;
import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;
import com.selteza.mygrievance.Activity.SignUpActivity;

import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: the start and sign in (issue 7). */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @Test
    public void signInFromTheStartOpensHomeWithTheStoredProfile() {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        assertFalse(home.isFinishing());
        // The flag read through API.getSvaluue(3) must be true; because the default is false, a
        // missing key fails as well.
        assertEquals("true", String.valueOf(prefs().getBoolean(API.getSvaluue(3), false)));
        // Keys 4, 5 and 16 hold the mobile number, the name and the service's user code, and key
        // 17 holds a session the service still accepts.
        assertEquals(mobile, stored(4));
        assertEquals("Asha Verma", stored(5));
        assertEquals(service().user(mobile).userCode, stored(16));
        assertTrue(service().sessionActive(stored(17)));
    }

    @Test
    public void startWithAStoredUserOpensHomeWhichStaysOpen() {
        String mobile = newMobile();
        signedInUser(mobile, "Secret@123");
        // With a user already stored, start lands on Home, and Home stays open.
        HomeActivity home = start();
        assertFalse(home.isFinishing());
    }

    private LoginActivity loginScreen() {
        LoginActivity login = start();
        waitUntil(() -> !stored(20).isEmpty());
        return login;
    }

    @Test
    public void emptyFieldIsToldAndNothingIsSent() {
        LoginActivity login = loginScreen();
        // Only the number is typed, so the password is left empty.
        type(login, R.id.edUsername, newMobile());
        login.findViewById(R.id.imgLogin).performClick();
        assertEquals("Please fill all fields", toast());
        assertFalse("no request is under way", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownNumberAndWrongPasswordAreToldAndClearTheFields() {
        String mobile = newMobile();
        service().addUser(mobile, "Secret@123", "Asha Verma", "asha@example.org");
        LoginActivity login = loginScreen();
        // Two failing attempts share one screen: an unknown number with the right password, then a
        // known number with a wrong one.
        for (String[] attempt : new String[][] {{newMobile(), "Secret@123"}, {mobile, "Wrong@123"}}) {
            // Recorded activity starts are cleared on each pass, so a start from one attempt
            // cannot be counted against the next.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            type(login, R.id.edUsername, attempt[0]);
            type(login, R.id.edPwd, attempt[1]);
            login.findViewById(R.id.imgLogin).performClick();
            // The emptied number field shows that the response was handled, and the password field
            // must be empty too.
            waitUntil(() -> ((EditText) login.findViewById(R.id.edUsername)).getText().length() == 0);
            assertEquals("UserId/Password entered is incorrect.!", toast());
            assertEquals("", ((EditText) login.findViewById(R.id.edPwd)).getText().toString());
        }
        // After both failures the signed-in flag is still false.
        assertFalse(prefs().getBoolean(API.getSvaluue(3), false));
    }

    @Test
    public void signUpAndForgottenPasswordLinksOpenTheirScreens() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.imgSignUp).performClick();
        // The sign-up link starts SignUpActivity, and the forgotten-password text starts
        // ForgetPassword.
        assertEquals(SignUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.tvFrgtText111).performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPassword.class.getName(), next.getComponent().getClassName());
    }
}
