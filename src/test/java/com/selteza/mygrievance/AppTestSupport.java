package com.selteza.mygrievance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LoginActivity;
import com.selteza.mygrievance.Activity.SplashActivity;
import com.selteza.mygrievance.Model.APIController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.models.CryptoHelper;
import grievance.standin.GrievanceService;
import nic.org.mygrievance.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a person would: the stand-in, the app's start, typing, taps and the screens that open. */
public final class AppTestSupport {

    public static final APIController API = new APIController();
    private static GrievanceService service;
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 100000));

    private AppTestSupport() { }

    public static synchronized GrievanceService service() {
        if (service == null) {
            service = GrievanceService.start(API.getSvaluue(0), API.getSvaluue(1));
        }
        return service;
    }

    /** A ten-digit mobile number that no earlier test used in this JVM. */
    public static String newMobile() {
        return "98" + String.format("%08d", numbers.incrementAndGet());
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
    }

    /** The decrypted stored value under native key index i. */
    public static String stored(int i) {
        return new CryptoHelper().decrypt(prefs().getString(API.getSvaluue(i), ""), API.getSvaluue(2));
    }

    /** Runs the main looper until the condition holds; Volley answers on it from its own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Intent pending;

    /** The next activity the app started, waiting for it if a reply is still on its way. */
    public static Intent nextStarted() {
        waitUntil(() -> (pending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return pending;
    }

    /** Opens the next started activity, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        Intent intent = nextStarted();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: the launcher intent on the splash, whose 5 seconds pass, then the screen it opens. */
    public static <T extends Activity> T start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        service();
        // a device has an ANDROID_ID, which the app sends as its device id; Robolectric sets none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return follow();
    }

    /** From the start, signs in on the sign-in screen and returns the Home screen it opens. */
    public static HomeActivity signIn(String mobile, String password) {
        LoginActivity login = start();
        waitUntil(() -> !stored(20).isEmpty());
        type(login, R.id.edUsername, mobile);
        type(login, R.id.edPwd, password);
        login.findViewById(R.id.imgLogin).performClick();
        return follow();
    }

    /** A user the stand-in holds, signed in: its Home screen. */
    public static HomeActivity signedInUser(String mobile, String password) {
        service().addUser(mobile, password, "Asha Verma", mobile + "@example.org");
        return signIn(mobile, password);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
