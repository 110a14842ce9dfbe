/*
 * Runs a change-password screen for a user who is already logged in. onCreate shows the screen
 * only when the session id in the launching intent matches the one decrypted from preferences;
 * otherwise the activity closes. Submitting the form checks the three fields and then POSTs to
 * "/PingSalt". parseSessionIdResponse stores the returned salt encrypted and calls hashPasswords,
 * which fills oldPasswordHash and newPasswordHash and calls requestChangePassword to POST
 * "/changePassword". parseChangeResponse reads the reply, and its branches either show a message,
 * wipe the stored session and open the login screen, or store a new session id and close. Two
 * popup menus offer navigation and logout, and parseLogoutResponse handles the XML reply to a
 * logout.
 */
package com.selteza.mygrievance.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.grievance.handlers.ChangePasswordSaltResponseListener;
import app.grievance.handlers.ChangePasswordHomeClickListener;
import app.grievance.handlers.ChangePasswordLodgeClickListener;
import app.grievance.handlers.ChangePasswordStatusClickListener;
import app.grievance.handlers.ChangePasswordTwitterClickListener;
import app.grievance.handlers.ChangePasswordYoutubeClickListener;
import app.grievance.handlers.ChangePasswordSaltErrorListener;
import app.grievance.handlers.ChangePasswordSaltRequest;
import app.grievance.handlers.LogoutDialogListener;
import app.grievance.handlers.ChangePasswordCancelListener;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.selteza.mygrievance.Model.APIController;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import nic.org.mygrievance.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Handles clicks for its own views in onClick: the submit image, the name text, the user image and
 * the menu image. Listeners built inside the popups are separate objects.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Passed, together with MAX_RETRIES and 1.0F, to the DefaultRetryPolicy created for each request this class
     * queues, the salt request and the change request alike.
     */
    private static final int REQUEST_TIMEOUT_MS = 120000;
    /**
     * Volley's DefaultRetryPolicy adds the current timeout times the multiplier on each retry.
     * With one retry and a multiplier of 1.0, a request gets 120000 ms and then 240000 ms, so a
     * POST can reach the server twice.
     */
    private static final int MAX_RETRIES = 1;
    /**
     * Every preference key, the cipher key (index 2) and the "auth" parameter in this class come
     * from getSvaluue, called with a fixed index. A given index has to mean the same thing in
     * every method that reads or writes it.
     */
    public APIController apiController = new APIController();
    /**
     * Every string read from preferences here goes through decrypt with the index-2 key. Writes go
     * through encrypt, except the blank strings and the false flag written when a session is
     * wiped.
     */
    public CryptoHelper cipher = new CryptoHelper();
    /**
     * Builds the SSLSocketFactory that onCreate hands to the HurlStack behind requestQueue.
     */
    public SslContextFactory keyProvider = new SslContextFactory();
    public PopupWindow popupwindow_obj;
    /**
     * Kept in a field so the three anonymous listeners in popwindow_profile can dismiss the menu
     * that was showing when they were built.
     */
    public PopupWindow popupwindow_obj_profile;
    /**
     * parseChangeResponse overwrites responseText with the text of every XML text node it meets,
     * so after parsing it holds the last one. Nothing in this class assigns result, and
     * parseLogoutResponse and parseSessionIdResponse return whatever it holds.
     */
    public String responseText,result;
    public TextView nameText;
    public ImageView changePassImage, popupImage,userImage;
    public LinearLayout profileLayout,passLayout,logoutLayout;
    public SharedPreferences prefs;
    public RequestQueue requestQueue;
    public EditText oldPasswordField,newPasswordField,confirmPasswordField;
    /**
     * deviceId is the platform ANDROID_ID. userId and sessionId are decrypted from preferences in
     * onCreate, and onRestart decrypts sessionId again. The two hash fields stay unset until
     * hashPasswords runs, and getParams reads them.
     */
    public String deviceId, userId, sessionId, oldPasswordHash, newPasswordHash;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sw);
        popupImage = (ImageView) findViewById(R.id.imgPopupchang);
        userImage = (ImageView) findViewById(R.id.userchang);
        changePassImage = (ImageView) findViewById(R.id.imgchandepas);
        oldPasswordField = (EditText) findViewById(R.id.edoldpas);
        newPasswordField = (EditText) findViewById(R.id.ednewpas);
        confirmPasswordField = (EditText) findViewById(R.id.edconpas);
        confirmPasswordField= (EditText) findViewById(R.id.edconpas);
        nameText= (TextView)findViewById(R.id.tvFrgtText1);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        deviceId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The launching intent must carry extras with the session id under the index-17 key. If
        // there are no extras, or no string under that key, this line or the equals below throws.
        String sessionid=getIntent().getExtras().getString(apiController.getSvaluue(17));
        // A mismatch skips all listener wiring and the queue setup and just finishes. With a
        // match, the fields below are filled from the same stored, encrypted values.
        if (sessionid.equals(cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2))))
        {
            userId = cipher.decrypt(prefs.getString(apiController.getSvaluue(4), ""), apiController.getSvaluue(2));
            nameText.setText(cipher.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));
            // Decrypts the same stored value just compared, so sessionId equals the id that came
            // in the intent.
            sessionId= cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2));
            nameText.setOnClickListener(this);
            popupImage.setOnClickListener(this);
            userImage.setOnClickListener(this);
            changePassImage.setOnClickListener(this);
            try {
                // The queue is built only on the session-match path. onClick uses it for the salt
                // request and requestChangePassword uses it for the change request.
                SSLSocketFactory socketFactory = keyProvider.createSslSocketFactory();
                // HurlStack takes a null URL rewriter, so URLs pass through unchanged, and opens
                // HTTPS connections through the socket factory from keyProvider.
                requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, socketFactory));
            } catch (CertificateException  | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            }
        }
        else
        {
            finish();
        }
    }

    public void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from being stopped. An empty decrypted user id closes
        // the screen. Otherwise the shown name and sessionId are reloaded from preferences, so a
        // session id written while the screen was stopped is the one sent next.
        if (cipher.decrypt(prefs.getString(apiController.getSvaluue(4), ""), apiController.getSvaluue(2)).equals(""))
        {
            finish();
        }
        else
        {
            nameText.setText(cipher.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));
            sessionId= cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgchandepas:

                // Each lookahead demands a digit, a lowercase letter, an uppercase letter and one
                // of @#$%^&*!, and (?=\S+$) forbids whitespace. The total length must be 8 to 15.
                // For example "Abcdef1!" matches, "abcdef1!" fails for lack of an uppercase
                // letter, and "Abcdefgh1!xyzabc" fails at 16 characters.
                Pattern password_pat = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&*!])(?=\\S+$).{8,15}$");
                // Clears any error left from an earlier attempt before the new checks run.
                newPasswordField.setError(null);
                // Computed before the empty checks, but it is only consulted after the three
                // fields are non-empty and the new and confirm texts are equal.
                Boolean isValidPassword = password_pat.matcher(newPasswordField.getText().toString()).matches();
                // The checks run in a fixed order: old empty, new empty, confirm empty, then new
                // equal to confirm, and only then strength. For example, "Abcdef1!" typed as the
                // new value with "Abcdef1?" as the confirm value gets the not-matching toast, not
                // a strength error.
                if (oldPasswordField.getText().length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Please Enter Old password.", Toast.LENGTH_SHORT).show();
                }
                else if (newPasswordField.getText().length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Please Enter New password.", Toast.LENGTH_SHORT).show();
                }
                else if (confirmPasswordField.getText().length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Please Enter Confirm password.", Toast.LENGTH_SHORT).show();
                }
                else if (confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString()))
                {
                    if (!isValidPassword)
                    {
                        // The rule is shown on the new-password field itself, and the old and
                        // confirm fields are left as typed.
                        newPasswordField.setError("Password must be 8 to 15 characters in length and it should contain atleast one uppercase letter, one lowercase letter, one digit and a symbol @#$%^&*!");
                    }
                    else
                    {
                        // a fresh salt is fetched first; the passwords are hashed once it arrives
                        String url = PopupHelper.buildUrl(apiController, 0, new StringBuilder(), "/PingSalt");
                        // Non-cancelable, so the user can't touch the form while the salt request
                        // is pending. The same dialog object is handed to both salt listeners.
                        ProgressDialog loading = new ProgressDialog(this);
                        loading.setMessage("Loading...");
                        loading.setCancelable(false);
                        loading.show();
                        // Method 1 is Volley's POST. The request gets this activity plus the
                        // response and error listeners, each holding the loading dialog.
                        Request<String> saltRequest = new ChangePasswordSaltRequest(this, 1, url, new ChangePasswordSaltResponseListener(this, loading), new ChangePasswordSaltErrorListener(this, loading));
                        // Turns off Volley's response cache for this request, so the reply comes
                        // from the server each time.
                        saltRequest.setShouldCache(false);
                        // Uses the same timeout and retry settings as the change request in
                        // requestChangePassword.
                        saltRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, MAX_RETRIES, 1.0F));
                        requestQueue.add(saltRequest);
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "new password not Matching.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Tapping the user's name and tapping the user image both open the same profile menu.
            case R.id.tvFrgtText1:
                popwindow_profile();
                break;

            case R.id.userchang:
                popwindow_profile();
                break;

            case R.id.imgPopupchang:

                LayoutInflater layoutInflater
                        = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the popup's own width and height (both
                // WRAP_CONTENT) size it.
                View popupView = layoutInflater.inflate(R.layout.popup_dialog, null);
                // The new window is stored in popupwindow_obj in the same expression that passes
                // it to PopupHelper.preparePopup. The lines below use that field.
                PopupHelper.preparePopup(popupwindow_obj =
                        new PopupWindow(
                                popupView,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                // Lets a touch outside the popup close it.
                popupwindow_obj.setOutsideTouchable(true);
                popupwindow_obj.setAnimationStyle(R.style.popupanimation);
                // Hangs 15 pixels below the menu image, with no horizontal shift.
                popupwindow_obj.showAsDropDown(popupImage, 0, 15);
                ImageView popupImage1=(ImageView)popupView.findViewById(R.id.imgTwitter);
                ImageView popupImage2=(ImageView)popupView.findViewById(R.id.imgYoutube);
                LinearLayout layout1=(LinearLayout)popupView.findViewById(R.id.layout1);
                LinearLayout layout2=(LinearLayout)popupView.findViewById(R.id.layout2);
                LinearLayout layout3=(LinearLayout)popupView.findViewById(R.id.layout3);
                // The three layouts and the two images each get their own handler object built
                // with this activity.
                layout1.setOnClickListener(new ChangePasswordHomeClickListener(this));
                layout2.setOnClickListener(new ChangePasswordLodgeClickListener(this));
                layout3.setOnClickListener(new ChangePasswordStatusClickListener(this));
                popupImage1.setOnClickListener(new ChangePasswordTwitterClickListener(this));
                popupImage2.setOnClickListener(new ChangePasswordYoutubeClickListener(this));
                break;
        }
    }

    /**
     * Each call inflates a new right-side menu and replaces popupwindow_obj_profile. Its three
     * rows, profile, change password and logout, each dismiss that window after acting.
     */
    public final void popwindow_profile() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_dialog_right, null);
        PopupHelper.preparePopup(popupwindow_obj_profile =
                new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        popupwindow_obj_profile.setOutsideTouchable(true);
        popupwindow_obj_profile.setAnimationStyle(R.style.popupanimation);
        // Anchored to the menu image like the left menu, but shifted 600 pixels to the right.
        popupwindow_obj_profile.showAsDropDown(popupImage, 600, 15);
        profileLayout = (LinearLayout)popupView.findViewById(R.id.layoutProfile);
        passLayout = (LinearLayout)popupView.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout)popupView.findViewById(R.id.layoutLogout);
        profileLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                    Intent mainIntent = new Intent(ChangePassword.this, MyprofileActivity.class);
                    // CLEAR_TOP removes activities above an existing MyprofileActivity in the
                    // task, and NEW_TASK allows starting it as a new task root.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passes the decrypted session id under the index-17 key, the same key and
                    // form under which this screen received it in onCreate.
                    mainIntent.putExtra(apiController.getSvaluue(17), cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                    startActivity(mainIntent);
                popupwindow_obj_profile.dismiss();
            }
        });
        passLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The change-password row only closes the menu, because this screen is already the
                // one showing.
                popupwindow_obj_profile.dismiss();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The confirmation can't be dismissed by tapping outside or pressing back. Only
                // "Yes" (LogoutDialogListener) or "No" closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                builder.setCancelable(false);
                builder.setTitle("Do you want to logout?");
                builder.setPositiveButton("Yes", new LogoutDialogListener(ChangePassword.this));
                builder.setNegativeButton("No", new ChangePasswordCancelListener(ChangePassword.this));
                builder.show();
                // The menu closes right after the dialog appears, whichever answer is chosen
                // later.
                popupwindow_obj_profile.dismiss();
            }
        });
    }

    /**
     * Walks the XML reply to a logout and remembers the most recent start-tag name. The first text
     * node found under a "Message" tag decides the action, and the method returns at once. For any
     * other tag, the text is skipped and parsing goes on.
     */
    public String parseLogoutResponse(String response)
    {
        try {
            String text = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local name, so a prefixed tag such as
            // a:Message is still compared as "Message".
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            String currentTag = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.END_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        // End tags don't reset currentTag, so text after </Message> is still
                        // treated as message text.
                        currentTag = parser.getName();
                        break;

                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        if (currentTag.compareTo("Message") == 0) {
                            // Compared exactly, including the trailing space. "User Loged Out
                            // Successfully" without the space falls through to the inner chain
                            // below.
                            if (text.compareTo("User Loged Out Successfully ") == 0) {
                                Toast.makeText(this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                                // Writes false to the index-3 flag and empty strings to indices 4
                                // through 17, then commits synchronously. The wiped state is
                                // therefore saved before the login screen starts.
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean(apiController.getSvaluue(3), false);
                                edit.putString(apiController.getSvaluue(4), "");
                                edit.putString(apiController.getSvaluue(5), "");
                                edit.putString(apiController.getSvaluue(6), "");
                                edit.putString(apiController.getSvaluue(7), "");
                                edit.putString(apiController.getSvaluue(8), "");
                                edit.putString(apiController.getSvaluue(9), "");
                                edit.putString(apiController.getSvaluue(10), "");
                                edit.putString(apiController.getSvaluue(11), "");
                                edit.putString(apiController.getSvaluue(12), "");
                                edit.putString(apiController.getSvaluue(13), "");
                                edit.putString(apiController.getSvaluue(14), "");
                                edit.putString(apiController.getSvaluue(15), "");
                                edit.putString(apiController.getSvaluue(16), "");
                                edit.putString(apiController.getSvaluue(17), "");
                                edit.commit();
                                // CLEAR_TOP with NEW_TASK opens the login screen, and finish
                                // closes this one so back does not return here.
                                Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else if (currentTag.compareTo("Message") == 0) {
                                // The server reporting the user as already logged out is handled
                                // like a successful logout: the same toast, the same wipe and the
                                // same move to login.
                                if (text.compareTo("User is already loged out") == 0) {
                                    Toast.makeText(this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                                    SharedPreferences.Editor edit = prefs.edit();
                                    edit.putBoolean(apiController.getSvaluue(3), false);
                                    edit.putString(apiController.getSvaluue(4), "");
                                    edit.putString(apiController.getSvaluue(5), "");
                                    edit.putString(apiController.getSvaluue(6), "");
                                    edit.putString(apiController.getSvaluue(7), "");
                                    edit.putString(apiController.getSvaluue(8), "");
                                    edit.putString(apiController.getSvaluue(9), "");
                                    edit.putString(apiController.getSvaluue(10), "");
                                    edit.putString(apiController.getSvaluue(11), "");
                                    edit.putString(apiController.getSvaluue(12), "");
                                    edit.putString(apiController.getSvaluue(13), "");
                                    edit.putString(apiController.getSvaluue(14), "");
                                    edit.putString(apiController.getSvaluue(15), "");
                                    edit.putString(apiController.getSvaluue(16), "");
                                    edit.putString(apiController.getSvaluue(17), "");
                                    edit.commit();
                                    Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else if (text.compareTo("Session Expired") == 0) {
                                    Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                                    SharedPreferences.Editor edit = prefs.edit();
                                    edit.putBoolean(apiController.getSvaluue(3), false);
                                    edit.putString(apiController.getSvaluue(4), "");
                                    edit.putString(apiController.getSvaluue(5), "");
                                    edit.putString(apiController.getSvaluue(6), "");
                                    edit.putString(apiController.getSvaluue(7), "");
                                    edit.putString(apiController.getSvaluue(8), "");
                                    edit.putString(apiController.getSvaluue(9), "");
                                    edit.putString(apiController.getSvaluue(10), "");
                                    edit.putString(apiController.getSvaluue(11), "");
                                    edit.putString(apiController.getSvaluue(12), "");
                                    edit.putString(apiController.getSvaluue(13), "");
                                    edit.putString(apiController.getSvaluue(14), "");
                                    edit.putString(apiController.getSvaluue(15), "");
                                    edit.putString(apiController.getSvaluue(16), "");
                                    edit.putString(apiController.getSvaluue(17), "");
                                    edit.commit();
                                    Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else if (text.compareTo("invalid request") == 0) {
                                    Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                                    SharedPreferences.Editor edit = prefs.edit();
                                    edit.putBoolean(apiController.getSvaluue(3), false);
                                    edit.putString(apiController.getSvaluue(4), "");
                                    edit.putString(apiController.getSvaluue(5), "");
                                    edit.putString(apiController.getSvaluue(6), "");
                                    edit.putString(apiController.getSvaluue(7), "");
                                    edit.putString(apiController.getSvaluue(8), "");
                                    edit.putString(apiController.getSvaluue(9), "");
                                    edit.putString(apiController.getSvaluue(10), "");
                                    edit.putString(apiController.getSvaluue(11), "");
                                    edit.putString(apiController.getSvaluue(12), "");
                                    edit.putString(apiController.getSvaluue(13), "");
                                    edit.putString(apiController.getSvaluue(14), "");
                                    edit.putString(apiController.getSvaluue(15), "");
                                    edit.putString(apiController.getSvaluue(16), "");
                                    edit.putString(apiController.getSvaluue(17), "");
                                    edit.commit();
                                    Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other message text is shown to the user as received, and
                                    // the session is kept.
                                    Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            // only the first message is handled
                            return result;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;

                }
                // Advances to the next event. Reaching END_DOCUMENT without a Message text ends
                // the loop and the method returns result.
                eventType = parser.next();

            }
        }
        catch (XmlPullParserException e)
        {
            // A malformed reply or a read error returns null, and no toast, wipe or navigation
            // takes place.
            return null;
        }
        catch (IOException e) {
            return null;
        }
        return result;
    }

    /**
     * Sends the change request. It must run only after hashPasswords has filled oldPasswordHash
     * and newPasswordHash, because the parameter map reads those fields.
     */
    public void requestChangePassword() {
        // The URL is built with the same helper as the salt URL, with "/changePassword" in place
        // of "/PingSalt".
        String url = PopupHelper.buildUrl(apiController, 0, new StringBuilder(), "/changePassword");
        // Declared final so the anonymous response and error listeners can dismiss it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        // Method 1 is POST. Because getParams is overridden below, Volley sends the parameters as
        // a form-encoded body.
        Request<String> changeRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String object) {
                // The listener is already typed to String, so the cast has no effect.
                String response = (String) object;
                loading.dismiss();
                try {
                    // A non-empty body is stored in responseText and parsed. An empty body only
                    // shows "Result Empty", and no preference changes.
                    if (response.length() != 0) {
                        responseText = response;
                        parseChangeResponse(responseText);
                    } else {
                        Toast.makeText(ChangePassword.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first, so the dialog never stays on screen after a failure.
                loading.dismiss();
                String errorMsg = "";
                // Only errors of class NoConnectionError get the connectivity message; every other failure gets
                // the generic one.
                if (error instanceof NoConnectionError) {
                    errorMsg = "No internet Access, Check your internet connection.";
                } else {
                    errorMsg = "No Result. Check your details and try again";
                }
                Toast.makeText(ChangePassword.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("UserId", userId);
                // "Password" carries the salted old-password hash and "newPassword" the unsalted
                // new-password hash, both as 64-character lowercase hex from hashPasswords.
                params.put("Password", oldPasswordHash);
                params.put("newPassword", newPasswordHash);
                params.put("deviceId", deviceId);
                // The auth value is the index-1 string from apiController, sent as stored with no
                // decryption.
                params.put("auth", apiController.getSvaluue(1));
                // Decrypted from preferences at send time, unlike userId and sessionId, which are
                // cached in fields.
                params.put("UserCode", cipher.decrypt(prefs.getString(apiController.getSvaluue(16), ""), apiController.getSvaluue(2)));
                // Taken from the sessionId field, set by onCreate and refreshed by onRestart.
                params.put("sessionid", sessionId);
                return params;
            }
        };
        // Turns off Volley's cache so a stored earlier reply is never handed to
        // parseChangeResponse.
        changeRequest.setShouldCache(false);
        changeRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, MAX_RETRIES, 1.0F));
        requestQueue.add(changeRequest);
    }


    /**
     * Tracks which of two tags, "Message" or "sId", was last opened, and acts on the text that
     * follows. A message can show a toast, or wipe the session and go to login. An sId text is
     * stored encrypted as the new session id and closes the screen. The return value is the last
     * text read, or null on a parse error.
     */
    public String parseChangeResponse(String response)
    {
        try {

            String xmlTag = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                } else if (eventType == XmlPullParser.START_TAG) {
                    // Only "Message" and "sId" change xmlTag. Any other start tag leaves the
                    // earlier value, so text under a later unrelated tag is matched against the
                    // last of these two that was opened.
                    if (xpp.getName().compareTo("Message") == 0)
                    {
                        xmlTag = xpp.getName();
                    }
                    if (xpp.getName().compareTo("sId") == 0)
                    {
                        xmlTag = xpp.getName();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {
                    // Every text node, whitespace included, replaces responseText, and that value
                    // is what the method finally returns.
                    responseText = xpp.getText();
                    if (xmlTag.compareTo("Message") == 0)
                    {
                        // On success the toast shows the server's own text. xmlTag is then
                        // cleared, so later text is ignored until another Message or sId tag
                        // opens.
                        if (responseText.compareTo("Password Updated Successfully") == 0)
                        {
                            Toast toast = Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_LONG);
                            toast.show();
                            xmlTag = "";
                        }
                        else if (responseText.compareTo("Wrong Password ") == 0)
                        {
                            Toast toast = Toast.makeText(getApplicationContext(), "Old password is incorrect.", Toast.LENGTH_LONG);
                            toast.show();
                            xmlTag = "";
                        }
                        else if (responseText.compareTo("invalid request") == 0)
                        {
                            // Shows the server's text, then wipes the same session entries as a
                            // logout (flag 3 false, strings 4 to 17 empty) before going to login.
                            Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean(apiController.getSvaluue(3), false);
                            edit.putString(apiController.getSvaluue(4), "");
                            edit.putString(apiController.getSvaluue(5), "");
                            edit.putString(apiController.getSvaluue(6), "");
                            edit.putString(apiController.getSvaluue(7), "");
                            edit.putString(apiController.getSvaluue(8), "");
                            edit.putString(apiController.getSvaluue(9), "");
                            edit.putString(apiController.getSvaluue(10), "");
                            edit.putString(apiController.getSvaluue(11), "");
                            edit.putString(apiController.getSvaluue(12), "");
                            edit.putString(apiController.getSvaluue(13), "");
                            edit.putString(apiController.getSvaluue(14), "");
                            edit.putString(apiController.getSvaluue(15), "");
                            edit.putString(apiController.getSvaluue(16), "");
                            edit.putString(apiController.getSvaluue(17), "");
                            edit.commit();
                            Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            // This break is not inside a switch, so it leaves the while loop. No
                            // further XML is read and the method returns responseText.
                            break;
                        }
                        else if (responseText.compareTo("Session Expired") == 0)
                        {
                            // An expired session is shown as a timeout, and the session is wiped
                            // the same way as an invalid request.
                            Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean(apiController.getSvaluue(3), false);
                            edit.putString(apiController.getSvaluue(4), "");
                            edit.putString(apiController.getSvaluue(5), "");
                            edit.putString(apiController.getSvaluue(6), "");
                            edit.putString(apiController.getSvaluue(7), "");
                            edit.putString(apiController.getSvaluue(8), "");
                            edit.putString(apiController.getSvaluue(9), "");
                            edit.putString(apiController.getSvaluue(10), "");
                            edit.putString(apiController.getSvaluue(11), "");
                            edit.putString(apiController.getSvaluue(12), "");
                            edit.putString(apiController.getSvaluue(13), "");
                            edit.putString(apiController.getSvaluue(14), "");
                            edit.putString(apiController.getSvaluue(15), "");
                            edit.putString(apiController.getSvaluue(16), "");
                            edit.putString(apiController.getSvaluue(17), "");
                            edit.commit();
                            Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            // Leaves the parse loop as well, so nothing after the expired message
                            // is processed.
                            break;
                        }
                    }
                    else if (xmlTag.compareTo("sId") == 0)
                    {
                        SharedPreferences.Editor edit = prefs.edit();
                        // Stores the new session id encrypted under index 17, the key onCreate
                        // compares against the intent extra. A later launch must therefore carry
                        // this new id. For example, a reply with a success Message followed by an
                        // sId shows the toast, stores the id and then closes.
                        edit.putString(apiController.getSvaluue(17), cipher.encrypt(responseText, apiController.getSvaluue(2)));
                        edit.commit();
                        // finish only requests closing. The loop keeps parsing the rest of the
                        // reply, and xmlTag is cleared so following text is ignored.
                        finish();
                        xmlTag = "";
                    }

                }
                eventType = xpp.next();
            }
        }
        catch(XmlPullParserException e)
        {
            // A parse or read failure returns null after whatever toasts or preference writes
            // already happened for earlier nodes.
            return  null;
        }
        catch(IOException e)
        {
            return  null;
        }
        return responseText;
    }

    /**
     * Reads the salt reply. The salt is the text of the "sessionId" element. Once found, it is
     * stored and hashPasswords is called, and that call goes on to queue the change request.
     */
    public String parseSessionIdResponse(String response)
    {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            String currentTag = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The tag name is taken from end tags as well as start tags, and it is cleared
                // after each text node. Only text that directly follows a sessionId tag event is
                // taken as the salt.
                if (eventType == XmlPullParser.START_TAG || eventType == XmlPullParser.END_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    String text = parser.getText();
                    if (currentTag.compareTo("sessionId") == 0) {
                        SharedPreferences.Editor edit = prefs.edit();
                        // The salt must be committed before hashPasswords runs. That method
                        // reads it back from the preferences under this same index rather than
                        // taking it as an argument.
                        edit.putString(apiController.getSvaluue(21), cipher.encrypt(text, apiController.getSvaluue(2)));
                        edit.commit();
                        // Runs synchronously, so the change request is already queued by the time
                        // this method returns.
                        hashPasswords();
                        // Leaves the loop after the first salt, so a second sessionId element is
                        // ignored.
                        break;
                    }
                    // Clearing the tag stops a later text node from being matched against a tag
                    // opened before the previous text.
                    currentTag = "";
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException | IOException e)
        {
            // A parse or read failure returns null. No salt is stored, hashPasswords is not called
            // and no change request is sent.
            return null;
        }
        return result;
    }

    /**
     * Builds the two hashes the server receives. The old password becomes
     * hex(SHA-256(hex(SHA-256(old)) + salt)), and the new password becomes hex(SHA-256(new)) with
     * no salt. Each SHA-256 digest is 32 bytes, so each result is 64 lowercase hex characters. It
     * then calls requestChangePassword, which reads both fields.
     */
    public void hashPasswords() {
        try {
            // The text is hashed as UTF-8 bytes, so characters outside ASCII contribute their
            // multi-byte encoding.
            byte[] oldPassword = MessageDigest.getInstance("SHA-256").digest(oldPasswordField.getText().toString().getBytes("UTF-8"));
            byte[] newPassword = MessageDigest.getInstance("SHA-256").digest(newPasswordField.getText().toString().getBytes("UTF-8"));
            StringBuffer hexOldPassword = new StringBuffer();
            for (int i = 0; i < oldPassword.length; i++) {
                // Masking with 255 turns the signed byte into 0 to 255 before formatting. For
                // example, byte -1 gives "ff" rather than "ffffffff", and byte 10 gives "a", which
                // the next lines pad to "0a".
                String hex = Integer.toHexString(oldPassword[i] & 255);
                if (hex.length() == 1) {
                    hexOldPassword.append('0');
                }
                hexOldPassword.append(hex);
            }
            StringBuffer hexNewPassword = new StringBuffer();
            for (int i = 0; i < newPassword.length; i++) {
                String hex2 = Integer.toHexString(newPassword[i] & 255);
                if (hex2.length() == 1) {
                    hexNewPassword.append('0');
                }
                hexNewPassword.append(hex2);
            }
            // the old password hash is hashed again together with the stored salt
            byte[] hashedOldPasswordPasses = (MessageDigest.getInstance("SHA-256")).digest((hexOldPassword.toString() + cipher.decrypt(prefs.getString(apiController.getSvaluue(21), ""), apiController.getSvaluue(2))).getBytes("UTF-8"));
            StringBuffer hexOldPasswordPasses = new StringBuffer();
            for (int i = 0; i < hashedOldPasswordPasses.length; i++) {
                String hex = Integer.toHexString(hashedOldPasswordPasses[i] & 255);
                if (hex.length() == 1) {
                    hexOldPasswordPasses.append('0');
                }
                hexOldPasswordPasses.append(hex);
            }
            // Only the salted value is kept for the old password. The plain hex of the old
            // password is used only as input to the second hash.
            oldPasswordHash = hexOldPasswordPasses.toString();
            newPasswordHash = hexNewPassword.toString();
            // Sends the request only when all three digests succeeded. If an exception is caught,
            // the fields keep their earlier values and no request is made.
            requestChangePassword();
        } catch (NoSuchAlgorithmException |UnsupportedEncodingException e)
        {
        }
    }
}
