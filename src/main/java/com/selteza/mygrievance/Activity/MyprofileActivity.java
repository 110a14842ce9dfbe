/*
 * Shows the user's profile using values stored encrypted in the private "MyPrefs" preferences, and
 * handles navigation and logout from that screen. onCreate first checks that the id passed in the
 * launching intent matches the stored one. It then decrypts each profile entry with the same key
 * and fills the text views, and onRestart repeats that read so changes saved elsewhere appear. Two
 * popup menus lead to other screens; the right one's logout entry opens a confirmation dialog
 * whose button listeners receive this activity. handleLogoutResponse parses the server's XML reply
 * and, for three known messages, wipes the stored session, opens the login screen and closes this
 * one.
 */
package com.selteza.mygrievance.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import app.grievance.handlers.MyprofileCancelListener;
import app.grievance.handlers.ProfileHomeListener;
import app.grievance.handlers.ProfileLodgeListener;
import app.grievance.handlers.MyprofileStatusClickListener;
import app.grievance.handlers.MyprofileTwitterClickListener;
import app.grievance.handlers.MyprofileYoutubeClickListener;
import app.grievance.handlers.MyprofileLogoutClickListener;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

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
 * Registers itself as the click listener for the four views wired in onCreate, and onClick
 * dispatches on the clicked view's id.
 */
