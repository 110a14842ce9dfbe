/*
 * Runs the login screen's network exchange. On start it posts to the Ping endpoint, and on a login
 * tap it checks both inputs and posts to PingSalt. handleSaltResponse stores the returned
 * sessionId text as an encrypted salt in preferences and calls hashPassword, which hashes the
 * password with that salt and calls sendLogin to post UserLogin. The reply goes to
 * handleLoginResponse, which fills the profile fields through parseUserDetails and then either
 * reports a failed login or saves the encrypted profile and opens HomeActivity. The steps pass
 * data through the activity's public fields and the MyPrefs preferences, so each step's write must
 * finish before the next step reads it.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import app.grievance.handlers.LoginResponseListener;
import app.grievance.handlers.LoginNetworkErrorListener;
import app.grievance.handlers.LoginRequest;
import app.grievance.handlers.LoginSecondResponseListener;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.LoginFailureListener;
import app.grievance.handlers.GrievanceItem;
import app.grievance.handlers.LoginParamsRequest;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.selteza.mygrievance.Model.APIController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import nic.org.mygrievance.R;

import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The activity is its own click listener for the login image, the sign-up image and the
 * forgot-password text. The request objects and listeners are built with this activity, and the
 * handle methods below read and write its public fields.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView loginButton, signUpButton;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView forgotPasswordText;
    /**
     * Credentials as typed, captured again on each login tap. hashPassword reads password and
     * sendLogin sends userId.
     */
    public String userId;
    public String password;
    public String androidId;
    /**
     * Raw UserLogin reply, set just before handleLoginResponse runs. It is the value returned by
     * the three handle methods.
     */
    public String loginResult;
    public String text;
    /**
     * Name of the last start or end tag seen by the pull parsers. The handle methods set it to an
     * empty string so later text events stop matching.
     */
    public String currentTag;
    /**
     * One Volley queue built in onCreate over an HTTPS stack from sslFactory. Every request in
     * this class is added to it.
     */
    public RequestQueue requestQueue;
    public APIController apiController = new APIController();
    public SharedPreferences prefs;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    public SslContextFactory sslFactory = new SslContextFactory();
    /**
     * Lowercase hex SHA-256 result from hashPassword, sent as the Password parameter.
     */
    public String hashedPassword;
    /**
     * Profile values filled by parseUserDetails and written to preferences by
     * saveSessionAndOpenHome.
     */
    public String userName;
    public String gender;
    public String emailAddress;
    public String address1;
    public String address2;
    public String address3;
    public String country;
    public String state;
    public String district;
    public String pinCode;
    public String loginTime;
    public String userCode;
    public String sessionId;

    /**
     * Rows from the last SAX parse. Stays null until parseUserDetails completes a parse.
     */
    public List<GrievanceItem> parsedRecords = null;




    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch(id) {

            case R.id.imgLogin:

                userId = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                // Both inputs must be non-empty. A blank entry shows a toast and sends nothing.
                if (userId.length() == 0 || password.length() == 0) {
                    Toast.makeText(this, "Please fill all fields", Toast.LENGTH_LONG).show();
                } else {
                    hideKeyboard(this);
                    StringBuilder url = new StringBuilder();
                    // The salt request goes first. In this class, hashPassword and the UserLogin
                    // post are reached only from handleSaltResponse, after it has stored a salt.
                    url.append(apiController.getSvaluue(0)).append("/PingSalt");
                    final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
                    pDialog.setMessage("Loading...");
                    // The dialog can't be cancelled by the user, and the same dialog object is
                    // handed to both the success listener and the failure listener.
                    pDialog.setCancelable(false);
                    pDialog.show();
                    Request myReq = new LoginParamsRequest(this, Request.Method.POST, url.toString(), new LoginSecondResponseListener(this, pDialog), new LoginFailureListener(this, pDialog));
                    myReq.setShouldCache(false);
                    // The policy sets a 120000 ms timeout, one retry and a backoff multiplier of
                    // 1.0. The retry therefore also waits 120 s, so an unresponsive server can
                    // take about 240 s to fail.
                    myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    requestQueue.add(myReq);
                }
                break;

            case R.id.imgSignUp:

                hideKeyboard(this);
                Intent signUpIntent = new Intent(this, SignUpActivity.class);
                // CLEAR_TOP clears the activities above an existing SignUpActivity in the task
                // instead of stacking another copy.
                signUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(signUpIntent);
                break;

            case R.id.tvFrgtText111:

                hideKeyboard(this);
                Intent forgetPasswordIntent = new Intent(this, ForgetPassword.class);
                forgetPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(forgetPasswordIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Private preferences shared by hashPassword, saveSessionAndOpenHome and the handle
        // methods. The keys come from apiController.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        loginButton = (ImageView) findViewById(R.id.imgLogin);
        signUpButton = (ImageView) findViewById(R.id.imgSignUp);
        usernameInput = (EditText) findViewById(R.id.edUsername);
        passwordInput = (EditText) findViewById(R.id.edPwd);
        forgotPasswordText = (TextView) findViewById(R.id.tvFrgtText111);
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        try {
            // HurlStack with no URL rewriter and the socket factory from sslFactory, so every
            // request in the queue uses that TLS setup.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslFactory.createSslSocketFactory()));
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
        }

        StringBuilder url = new StringBuilder();
        // The Ping request goes out as soon as the screen is created, before any credentials have
        // been entered.
        url.append(apiController.getSvaluue(0)).append("/Ping");
        final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        Request myReq = new LoginRequest(this, Request.Method.POST, url.toString(), new LoginResponseListener(this, pDialog), new LoginNetworkErrorListener(this, pDialog));
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        requestQueue.add(myReq);

    }
    /**
     * Posts the salted hash to UserLogin. getParams reads userId and hashedPassword when Volley
     * builds the body, so hashPassword must have set them first.
     */
    public void sendLogin() {
        StringBuilder url = new StringBuilder();
        url.append(apiController.getSvaluue(0)).append("/UserLogin");
        final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // An empty reply shows a toast. Any other reply is kept in loginResult and
                    // parsed. Exceptions thrown while handling it are caught here after the dialog
                    // has already been dismissed.
                    if (response.length() != 0) {
                        loginResult = response;
                        handleLoginResponse(loginResult);

                    } else
                        Toast.makeText(LoginActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "No Result. Check your details and try again";
                pDialog.dismiss();
                // NoConnectionError gets its own message. Every other VolleyError, including
                // timeouts and server errors, shows the generic one.
                if (error instanceof NoConnectionError) {
                    errorMessage = "No internet Access, Check your internet connection.";
                }
                Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sent as form fields in the POST body: the user id, the salted hash rather than
                // the typed password, and a value from apiController under the name auth.
                Map<String, String> paramsToRet = new HashMap<>();
                paramsToRet.put("UserId", userId);
                paramsToRet.put("Password", hashedPassword);
                paramsToRet.put("auth", apiController.getSvaluue(1));
                return paramsToRet;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the whole reply with SAX and ComplaintXmlHandler and copies profile values from its
     * rows. When rows is non-null, every field is first reset to an empty string and then
     * overwritten by each non-null row in turn, so the last non-null row wins. An empty list
     * leaves all fields empty, and a null list or a parse exception leaves the previous values in
     * place.
     */
    public void parseUserDetails(String xmlString) {

        try {


            BufferedReader reader = new BufferedReader(new StringReader(xmlString));
            InputSource isss = new InputSource(reader);
            ComplaintXmlHandler saxHandler = new ComplaintXmlHandler();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            try{


                // All three features share one try block. If one is rejected, the features after
                // it are not set, and parsing still goes ahead with the factory as it is.
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                spf.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);

            } catch (ParserConfigurationException e) {
            } catch (SAXNotSupportedException e) {
            } catch (SAXNotRecognizedException e) {

            }

            SAXParser mySaxParser = spf.newSAXParser();
            XMLReader myXmlReader = mySaxParser.getXMLReader();
            myXmlReader.setContentHandler(saxHandler);
            myXmlReader.parse(isss);
            parsedRecords = saxHandler.rows;
            if (parsedRecords != null) {
                userName = "";
                gender = "";
                emailAddress = "";
                address1 = "";
                address2 = "";
                address3 = "";
                country = "";
                state = "";
                district = "";
                pinCode = "";
                loginTime = "";
                userCode = "";
                sessionId = "";
                for (GrievanceItem item : parsedRecords) {

                    if (item != null) {
                        // Values are copied exactly as the row holds them, so a null member of a
                        // row becomes a null field.
                        userName = item.name;
                        gender = item.gender;
                        emailAddress = item.email;
                        address1 = item.address1;
                        address2 = item.address2;
                        address3 = item.address3;
                        country = item.country;
                        state = item.state;
                        district = item.district;
                        pinCode = item.pinCode;
                        loginTime = item.loginTime;
                        userCode = item.userCode;
                        sessionId = item.sessionId;
                    }
                }

            }
        } catch (Exception e) {
        }

    }
    /**
     * Computes SHA-256 twice: first over the UTF-8 password, then over that digest's hex text
     * followed by the decrypted salt from preferences. MessageDigest resets after digest(), so one
     * instance serves both rounds. On success it calls sendLogin. If SHA-256 or UTF-8 is
     * unavailable, it returns without sending.
     */
    public void hashPassword() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255, toHexString gives one or
                // two digits, and the padding makes it two. Example: byte -1 becomes 255, giving
                // ff, and byte 10 gives a, padded to 0a. The 32 bytes of the digest yield 64
                // characters.
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            String password_service = hexString.toString();
            String cryptoKey = apiController.getSvaluue(2);
            // Reads the salt under the same key that handleSaltResponse writes, so the salt
            // request must have completed first.
            String salt = prefs.getString(apiController.getSvaluue(21), "");
            salt = cryptoHelper.decrypt(salt, cryptoKey);
            // The hex digest comes first and the salt after it. For example, 64 hex characters
            // followed by the salt text are hashed again as UTF-8.
            password_service = password_service + salt;
            hash = digest.digest(password_service.getBytes("UTF-8"));
            StringBuffer hexString2 = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString2.append('0');

                hexString2.append(hex);
            }
            hashedPassword = hexString2.toString();
            sendLogin();
        } catch (NoSuchAlgorithmException |UnsupportedEncodingException e) {
        }

    }
    /**
     * Sets the flag under key 3 to true and stores each profile field, plus the user name read
     * straight from the input box, encrypted with the key at index 2. handleLoginResponse calls it
     * after parseUserDetails has filled the fields.
     */
    public void saveSessionAndOpenHome() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(apiController.getSvaluue(3), true);
        editor.putString(apiController.getSvaluue(4), cryptoHelper.encrypt(usernameInput.getText().toString(), apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(5), cryptoHelper.encrypt(userName, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(6), cryptoHelper.encrypt(gender, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(7), cryptoHelper.encrypt(emailAddress, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(8), cryptoHelper.encrypt(address1, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(9), cryptoHelper.encrypt(address2, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(10), cryptoHelper.encrypt(address3, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(11), cryptoHelper.encrypt(country, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(12), cryptoHelper.encrypt(state, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(13), cryptoHelper.encrypt(district, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(14), cryptoHelper.encrypt(pinCode, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(15), cryptoHelper.encrypt(loginTime, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(16), cryptoHelper.encrypt(userCode, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(17), cryptoHelper.encrypt(sessionId, apiController.getSvaluue(2)));
        // commit writes synchronously. The extra below reads key 17 back from prefs and decrypts
        // it with the same key, so it carries the sessionId just saved.
        editor.commit();
        Intent homeIntent = new Intent(LoginActivity.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TOP starts HomeActivity and clears any activities above an
        // existing copy of it.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra(apiController.getSvaluue(17), cryptoHelper.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
        startActivity(homeIntent);
        // finish removes the login screen, so pressing back from HomeActivity does not return
        // here.
        finish();
    }
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if(view == null) {
            view = new View(activity);
        }
        // Flag value 0 hides the keyboard without any extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Reads the UserLogin reply twice. parseUserDetails first fills the profile fields, then a
     * pull parser walks the events and acts on text under the current tag. Returns loginResult, or
     * null if the pull parse throws.
     */
    public String handleLoginResponse(String response) {

        try {
            XmlPullParserFactory factory;
            XmlPullParser xpp;
            int eventType;
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();
            parseUserDetails(response);

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xpp.getName();
                        // currentTag is set on both start and end tags, so text that follows a
                        // closing tag is matched against that tag's name.
                        currentTag = name;
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        // Matching is exact and case-sensitive. Any text under Message, whatever
                        // it says, shows the same toast and clears both inputs. Clearing
                        // currentTag stops further text from repeating this until the next tag.
                        if (currentTag.compareTo("Message") == 0) {
                            if (text.compareTo("User Not Activated") == 0) {
                                Toast.makeText(this, "UserId/Password entered is incorrect.!", Toast.LENGTH_SHORT).show();
                                currentTag = "";
                                passwordInput.setText("");
                                usernameInput.setText("");
                            } else {
                                Toast.makeText(this, "UserId/Password entered is incorrect.!", Toast.LENGTH_SHORT).show();
                                passwordInput.setText("");
                                usernameInput.setText("");
                                currentTag = "";
                            }
                        } else if (currentTag.compareTo("Table") == 0) {
                            currentTag = "";
                            saveSessionAndOpenHome();
                            // Home opens once, even if more text follows the Table tags.
                            return loginResult;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xpp.getName();
                        currentTag = name;
                        break;
                }
                // next() also reports whitespace between tags as TEXT events, and each one is
                // checked against currentTag.
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return loginResult;
    }

    /**
     * Walks the reply for text under a sessionId tag and stores the first match, encrypted, under
     * preference key 20, then returns loginResult. Any other text clears currentTag, so only text
     * right after a sessionId tag can match. parseUserDetails runs first and refreshes the profile
     * fields from this reply.
     */
    public String handleSessionResponse(String response) {
        try {
            XmlPullParserFactory factory;
            XmlPullParser xpp;
            int eventType;
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();
            parseUserDetails(response);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xpp.getName();
                        currentTag = name;
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        if (currentTag.compareTo("sessionId") == 0) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(apiController.getSvaluue(20), cryptoHelper.encrypt(text, apiController.getSvaluue(2)));
                            // commit writes synchronously, so any read from prefs after this line
                            // sees the new value.
                            editor.commit();
                            return loginResult;
                        }
                        currentTag = "";
                        break;
                    case XmlPullParser.END_TAG:
                        name = xpp.getName();
                        currentTag = name;
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return loginResult;
    }

    /**
     * Handles the PingSalt reply. Text under sessionId is stored encrypted under key 21, the same
     * key hashPassword reads as salt, and then hashPassword runs and starts the UserLogin post.
     * Text exactly equal to the mobile-number message under a lowercase message tag shows the
     * failure toast and clears the inputs, and any other text clears currentTag. Returns
     * loginResult, or null on a pull-parse error.
     */
    public String handleSaltResponse(String response) {
        try {
            XmlPullParserFactory factory;
            XmlPullParser xpp;
            int eventType;
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();
            parseUserDetails(response);

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        currentTag = xpp.getName();
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        if (currentTag.compareTo("sessionId") == 0) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(apiController.getSvaluue(21), cryptoHelper.encrypt(text, apiController.getSvaluue(2)));
                            // The synchronous commit has to come before hashPassword, because
                            // hashPassword reads this value back from prefs.
                            editor.commit();
                            hashPassword();
                            return loginResult;
                        } else if (currentTag.compareTo("message") == 0 && text.compareTo("Incorrect Mobile Number !") == 0) {
                            Toast.makeText(this, "UserId/Password entered is incorrect.!", Toast.LENGTH_SHORT).show();
                            currentTag = "";
                            text = "";
                            passwordInput.setText("");
                            usernameInput.setText("");
                        } else {
                            currentTag = "";
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        currentTag = xpp.getName();
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return loginResult;
    }

}
