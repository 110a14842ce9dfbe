/*
 * Home screen that lets the user lodge a grievance, check its status, or open the profile,
 * password and logout options. onCreate admits the user only when the key in the launching intent
 * equals the decrypted copy kept in the private "MyPrefs" store. It then shows the user name and
 * builds a Volley request queue over the socket factory from SslContextFactory. Taps open one of
 * two popup menus or start another screen, passing each the key freshly decrypted from prefs.
 * handleLogoutResponse reads a server XML reply, wipes the stored session entries for recognised
 * messages and sends the user to LoginActivity. Two back presses within two seconds close the
 * screen.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.grievance.handlers.HomeDialogCancelListener;
import app.grievance.handlers.HomeDismissListener;
import app.grievance.handlers.HomeLodgeClickListener;
import app.grievance.handlers.HomeStatusClickListener;
import app.grievance.handlers.LogoutConfirmListener;
import app.grievance.handlers.OpenTwitterListener;
import app.grievance.handlers.OpenYoutubeListener;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import app.helpers.PopupHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import com.selteza.mygrievance.Model.APIController;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import nic.org.mygrievance.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acts as the click listener for the five views wired in onCreate. Rows inside the popups get
 * their own listeners.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView lodgeImage,statusImage;
    public ImageView profile;
    public ImageView imgPopup;
    public TextView userName;
    /**
     * Created in onCreate only after the key check passes. It stays null if the check fails or if
     * building the SSL socket factory throws one of the caught exceptions.
     */
    public RequestQueue requestQueue;
    public LinearLayout profileLayout,passwordLayout,logoutLayout;
    /**
     * Replaced by a new window on every imgPopup tap, so it refers only to the most recently shown
     * left-hand menu.
     */
    public PopupWindow popupWindow;
    /**
     * Replaced on each showUserMenu call. The profile, password and logout handlers dismiss
     * whatever window this field holds when they run.
     */
    public PopupWindow popupWindowRight;
    /**
     * Set by the first back press and cleared by a delayed runnable; while it is true, the next
     * press exits.
     */
    public boolean doubleBackToExitPressed = false;
    /**
     * message is the value handleLogoutResponse returns. loginId and userKey are filled from
     * decrypted preference entries.
     */
    public String loginId,message,userKey;
    public String uname;
    public APIController apiController = new APIController();
    // Supplies the socket factory for the request queue
    public SslContextFactory ssl = new SslContextFactory();
    /**
     * Opened in onCreate. Every stored value read in this class goes through
     * mCryptoHelper.decrypt, with getSvaluue(2) as the second argument.
     */
    public SharedPreferences prefs;
    public CryptoHelper mCryptoHelper = new CryptoHelper();



    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms sets the flag and shows the toast, and a press at 1500 ms
        // reaches the default back handling and exits. A press at 2500 ms only shows the toast
        // again, because the runnable cleared the flag at 2000 ms.
        if (doubleBackToExitPressed) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressed = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs there after 2000 ms and no
        // extra synchronisation is needed for the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressed = false;
            }
        }, 2000);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        lodgeImage = (ImageView)findViewById(R.id.imgLodge);
        statusImage = (ImageView)findViewById(R.id.imgStatus);
        imgPopup = (ImageView)findViewById(R.id.imgPopup);
        ImageView imgFb = (ImageView)findViewById(R.id.imgFb);
        profile = (ImageView)findViewById(R.id.user);
        userName = (TextView) findViewById(R.id.tvFrgtText1);
        // The name label, profile icon, popup icon and the two tiles all route to this activity's
        // onClick.
        imgPopup.setOnClickListener(this);
        profile.setOnClickListener(this);
        lodgeImage.setOnClickListener(this);
        statusImage.setOnClickListener(this);
        userName.setOnClickListener(this);

        // Must be assigned before onRestart and onClick run, since both read prefs without a null
        // check.
        prefs= getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Bundle bundle=getIntent().getExtras();
        // The extra name comes from getSvaluue(17). The same value is the preference key decrypted
        // next and the extra name given to every screen started from here.
        String extraKey = bundle.getString(apiController.getSvaluue(17));
        // Stored values are read with "" as the default when the entry is missing, then decrypted.
        final String tempKey=mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2));

        // Only continue when the key passed in matches the stored one
        if (extraKey.equals(tempKey)) {
            // Display and request data are read only after the key check, from entries under
            // indices 4, 5 and 17.
            loginId = mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(4), ""),apiController.getSvaluue(2));
            uname= mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(5), ""),apiController.getSvaluue(2));
            userKey=mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2));
            userName.setText(uname);



            try {

                // HurlStack gets a null URL rewriter and the factory from SslContextFactory, so
                // every request on this queue uses that TLS setup. Any of the five caught
                // exceptions leaves requestQueue unset while the screen stays open.
                requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null,ssl.createSslSocketFactory()));
            } catch (CertificateException e) {
            } catch (IOException e){
            }catch (KeyStoreException k){
            }catch(NoSuchAlgorithmException n){
            }catch (KeyManagementException m){
            }
 } else {
            // A mismatched key closes the screen before any user data is read or shown.
            finish();
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when the user comes back from another screen. If the decrypted entry under index 4
        // is empty, the screen closes.
        String isLogged=mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(4), ""),apiController.getSvaluue(2));
        if(isLogged.equals("")){
            finish();
        }

        else {
            // Otherwise the name and userKey are re-read, so changes saved to prefs while away
            // show up here.
            uname= mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(5), ""),apiController.getSvaluue(2));
            userKey=mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2));
            userName.setText(uname);

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The name label and the profile icon share one case, so both open the right-hand user
            // menu.
            case R.id.tvFrgtText1:
            case R.id.user:
                showUserMenu();
                break;
            case R.id.imgPopup:
                // Each tap inflates a fresh popup_dialog layout; the earlier window is not reused.
                final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                final View layout = inflater.inflate(R.layout.popup_dialog, null);
                popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                PopupHelper.preparePopup(popupWindow);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.popupanimation);
                // Hangs the window below imgPopup, 0 px across and 15 px down.
                popupWindow.showAsDropDown(imgPopup,0,15);
                // imgTwitter gets the Twitter listener,
                // imgYoutube gets the YouTube listener, and imgFb gets none here.
                ImageView facebookImage = (ImageView)layout.findViewById(R.id.imgFb);
                ImageView twitterImage = (ImageView)layout.findViewById(R.id.imgTwitter);
                ImageView youtubeImage = (ImageView)layout.findViewById(R.id.imgYoutube);
                LinearLayout layout1= (LinearLayout) layout.findViewById(R.id.layout1);
                LinearLayout layout2= (LinearLayout) layout.findViewById(R.id.layout2);
                LinearLayout layout3= (LinearLayout) layout.findViewById(R.id.layout3);

                // Each row listener receives this activity, so its actions run against this
                // screen.
                layout1.setOnClickListener(new HomeDismissListener(HomeActivity.this));
                layout2.setOnClickListener(new HomeLodgeClickListener(HomeActivity.this));
                layout3.setOnClickListener(new HomeStatusClickListener(HomeActivity.this));

                twitterImage.setOnClickListener(new OpenTwitterListener(HomeActivity.this));
                youtubeImage.setOnClickListener(new OpenYoutubeListener(HomeActivity.this));
                break;
            case R.id.imgLodge:
                Intent lodgeIntent= new Intent(HomeActivity.this,LodgeGriActivity.class);
                // With CLEAR_TOP, if LodgeGriActivity is already in the task, the activities above
                // it are closed rather than stacking a second copy.
                lodgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The key is decrypted fresh from prefs instead of taken from userKey, under the
                // same extra name that onCreate checks.
                lodgeIntent.putExtra(apiController.getSvaluue(17),mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                startActivity(lodgeIntent);
                break;
            case R.id.imgStatus:
                Intent statusIntent= new Intent(HomeActivity.this,StatusActivity.class);
                statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Status gets the same extra and flags as the lodge screen.
                statusIntent.putExtra(apiController.getSvaluue(17),mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                startActivity(statusIntent);
                break;
        }

    }

    /**
     * Builds and shows the right-hand user menu on every call. It hangs from imgPopup like the
     * left menu, but 600 px across instead of 0.
     */
    public final void showUserMenu() {
        final LayoutInflater inflaterRight = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layoutRight = inflaterRight.inflate(R.layout.popup_dialog_right, null);
        popupWindowRight = new PopupWindow(layoutRight, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        PopupHelper.preparePopup(popupWindowRight);
        popupWindowRight.setOutsideTouchable(true);
        popupWindowRight.setAnimationStyle(R.style.popupanimation);
        popupWindowRight.showAsDropDown(imgPopup,600,15);
        ImageView facebookImage = (ImageView)layoutRight.findViewById(R.id.imgFb);
        ImageView twitterImage = (ImageView)layoutRight.findViewById(R.id.imgTwitter);
        ImageView youtubeImage = (ImageView)layoutRight.findViewById(R.id.imgYoutube);

        // These fields are overwritten each time the menu opens, so they always refer to the views
        // of the current popup.
        profileLayout = (LinearLayout)layoutRight.findViewById(R.id.layoutProfile);
        passwordLayout = (LinearLayout)layoutRight.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout)layoutRight.findViewById(R.id.layoutLogout);

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent profileIntent = new Intent(HomeActivity.this,MyprofileActivity.class);
                // The profile screen receives the same key extra as the other screens.
                profileIntent .putExtra(apiController.getSvaluue(17),mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profileIntent);
                // The popup closes after the new screen is started, so it is gone when the user
                // returns.
                popupWindowRight.dismiss();
            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent passwordIntent = new Intent(HomeActivity.this,ChangePassword.class);
                passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The key is read and decrypted at tap time, not when the menu was built.
                passwordIntent.putExtra(apiController.getSvaluue(17),mCryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                startActivity(passwordIntent);
                popupWindowRight.dismiss();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                // Not cancelable, so back presses and outside taps don't close it; the user must
                // pick Yes or No.
                builder.setCancelable(false);
                builder.setTitle("Do you want to logout?");
                // Both buttons get listeners built with this activity, so their actions run
                // against this screen.
                LogoutConfirmListener confirmListener = new LogoutConfirmListener(HomeActivity.this);
                builder.setPositiveButton("Yes", confirmListener);
                HomeDialogCancelListener home = new HomeDialogCancelListener(HomeActivity.this);
                builder.setNegativeButton("No", home);
                builder.show();

                // The popup is dismissed right after the dialog is shown. The dialog stays up
                // independently.
                popupWindowRight.dismiss();
            }
        });
    }


    // Parses the logout response; on a handled message the stored session is cleared and the screen closes
    public String handleLogoutResponse(String logoutResponse)
    {
        try{
            // A namespace-aware pull parser runs over the raw response string; nothing is read
            // from the network here.
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser myParser = xmlFactoryObject.newPullParser();
            String text = logoutResponse;
            myParser.setInput(new StringReader(text));
            int event;
            // Holds the name of the latest start or end tag, so each TEXT event is tested against
            // the element it sits in or has just left.
            String oldTag="";
            event = myParser.getEventType();
            // Walks events until the end of the document, unless a Message text returns first.
            while (event!=XmlPullParser.END_DOCUMENT)
            {
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        oldTag=myParser.getName();
                    case XmlPullParser.END_TAG:
                        oldTag=myParser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        String text1=myParser.getText();
                        // Only text seen while oldTag is "Message" is acted on; other text is
                        // skipped and parsing goes on. The first such text decides the outcome,
                        // because every branch below returns.
                        if(oldTag.compareTo("Message")==0){
                            // The comparison is exact and case-sensitive, including the trailing
                            // space, so the response text must match character for character.
                            if(text1.compareTo("User Loged Out Successfully ")==0){
                                Toast.makeText(HomeActivity.this,"User loged out successfully.",Toast.LENGTH_SHORT).show();
                                // Clears the session by setting the boolean under index 3 to false
                                // and the fourteen strings under indices 4 to 17 to empty.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(apiController.getSvaluue(3),false);
                                editor.putString(apiController.getSvaluue(4), "");
                                editor.putString(apiController.getSvaluue(5), "");
                                editor.putString(apiController.getSvaluue(6), "");
                                editor.putString(apiController.getSvaluue(7), "");
                                editor.putString(apiController.getSvaluue(8), "");
                                editor.putString(apiController.getSvaluue(9), "");
                                editor.putString(apiController.getSvaluue(10), "");
                                editor.putString(apiController.getSvaluue(11), "");
                                editor.putString(apiController.getSvaluue(12), "");
                                editor.putString(apiController.getSvaluue(13), "");
                                editor.putString(apiController.getSvaluue(14), "");
                                editor.putString(apiController.getSvaluue(15), "");
                                editor.putString(apiController.getSvaluue(16), "");
                                editor.putString(apiController.getSvaluue(17), "");
                                // commit writes synchronously, so the cleared entries are stored
                                // before LoginActivity starts and before this screen finishes.
                                editor.commit();
                                Intent i= new Intent(HomeActivity.this, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);

                            }
                            else if(oldTag.compareTo("Message")==0) {
                                // An already-ended session gets the same success toast, the same
                                // clearing and the same move to LoginActivity.
                                if (text1.compareTo("User is already loged out") == 0) {

                                    Toast.makeText(HomeActivity.this, "User loged out successfully.", Toast.LENGTH_SHORT).show();

                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean(apiController.getSvaluue(3),false);
                                    editor.putString(apiController.getSvaluue(4), "");
                                    editor.putString(apiController.getSvaluue(5), "");
                                    editor.putString(apiController.getSvaluue(6), "");
                                    editor.putString(apiController.getSvaluue(7), "");
                                    editor.putString(apiController.getSvaluue(8), "");
                                    editor.putString(apiController.getSvaluue(9), "");
                                    editor.putString(apiController.getSvaluue(10), "");
                                    editor.putString(apiController.getSvaluue(11), "");
                                    editor.putString(apiController.getSvaluue(12), "");
                                    editor.putString(apiController.getSvaluue(13), "");
                                    editor.putString(apiController.getSvaluue(14), "");
                                    editor.putString(apiController.getSvaluue(15), "");
                                    editor.putString(apiController.getSvaluue(16), "");
                                    editor.putString(apiController.getSvaluue(17), "");
                                    editor.commit();
                                    Intent i= new Intent(HomeActivity.this, LoginActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                } else if (text1.compareTo("Session Expired") == 0) {
                                    {
                                        // An expired session shows a timeout toast, then clears
                                        // the same fourteen strings and the flag.
                                        Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();

                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean(apiController.getSvaluue(3),false);
                                        editor.putString(apiController.getSvaluue(4), "");
                                        editor.putString(apiController.getSvaluue(5), "");
                                        editor.putString(apiController.getSvaluue(6), "");
                                        editor.putString(apiController.getSvaluue(7), "");
                                        editor.putString(apiController.getSvaluue(8), "");
                                        editor.putString(apiController.getSvaluue(9), "");
                                        editor.putString(apiController.getSvaluue(10), "");
                                        editor.putString(apiController.getSvaluue(11), "");
                                        editor.putString(apiController.getSvaluue(12), "");
                                        editor.putString(apiController.getSvaluue(13), "");
                                        editor.putString(apiController.getSvaluue(14), "");
                                        editor.putString(apiController.getSvaluue(15), "");
                                        editor.putString(apiController.getSvaluue(16), "");
                                        editor.putString(apiController.getSvaluue(17), "");
                                        editor.commit();
                                        Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }

                                } else {
                                    // An invalid request also clears the session and returns to
                                    // the login screen.
                                    if (text1.compareTo("invalid request") == 0) {
                                        Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean(apiController.getSvaluue(3),false);
                                        editor.putString(apiController.getSvaluue(4), "");
                                        editor.putString(apiController.getSvaluue(5), "");
                                        editor.putString(apiController.getSvaluue(6), "");
                                        editor.putString(apiController.getSvaluue(7), "");
                                        editor.putString(apiController.getSvaluue(8), "");
                                        editor.putString(apiController.getSvaluue(9), "");
                                        editor.putString(apiController.getSvaluue(10), "");
                                        editor.putString(apiController.getSvaluue(11), "");
                                        editor.putString(apiController.getSvaluue(12), "");
                                        editor.putString(apiController.getSvaluue(13), "");
                                        editor.putString(apiController.getSvaluue(14), "");
                                        editor.putString(apiController.getSvaluue(15), "");
                                        editor.putString(apiController.getSvaluue(16), "");
                                        editor.putString(apiController.getSvaluue(17), "");
                                        editor.commit();
                                        Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    } else {
                                        // Any other Message text is shown as is and returns
                                        // without finishing, so the session entries are kept and
                                        // this screen stays open.
                                        Toast.makeText(HomeActivity.this, text1, Toast.LENGTH_SHORT).show();
                                        return message;
                                    }
                                }
                            }
                            // Reached only by the four recognised messages: LoginActivity has been
                            // started, and this screen now closes.
                            finish();
                            return message;
                        }
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                // Advances to the next parser event; START_DOCUMENT and END_DOCUMENT need no
                // handling.
                event = myParser.next();;

            }


        }
        catch (XmlPullParserException pe){
            // Malformed XML or a read failure returns null instead of message, so callers can tell
            // a parse failure apart from a normal result.
            return null;
        }
        catch (IOException ie){
            return null;
        }

        // Reached when the document ends without any Message text; returns the message field
        // unchanged.
        return message;
    }


}