public  class MyprofileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned only inside the successful id check in onCreate, and looked up again on every
     * onRestart that finds profile data.
     */
    public TextView mobileView,addressView,nameView,emailView,genderView,locationView,logTimeView,headerText;
    public SharedPreferences prefs;
    /**
     * The three fields with "" initial values keep them only until the id check in onCreate passes
     * and replaces them with decrypted entries.
     */
    public String mobile, sessionId,userName, gender, addressLine1, addressLine2, addressLine3, district, email,
            addressLine4="", addressLine5="", state="",logTime;
    public ImageView popupButton,userImage;
    public PopupWindow mPopupWindow;
    public String result;
    public LinearLayout profileLayout,passLayout,logoutLayout;
    /**
     * Holds the most recent right-hand popup; the listeners created in showRightPopup dismiss
     * through this field, so they always act on the last popup built.
     */
    public PopupWindow pw;
    public ImageButton updateButton;
    /**
     * Stays null if building the SSL socket factory throws, because onCreate catches those
     * exceptions without assigning it.
     */
    public RequestQueue serviceHandle;
    /**
     * getSvaluue(n) supplies the preference keys used throughout, and getSvaluue(2) is the second
     * argument to every decrypt call.
     */
    public APIController apiController=new APIController();
    public CryptoHelper crypto=new CryptoHelper();
    public SslContextFactory keyProvider=new SslContextFactory();


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        popupButton=(ImageView)findViewById(R.id.imgPopupmyprof);
        userImage=(ImageView)findViewById(R.id.usermyprof);
        headerText=(TextView)findViewById(R.id.tvFrgtText1);
        updateButton=(ImageButton)findViewById(R.id.update);
        popupButton.setOnClickListener(this);
        userImage.setOnClickListener(this);
        headerText.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // Every profile value read and written by this class lives in this one private preferences
        // file.
        prefs=getSharedPreferences("MyPrefs",MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the launching intent has no extras, so callers must always
        // put the id under the getSvaluue(17) key.
        String uId = bundle.getString(apiController.getSvaluue(17));
        // The screen only loads when the id passed in equals the decrypted stored id; on a
        // mismatch the else branch closes it at once and no views are filled.
        if (uId.equals(crypto.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2))))
        {
            mobile=crypto.decrypt(prefs.getString(apiController.getSvaluue(4),""),apiController.getSvaluue(2));
            userName=crypto.decrypt(prefs.getString(apiController.getSvaluue(5),""),apiController.getSvaluue(2));
            gender=crypto.decrypt(prefs.getString(apiController.getSvaluue(6),""),apiController.getSvaluue(2));
            headerText.setText(userName);
            // sessionId comes from the same stored entry that was just compared, so here it equals
            // uId.
            sessionId=crypto.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2));
            // Trimming comes first so padded codes still map, e.g. " m " becomes "m" and then
            // "Male"; any other value, such as "X", is shown unchanged.
            gender=gender.trim();
            if(gender.equals("M") || gender.equals("m"))
            {
                gender="Male";
            }
            if(gender.equals("F") || gender.equals("f"))
            {
                gender="Female";
            }
            if(gender.equals("T") || gender.equals("t"))
            {
                gender="Transgender";
            }
            // Each entry is decrypted independently; a missing key reads as "" before decryption.
            email=crypto.decrypt(prefs.getString(apiController.getSvaluue(7),""),apiController.getSvaluue(2));
            addressLine1=crypto.decrypt(prefs.getString(apiController.getSvaluue(8),""),apiController.getSvaluue(2));
            addressLine2=crypto.decrypt(prefs.getString(apiController.getSvaluue(9),""),apiController.getSvaluue(2));
            addressLine3=crypto.decrypt(prefs.getString(apiController.getSvaluue(10),""),apiController.getSvaluue(2));
            district=crypto.decrypt(prefs.getString(apiController.getSvaluue(11),""),apiController.getSvaluue(2));
            state=crypto.decrypt(prefs.getString(apiController.getSvaluue(12),""),apiController.getSvaluue(2));
            addressLine4=crypto.decrypt(prefs.getString(apiController.getSvaluue(13),""),apiController.getSvaluue(2));
            addressLine5=crypto.decrypt(prefs.getString(apiController.getSvaluue(14),""),apiController.getSvaluue(2));
            logTime=crypto.decrypt(prefs.getString(apiController.getSvaluue(15),""),apiController.getSvaluue(2));
            mobileView=(TextView)findViewById(R.id.txtMob);
            addressView=(TextView)findViewById(R.id.txtAdd);
            nameView=(TextView)findViewById(R.id.txtName);
            genderView=(TextView)findViewById(R.id.txtGender);
            locationView=(TextView)findViewById(R.id.txtLoc);
            emailView=(TextView)findViewById(R.id.txtEmail);
            logTimeView=(TextView)findViewById(R.id.txtLogtime);
            nameView.setText(userName);
            addressView.setSingleLine(false);
            // The five address lines are always joined with newlines, so empty lines show as blank
            // rows; lines "A", "B", "", "", "" render as two text rows and three empty ones.
            addressView.setText(addressLine1+"\n"+addressLine2+"\n"+addressLine3+"\n"+addressLine4+"\n"+addressLine5);
            genderView.setText(gender);
            emailView.setText(email);
            mobileView.setText(mobile);
            // District and state are joined with a bare comma, so district "A" and an empty state
            // display as "A,".
            locationView.setText(district+","+state);
            logTimeView.setText(logTime);
            try {
                // Volley's HurlStack is given the custom SSL socket factory, so requests on this
                // queue use it for HTTPS connections.
                serviceHandle = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, keyProvider.createSslSocketFactory()));
            } catch (KeyStoreException e) {
            } catch (NoSuchAlgorithmException e) {
            } catch (CertificateException e) {
            } catch (IOException e) {
            } catch (KeyManagementException e) {
            }
        }
        else{
            // Runs when the passed id differs from the stored one, leaving all fields and the
            // request queue unset.
            finish();
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Closes the screen when the decrypted mobile entry is empty; otherwise every profile
        // field and view is reloaded exactly as in onCreate.
        if(crypto.decrypt(prefs.getString(apiController.getSvaluue(4),""),apiController.getSvaluue(2)).equals("")){
            finish();
        }
        else {
            mobile=crypto.decrypt(prefs.getString(apiController.getSvaluue(4),""),apiController.getSvaluue(2));
            // The id check and request queue from onCreate are not redone here; only sessionId and
            // the displayed data are refreshed.
            sessionId=crypto.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2));
            userName=crypto.decrypt(prefs.getString(apiController.getSvaluue(5),""),apiController.getSvaluue(2));
            gender=crypto.decrypt(prefs.getString(apiController.getSvaluue(6),""),apiController.getSvaluue(2));
            headerText.setText(userName);
            gender=gender.trim();
            if(gender.equals("M") || gender.equals("m"))
            {
                gender="Male";
            }
            if(gender.equals("F") || gender.equals("f"))
            {
                gender="Female";
            }
            if(gender.equals("T") || gender.equals("t"))
            {
                gender="Transgender";
            }
            email=crypto.decrypt(prefs.getString(apiController.getSvaluue(7),""),apiController.getSvaluue(2));
            addressLine1=crypto.decrypt(prefs.getString(apiController.getSvaluue(8),""),apiController.getSvaluue(2));
            addressLine2=crypto.decrypt(prefs.getString(apiController.getSvaluue(9),""),apiController.getSvaluue(2));
            addressLine3=crypto.decrypt(prefs.getString(apiController.getSvaluue(10),""),apiController.getSvaluue(2));
            district=crypto.decrypt(prefs.getString(apiController.getSvaluue(11),""),apiController.getSvaluue(2));
            state=crypto.decrypt(prefs.getString(apiController.getSvaluue(12),""),apiController.getSvaluue(2));
            addressLine4=crypto.decrypt(prefs.getString(apiController.getSvaluue(13),""),apiController.getSvaluue(2));
            addressLine5=crypto.decrypt(prefs.getString(apiController.getSvaluue(14),""),apiController.getSvaluue(2));
            logTime=crypto.decrypt(prefs.getString(apiController.getSvaluue(15),""),apiController.getSvaluue(2));
            mobileView=(TextView)findViewById(R.id.txtMob);
            addressView=(TextView)findViewById(R.id.txtAdd);
            nameView=(TextView)findViewById(R.id.txtName);
            genderView=(TextView)findViewById(R.id.txtGender);
            locationView=(TextView)findViewById(R.id.txtLoc);
            emailView=(TextView)findViewById(R.id.txtEmail);
            logTimeView=(TextView)findViewById(R.id.txtLogtime);
            nameView.setText(userName);
            addressView.setSingleLine(false);
            addressView.setText(addressLine1+"\n"+addressLine2+"\n"+addressLine3+"\n"+addressLine4+"\n"+addressLine5);
            genderView.setText(gender);
            emailView.setText(email);
            mobileView.setText(mobile);
            locationView.setText(district+","+state);
            logTimeView.setText(logTime);
        }
    }
    @Override
    public void onClick(View view){
        switch(view.getId())
        {
            case R.id.imgPopupmyprof:
                // Left-hand menu: inflated fresh on each click and anchored under popupButton with
                // a 15-pixel vertical offset.
                LayoutInflater layoutInflater
                        = (LayoutInflater)getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_dialog, null);
                mPopupWindow = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );

                // PopupHelper.preparePopup runs before the window is shown, followed by
                // outside-touch dismissal and the animation style.
                PopupHelper.preparePopup(mPopupWindow);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(R.style.popupanimation);
                mPopupWindow.showAsDropDown(popupButton,0,15);

                ImageView img1 = (ImageView)popupView.findViewById(R.id.imgFb);
                ImageView img2 = (ImageView)popupView.findViewById(R.id.imgTwitter);
                ImageView img3 = (ImageView)popupView.findViewById(R.id.imgYoutube);
                LinearLayout layout1 = (LinearLayout)popupView.findViewById(R.id.layout1);
                LinearLayout layout2 = (LinearLayout)popupView.findViewById(R.id.layout2);
                LinearLayout layout3 = (LinearLayout)popupView.findViewById(R.id.layout3);
                // The three menu rows and two social icons each get a listener object holding this
                // activity; the first icon gets no listener.
                layout1.setOnClickListener(new ProfileHomeListener(this));
                layout2.setOnClickListener(new ProfileLodgeListener(this));
                layout3.setOnClickListener(new MyprofileStatusClickListener(this));
                img2.setOnClickListener(new MyprofileTwitterClickListener(this));
                img3.setOnClickListener(new MyprofileYoutubeClickListener(this));
                break;
            // Tapping the header name or the user image opens the same right-hand menu.
            case R.id.tvFrgtText1:
                showRightPopup();
                break;
            case R.id.usermyprof:
                showRightPopup();
                break;
            case R.id.update:
                Intent intent=new Intent(this,UpdateProfileMainActivity.class);
                // CLEAR_TOP removes any activities above an existing instance of the target in the
                // task before it is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is decrypted fresh from prefs, not taken from sessionId, so it reflects any
                // change stored since this screen loaded.
                intent.putExtra(apiController.getSvaluue(17) , crypto.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2)));
                startActivity(intent);
        }
    }
    public final void showRightPopup(){
        LayoutInflater layoutInflater
                = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Right-hand menu with profile, password and logout entries, built anew on each call.
        View popupView = layoutInflater.inflate(R.layout.popup_dialog_right, null);
        pw = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        PopupHelper.preparePopup(pw);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.popupanimation);
        // Offsets are in pixels from popupButton's bottom-left corner, not from the view that was
        // tapped, so the menu sits 600 pixels right and 15 down.
        int x=600;
        int y=15;
        pw.showAsDropDown(popupButton,x,y);

        ImageView img1 = (ImageView)popupView.findViewById(R.id.imgFb);
        ImageView img2 = (ImageView)popupView.findViewById(R.id.imgTwitter);
        ImageView img3 = (ImageView)popupView.findViewById(R.id.imgYoutube);
        profileLayout = (LinearLayout)popupView.findViewById(R.id.layoutProfile);
        passLayout = (LinearLayout)popupView.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout)popupView.findViewById(R.id.layoutLogout);

        // Already on the profile screen, so this entry only closes the menu.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               pw.dismiss();
            }
        });
        // Opens the password screen with the id decrypted fresh from preferences, then closes the
        // menu.
        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MyprofileActivity.this,ChangePassword.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                i.putExtra(apiController.getSvaluue(17), crypto.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                startActivity(i);
                pw.dismiss();
            }
        });
        // The dialog is shown before the menu is dismissed; the dialog does not depend on the
        // popup.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyprofileActivity.this.showMyAlertDialog();
                pw.dismiss();
            }
        });
    }
    private void showMyAlertDialog(){
        // Not cancelable, so back and outside taps do not close it; only the Yes or No listener
        // can, each constructed with this activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new MyprofileLogoutClickListener(this))
                .setNegativeButton("No",
                        new MyprofileCancelListener(this)).show();
    }
    /**
     * Scans the XML reply event by event, using the name of the last tag seen to decide which text
     * to examine. It returns null if the XML cannot be parsed or read, and otherwise returns the
     * result field.
     */
    public String handleLogoutResponse(String response) {
        String text="";
        String tagName="";
        try{

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();

            // Stops at the end of the document, or earlier, because every branch that handles a
            // Message text ends with break.
            while (eventType != XmlPullParser.END_DOCUMENT) {



                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {
                    // tagName is also set on closing tags, so text that follows a closing tag is
                    // judged by that tag's name.
                    tagName = xpp.getName();

                } else if (eventType == XmlPullParser.END_TAG) {
                    tagName = xpp.getName();

                } else if (eventType == XmlPullParser.TEXT) {
                    text = xpp.getText();
                    // Only text under a tag named exactly "Message" is acted on; the first such
                    // text decides the outcome and ends the loop.
                    if (tagName.compareTo("Message") == 0) {

                        // compareTo()==0 means an exact, case-sensitive match, including the
                        // trailing space in this literal.
                        if (text.compareTo("User Loged Out Successfully ") == 0) {
                            Toast.makeText(MyprofileActivity.this,"User loged out successfully.",Toast.LENGTH_SHORT).show();
                            //open login page
                            SharedPreferences.Editor editor=prefs.edit();
                            // Clears the logged-in flag and blanks every stored profile and
                            // session entry, so onRestart of any profile screen that reads them
                            // finds an empty mobile.
                            editor.putBoolean(apiController.getSvaluue(3), false);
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
                            // commit() writes synchronously, so the cleared values are stored
                            // before the login screen starts.
                            editor.commit();
                            Intent i=new Intent(MyprofileActivity.this,LoginActivity.class);
                            // NEW_TASK with CLEAR_TOP brings the login screen forward and drops
                            // any activities above an existing instance of it.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity(i);
                        }
                        else if (tagName.compareTo("Message") != 0) {
                            Toast.makeText(MyprofileActivity.this,text,Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else if (text.compareTo("User is already loged out") == 0) {
                            Toast.makeText(MyprofileActivity.this,"User loged out successfully.",Toast.LENGTH_SHORT).show();
                            //open login page
                            SharedPreferences.Editor editor=prefs.edit();
                            editor.putBoolean(apiController.getSvaluue(3), false);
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
                            Intent i=new Intent(MyprofileActivity.this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity(i);
                        }
                        else if (text.compareTo("Session Expired") == 0) {
                            Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();

                            SharedPreferences.Editor editor=prefs.edit();
                            editor.putBoolean(apiController.getSvaluue(3), false);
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
                            Intent i=new Intent(MyprofileActivity.this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity(i);
                        }
                        else if (text.compareTo("invalid request") == 0) {
                            Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();

                            SharedPreferences.Editor editor=prefs.edit();
                            editor.putBoolean(apiController.getSvaluue(3), false);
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
                            Intent i=new Intent(MyprofileActivity.this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity(i);
                        }
                        else
                        {
                            // Any other Message text is shown to the user as it arrived, and the
                            // session and screen are left as they are.
                            Toast.makeText(MyprofileActivity.this,text,Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // the session was cleared above, so this screen is closed
                        finish();
                        // This break leaves the while loop, so no later XML events are read.
                        break;
                    }
                }
                eventType = xpp.next();
            }
        }

        catch (XmlPullParserException e) {
            // A parse or read failure returns null; no toast is shown and stored data is
            // untouched.
            return null;
        } catch (IOException e) {
            return null;
        }
        return result;
    }

}
