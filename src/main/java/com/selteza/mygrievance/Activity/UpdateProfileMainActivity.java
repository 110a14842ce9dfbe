/*
 * Lets a signed-in user edit and resubmit their profile. onCreate checks the intent extra against
 * a stored encrypted value, fills the form from encrypted SharedPreferences and requests the
 * country list. When the country list is parsed, the code matches it against the stored country
 * name. For India this starts the state request, and the state parser starts the district request.
 * For any other country it hides the state, district and pincode rows. Submitting runs a chain of
 * asynchronous steps: onClick checks, pingSalt, handleSessionResponse, hashPassword,
 * updateUserProfile and handleUpdateResponse. These steps pass codes, placeholders and the hash
 * along through the shared fields.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.GrievanceItem;
import app.grievance.handlers.ProfileNetworkErrorListener;
import app.grievance.handlers.ProfileOptionSelectListener;
import app.grievance.handlers.ProfileRequest;
import app.grievance.handlers.ProfileResponseListener;
import app.grievance.handlers.ProfileSecondOptionListener;
import app.grievance.handlers.UpdateProfileOptionClickListener;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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
 * One onClick method serves all four clickable views: the three picker EditTexts open choice
 * dialogs and the update image starts validation.
 */
public class UpdateProfileMainActivity extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences prefs;
    /**
     * Every field starts as an empty string, so checks such as countryCode.equals("") are
     * meaningful before any picker choice. stateCode, districtCode and pincode can instead hold
     * the placeholder strings that parseCountries and parseStates write for countries without
     * those levels.
     */
    public String profileCode = "", mobileNumber = "", userName = "", gender = "",email="", address1="", address2="", address3="", countryName="", stateName="", districtName="", countryCode ="", stateCode="", districtCode = "", pincode = "";
    /**
     * Read from Settings.Secure.ANDROID_ID in onCreate, then sent as DID with the state and
     * district requests and as DeviceId with the profile update.
     */
    public String deviceId;
    /**
     * Written only by hashPassword, just before it calls updateUserProfile, whose getParams sends
     * it as Password.
     */
    public String passwordHash;
    /**
     * First decrypted from preferences in onCreate and sent as sessionid with the update;
     * parseProfile later replaces it with the server's value before saveProfileAndFinish stores
     * it.
     */
    public String sessionId;
    public EditText nameEdit, emailEdit, mobileEdit, addressLine1Edit, addressLine2Edit, addressLine3Edit, pincodeEdit, countryEdit, stateEdit, districtEdit, passwordEdit;
    public ImageView updateImage;
    public RequestQueue requestQueue;
    /**
     * Holds the rows of the last country parse; parseProfile also writes its profile rows into
     * this same field.
     */
    public List<GrievanceItem> countryList=null;
    public List<GrievanceItem> stateList=null;
    public List<GrievanceItem> districtList=null;
    public RadioButton maleRadio,femaleRadio,transgenderRadio;
    public RadioGroup genderGroup;
    /**
     * Each codes array is parallel to its names array: index i of countryCodes belongs to index i
     * of countryNames. The names arrays are what the picker dialogs display.
     */
    public String[] countryCodes,countryNames,stateCodes,stateNames,districtCodes,districtNames;
    /**
     * Holds only the most recently built picker dialog; each picker click replaces it.
     */
    public AlertDialog selectionDialog;

    /**
     * These three rows are hidden for countries without states and shown again when parseStates
     * receives a real state list.
     */
    public LinearLayout districtLayout,stateLayout,pincodeLayout;
    /**
     * Raw response bodies kept as fields; each success listener stores the body here before
     * handing it to its parser or handler.
     */
    public String districtsResponse;
    public String profileResponse;
    public String sessionResponse;
    public String statesResponse;
    public String updateResponse;
    public APIController apiController = new APIController();
    public CryptoHelper stringCipher = new CryptoHelper();
    public SslContextFactory deviceKeyProvider= new SslContextFactory();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_main);
        nameEdit=(EditText)findViewById(R.id.edname);
        emailEdit=(EditText)findViewById(R.id.edemil);
        mobileEdit=(EditText)findViewById(R.id.edmobl);
        addressLine1Edit=(EditText)findViewById(R.id.edaddrs1);
        addressLine2Edit=(EditText)findViewById(R.id.edadrs2);
        addressLine3Edit=(EditText)findViewById(R.id.edadrs3);
        pincodeEdit=(EditText)findViewById(R.id.edpincode);
        passwordEdit=(EditText)findViewById(R.id.edpassword);
        updateImage = (ImageView)findViewById(R.id.imgupdate);
        maleRadio=(RadioButton)findViewById(R.id.radioMale);
        femaleRadio=(RadioButton)findViewById(R.id.radioFemale);
        transgenderRadio=(RadioButton)findViewById(R.id.radiotrans);
        stateEdit=(EditText)findViewById(R.id.spnerste);
        districtEdit=(EditText)findViewById(R.id.spnerdis);
        countryEdit=(EditText)findViewById(R.id.spnercout);
        genderGroup=(RadioGroup)findViewById(R.id.radioSex);
        districtLayout=(LinearLayout) findViewById(R.id.layerdistrict);
        stateLayout=(LinearLayout) findViewById(R.id.layerstate);
        pincodeLayout=(LinearLayout) findViewById(R.id.layerpin);

        try {
            // Volley is given a HurlStack with no URL rewriter and the SSL socket factory built by
            // deviceKeyProvider, so every request in this activity uses that factory.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null,deviceKeyProvider.createSslSocketFactory()));
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {

        }
        // Every profile value in "MyPrefs" is stored encrypted; reads below decrypt with
        // apiController.getSvaluue(2) as the key, and writes in saveProfileAndFinish encrypt with
        // the same key.
        prefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        // getExtras() must not be null here: an intent launched with no extras would throw before
        // the check below runs.
        String username = getIntent().getExtras().getString(apiController.getSvaluue(17));
        String loginResponse =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2));

        // The extra stored under key getSvaluue(17) must equal the decrypted preference stored
        // under that same key; if they differ, nothing is loaded and the activity closes.
        if(username.equals(loginResponse)){
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String api_call = apiController.getSvaluue(0) + "/getCountries";
            final ProgressDialog dialog = new ProgressDialog(UpdateProfileMainActivity.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
            // Request method 1 is Volley's POST. The response and error listeners receive this
            // activity and the progress dialog, so they can reach the dialog and the activity's
            // methods.
            ProfileRequest stringRequest = new ProfileRequest(this,1,api_call, new ProfileResponseListener(this, dialog), new ProfileNetworkErrorListener(this,dialog));
            stringRequest.setShouldCache(false);
            // Volley's DefaultRetryPolicy with 120000 ms, one retry and multiplier 1.0. The first
            // try waits up to 120000 ms; the retry adds 120000 × 1.0, so it waits up to 240000 ms.
            // Every other request here uses the same settings.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    120000,
                    1,
                    1.0F));
            requestQueue.add(stringRequest);

            // A missing preference key yields "" from getString, and that empty string is what
            // gets passed to decrypt.
            mobileNumber =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(4),""),apiController.getSvaluue(2));
            userName =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(5),""),apiController.getSvaluue(2));
            gender =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(6),""),apiController.getSvaluue(2));
            sessionId =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(17),""),apiController.getSvaluue(2));
            // Trimming first lets stored values with padding still match; for example " f "
            // becomes "f" and checks the female button. A value such as "male" matches none of the
            // three tests, so no button is checked and gender keeps that string.
            gender= gender.trim();
            if(gender.equals("M")||gender.equals("m")|| gender.equals("Male"))
                maleRadio.setChecked(true);
            if(gender.equals("F")||gender.equals("f")|| gender.equals("Female"))
                femaleRadio.setChecked(true);
            if(gender.equals("T")||gender.equals("t")|| gender.equals("Transgender"))
                transgenderRadio.setChecked(true);

            email =stringCipher.decrypt(prefs.getString(apiController.getSvaluue(7),""),apiController.getSvaluue(2));
            address1=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(8),""),apiController.getSvaluue(2));
            address2=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(9),""),apiController.getSvaluue(2));
            address3=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(10),""),apiController.getSvaluue(2));
            countryName=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(11),""),apiController.getSvaluue(2));
            stateName=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(12),""),apiController.getSvaluue(2));
            districtName=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(13),""),apiController.getSvaluue(2));
            pincode=stringCipher.decrypt(prefs.getString(apiController.getSvaluue(14),""),apiController.getSvaluue(2));

            // The form is prefilled from the stored values. The country, state and district text
            // fields are left empty here, because the parsers fill them once their lists arrive.
            nameEdit.setText(userName);
            emailEdit.setText(email);
            mobileEdit.setText(mobileNumber);
            addressLine1Edit.setText(address1);
            addressLine2Edit.setText(address2);
            addressLine3Edit.setText(address3);
            pincodeEdit.setText(pincode);

            // Click listeners are attached only after the identity check passes, so a rejected
            // launch never wires the form.
            countryEdit.setOnClickListener(this);
            stateEdit.setOnClickListener(this);
            districtEdit.setOnClickListener(this);
            updateImage.setOnClickListener(this);

            genderGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The mapping depends on the order of buttons in the layout's
                            // RadioGroup: child 0 gives "m", child 1 gives "f", and any other
                            // index gives "t".
                            int radioId = group.indexOfChild(group.findViewById(checkedId));
                            if(radioId==0)
                                gender="m";
                            else if(radioId==1)
                                gender="f";
                            else
                                gender="t";
                        }
                    });

        }else{
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Starts with the name message; every failing check below overwrites it before the single
        // Toast at the end.
        String toastMsg="Please Enter Name.";
        boolean isValid;
        switch (view.getId()) {
            case R.id.spnercout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Country");
                // -1 means no item is pre-checked. Each picker has its own listener class, and
                // each listener receives this activity.
                builder.setSingleChoiceItems(countryNames, -1, new UpdateProfileOptionClickListener(this));
                selectionDialog = builder.create();
                selectionDialog.show();
                break;
            case R.id.spnerste:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("Select State");
                builder1.setSingleChoiceItems(stateNames, -1, new ProfileOptionSelectListener(this));
                selectionDialog = builder1.create();
                selectionDialog.show();
                break;
            case R.id.spnerdis:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Select District");
                builder2.setSingleChoiceItems(districtNames, -1, new ProfileSecondOptionListener(this));
                selectionDialog = builder2.create();
                selectionDialog.show();
                break;
            case R.id.imgupdate:
                // "pincod" marks a country without pincode, where the field is hidden
                if (!pincode.equals("pincod")) {
                    // While the placeholder is set, the hidden, cleared field is not read. The
                    // placeholder is six characters long, so it still passes the six-digit length
                    // check below.
                    pincode = pincodeEdit.getText().toString();
                }

                String EMAIL_REGEX = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                isValid=emailEdit.getText().toString().matches(EMAIL_REGEX);
                // The checks run in a fixed order and only the first failure is reported. For
                // example, with an empty name and an empty street, only "Please Enter Name." is
                // shown.
                if (isValid && emailEdit.getText().length() != 0) {
                            if (nameEdit.getText().length() == 0) {
                                toastMsg = "Please Enter Name.";
                            } else if (addressLine1Edit.getText().length() == 0) {
                                toastMsg = "Please Enter House Name/No.";
                            } else if (addressLine2Edit.getText().length() == 0) {
                                toastMsg = "Please Enter Street Name.";
                            } else if (addressLine3Edit.getText().length() == 0) {
                                toastMsg = "Please Enter Post Office.";
                            } else if (pincode.length() != 6) {
                                toastMsg = "Please Enter 6 digit Pincode.";
                            } else if (gender.length() == 0) {
                                toastMsg = "Please select gender.";
                            } else if (countryCode.equals("")) {
                                toastMsg = "Please select Country.";
                            } else if (stateCode.equals("")) {
                                toastMsg = "Please select State.";
                            } else if (districtCode.equals("")) {
                                toastMsg = "Please select District.";
                            } else if (!passwordEdit.getText().toString().equals("")) {
                                // "001" is the code parseCountries assigns when the stored country
                                // is India. In that case the mobile field must be exactly 10
                                // characters long.
                                if (countryCode.equals("001")) {
                                    if (mobileEdit.getText().length() == 10) {
                                        // A valid form starts the asynchronous submit chain. The
                                        // return skips the Toast at the end of the method.
                                        pingSalt();
                                        return;
                                    } else {
                                        toastMsg = "Can not change your country.";

                                    }

                                } else {
                                    // For any other country the mobile length must be between 10
                                    // and 15 inclusive: 12 characters passes, while 9 or 16 shows
                                    // the mobile message.
                                    if (mobileEdit.getText().length() < 10 || mobileEdit.getText().length() > 15) {
                                        toastMsg = "Please Enter valid mobile.";

                                    } else {
                                        pingSalt();
                                        return;
                                    }
                                }
                            } else {
                                toastMsg = "Please enter your password.";
                            }
                        }
else {
    toastMsg = "Please Enter valid Email.";
}
                // Reached only from the update branch with a failing check; the picker cases leave
                // through their break statements.
                Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * First step of the submit chain: it posts the mobile number typed in the form. A non-empty
     * reply goes to handleSessionResponse, which leads on to hashPassword and updateUserProfile.
     */
    public void pingSalt() {
        String api_call = apiController.getSvaluue(0) + "/PingSalt";
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(1,api_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String myResult = (String) response;
                // The dialog is dismissed before the body is inspected, so the non-cancelable
                // spinner closes whether the body is empty or not.
                dialog.dismiss();
                try {
                    // An empty body only shows "Result Empty" and the chain stops there; the user
                    // must tap update again.
                    if(myResult.length()!=0) {
                        sessionResponse = myResult;
                        handleSessionResponse(sessionResponse);
                    }
                    else{
                        Toast.makeText(UpdateProfileMainActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closing the dialog first matters because it was made non-cancelable, so the user
                // could not close it by hand.
                dialog.dismiss();
                String message = null;
                // NoConnectionError gets the connection message and all others get the generic one.
                // Every request below follows the same rule.
                if (error instanceof NoConnectionError) {
                    message = "No internet Access, Check your internet connection.";
                } else {
                    message = "No Result. Check your details and try again";
                }

                Toast.makeText(UpdateProfileMainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                // getParams runs when Volley builds the request body, so the mobile number is read
                // from the field at send time rather than when the request was created.
                Map<String, String> params = new HashMap<String, String>();
                String mobilenumber = mobileEdit.getText().toString();
                params.put("mobile", mobilenumber);

                params.put("auth", apiController.getSvaluue(1));

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Called from parseCountries when the stored country is India. It posts the current
     * countryCode together with the session value decrypted from key getSvaluue(20) and the device
     * id.
     */
    public void loadStates() {
        String api_call = apiController.getSvaluue(0) + "/getStates";
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(1,api_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String myResult = (String) response;
                dialog.dismiss();
                try {
                    if(myResult.length()!=0) {
                        statesResponse = myResult;
                        // The arrays are reset to empty before parsing, so if parseStates stops
                        // early the state picker shows an empty list instead of the previous
                        // country's states.
                        stateCodes=new String[0];
                        stateNames=new String[0];
                        parseStates(statesResponse);
                    }
                    else{
                        Toast.makeText(UpdateProfileMainActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                String message = null;
                if (error instanceof NoConnectionError) {
                    message = "No internet Access, Check your internet connection.";
                } else {
                    message = "No Result. Check your details and try again";
                }

                Toast.makeText(UpdateProfileMainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("auth", apiController.getSvaluue(1));
                // countryCode is read when the body is built, so it carries whatever code is set
                // at send time.
                params.put("countryCode", countryCode);
                params.put("SID", stringCipher.decrypt(prefs.getString(apiController.getSvaluue(20),""), apiController.getSvaluue(2)));
                params.put("DID",deviceId);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * SAX-parses the country list, fills the two parallel arrays and then applies the stored
     * country name to the form. Any exception leaves the arrays and fields as they were.
     */
    public void parseCountries(String xmlString) {
        try {
            BufferedReader reader = new BufferedReader(new StringReader(xmlString));
            // InputSource is the SAX equivalent of a stream.
            InputSource inputSource = new InputSource(reader);

            // Create a new handler to receive events from the parser.
            ComplaintXmlHandler handler = new ComplaintXmlHandler();
            // Get a parser factory.

            SAXParserFactory spf = createSaxParserFactory();
            SAXParser parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(handler);
            xr.parse(inputSource);


            // handler.rows may be null, and in that case nothing below runs and countryCodes stays
            // unset.
            countryList=handler.rows;
            if(countryList!=null){
                int i=0;
                countryCodes=new String[countryList.size()];
                countryNames=new String[countryList.size()];
                // i counts only non-null rows, and the matching block runs inside the loop once i
                // reaches the list size. With three non-null rows it runs after the third. If any
                // row is null, i never reaches the size and the block never runs.
                for(GrievanceItem item:countryList){
                    if(item!=null) {
                        countryCodes[i]=item.countryCode;
                        countryNames[i]=item.countryName;
                        i++;
                        if(i==countryList.size()){
                            // India is matched by name rather than by list position and gets the
                            // fixed code "001". States are then requested, and the field is
                            // refilled with the stored pincode.
                            if (countryName.equals("India")) {
                                countryCode = "001";
                                countryEdit.setText("India");
                                loadStates();
                                pincodeEdit.setText(pincode);
                            } else {
                                // If no name matches, countryCode stays empty, so submitting
                                // reports "Please select Country." A match sets the placeholders
                                // that let the later checks pass.
                                for (int m = 0; m < countryCodes.length; m++) {
                                    if (countryNames[m].equals(countryName)) {
                                        countryCode = countryCodes[m];
                                        countryEdit.setText(countryName);
                                        // Outside India state, district and pincode are not used
                                        stateCode = "state";
                                        pincode = "pincod";
                                        districtCode = "districs";
                                        stateEdit.setText("");
                                        pincodeEdit.setText("");
                                        districtEdit.setText("");
                                        districtLayout.setVisibility(View.GONE);
                                        stateLayout.setVisibility(View.GONE);
                                        pincodeLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes two passes over the same string. A pull-parser pass looks only for a Message element.
     * If there is none, a SAX pass builds the state list.
     */
    public void parseStates(String xmlString) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlString));
            int eventType = xpp.getEventType();
            String currentTag="";
            // A "Message" element means the server returned no state list
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Any start tag named Message sets the flag, wherever it appears in the
                    // document.
                    if(xpp.getName().compareTo("Message")==0)
                        currentTag="1";
                }
                eventType = xpp.next();
            }

            // The server sent a message instead of states, so the form is switched to the same
            // no-state layout used for other countries. Placeholders are set so the validation in
            // onClick can pass.
            if(currentTag.equals("1")){
                Toast.makeText(getApplicationContext(),"Please enter mobile number with country code.", Toast.LENGTH_SHORT).show();
                stateCode = "state";
                pincode = "pincod";
                districtCode = "districs";
                stateEdit.setText("");
                pincodeEdit.setText("");
                districtEdit.setText("");
                districtLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
                pincodeLayout.setVisibility(View.GONE);
                // The arrays are sized from the previous stateList, or 0 when none exists yet.
                // Their slots stay null.
                stateCodes=new String[stateList == null ? 0 : stateList.size()];
                stateNames=new String[stateList == null ? 0 : stateList.size()];
                districtCodes=new String[stateList == null ? 0 : stateList.size()];
                districtNames=new String[stateList == null ? 0 : stateList.size()];
                return;
            }

            // Reader is the java.io equivalent of a stream.
            BufferedReader reader = new BufferedReader(new StringReader(xmlString));

            // InputSource is the SAX equivalent of a stream.
            InputSource inputSource = new InputSource(reader);

            // Create a new handler to receive events from the parser.
            ComplaintXmlHandler handler = new ComplaintXmlHandler();
            // Get a parser factory.

            SAXParserFactory spf = createSaxParserFactory();
            SAXParser parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(handler);
            xr.parse(inputSource);

            stateList = handler.rows;
            if (stateList != null) {
                int i = 0;
                // A real state list clears the placeholders and shows the rows again. pincode
                // becomes "", so on submit it is taken from the field.
                districtCode = "";
                pincode = "";
                stateCode = "";
                districtLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                pincodeLayout.setVisibility(View.VISIBLE);
                stateCodes = new String[stateList.size()];
                stateNames = new String[stateList.size()];
                for (GrievanceItem item : stateList) {
                    if (item != null) {
                        stateCodes[i] = item.stateCode;
                        stateNames[i] = item.stateName;
                        i++;
                        if (i == stateList.size()) {
                            // Every state whose name equals the stored one sets stateCode and
                            // starts a district request. Two rows with the same name would send
                            // two requests, and the later match's code would be kept.
                            for (int m = 0; m < stateCodes.length; m++) {
                                if (stateNames[m].equals(stateName)) {
                                    stateCode = stateCodes[m];
                                    loadDistricts();
                                    stateEdit.setText(stateName);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Posts the current stateCode, read when the body is built, with the session value from key
     * getSvaluue(20) and the device id. A non-empty reply goes to parseDistricts.
     */
    public void loadDistricts() {
        String api_call = apiController.getSvaluue(0) + "/getDist";
        final ProgressDialog dialog = new ProgressDialog(UpdateProfileMainActivity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(1,api_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String myResult = (String) response;
                dialog.dismiss();
                try {
                    if(myResult.length()!=0) {
                        districtsResponse = myResult;
                        // Resetting to empty arrays keeps a failed parse from leaving another
                        // state's districts in the picker.
                        districtCodes=new String[0];
                        districtNames=new String[0];
                        parseDistricts(districtsResponse);
                    }
                    else{
                        Toast.makeText(UpdateProfileMainActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                String message = null;
                if (error instanceof NoConnectionError) {
                    message = "No internet Access, Check your internet connection.";
                } else {
                    message = "No Result. Check your details and try again";
                }

                Toast.makeText(UpdateProfileMainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("sttCode", stateCode);
                params.put("auth", apiController.getSvaluue(1));
                params.put("SID",stringCipher.decrypt(prefs.getString(apiController.getSvaluue(20),""),apiController.getSvaluue(2)));
                params.put("DID", deviceId);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0F));
        requestQueue.add(stringRequest);
    }
    /**
     * Reads the profile row returned after a successful update. The fields are cleared first, then
     * each non-null row overwrites them, so the last non-null row wins. If rows is null, the
     * earlier values remain.
     */
    public void parseProfile(String xmlString) {
        try {
            // Reader is the java.io equivalent of a stream.
            BufferedReader reader = new BufferedReader(new StringReader(xmlString));

            // InputSource is the SAX equivalent of a stream.
            InputSource inputSource = new InputSource(reader);

            // Create a new handler to receive events from the parser.
            ComplaintXmlHandler handler = new ComplaintXmlHandler();
            // Get a parser factory.

            SAXParserFactory spf = createSaxParserFactory();
            SAXParser parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(handler);
            xr.parse(inputSource);


            countryList=handler.rows;
            if(countryList!=null){
                userName="";
                gender="";
                email="";
                address1="";
                address2="";
                address3="";
                countryName="";
                stateName="";
                districtName="";
                pincode="";
                profileCode="";
                mobileNumber="";
                sessionId="";
                for(GrievanceItem item:countryList){
                    if(item!=null) {
                        userName=item.name;
                        gender=item.gender;
                        email=item.email;
                        address1=item.address1;
                        address2=item.address2;
                        address3=item.address3;
                        countryName=item.country;
                        stateName=item.state;
                        districtName=item.district;
                        pincode=item.pinCode;
                        // profileCode is taken from the row's loginTime value;
                        // saveProfileAndFinish stores it under key getSvaluue(15).
                        profileCode=item.loginTime;
                        sessionId=item.sessionId;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same SAX and parallel-array pattern as the other parsers. districtCode is set only when a
     * district name equals the stored one; otherwise it keeps its previous value, which is ""
     * after a real state list.
     */
    public void parseDistricts(String xmlString) {
         try {
            // Reader is the java.io equivalent of a stream.
            BufferedReader reader = new BufferedReader(new StringReader(xmlString));

            // InputSource is the SAX equivalent of a stream.
            InputSource inputSource = new InputSource(reader);

            // Create a new handler to receive events from the parser.
            ComplaintXmlHandler handler = new ComplaintXmlHandler();
            // Get a parser factory.

            SAXParserFactory spf = createSaxParserFactory();
            SAXParser parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(handler);
            xr.parse(inputSource);


            districtList = handler.rows;
            if (districtList != null) {
                int i = 0;
                districtCodes = new String[districtList.size()];
                districtNames = new String[districtList.size()];
                for (GrievanceItem item : districtList) {
                    if (item != null) {
                        districtCodes[i] = item.distcode;
                        districtNames[i] = item.distname;
                        i++;
                        if (i == districtList.size()) {
                            for (int m = 0; m < districtCodes.length; m++) {
                                if (districtNames[m].equals(districtName)) {
                                    districtCode = districtCodes[m];
                                    districtEdit.setText(districtName);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Last network step of the submit chain. It needs passwordHash to be set by hashPassword
     * beforehand. A non-empty reply goes to handleUpdateResponse.
     */
    public void updateUserProfile() {
        String api_call = apiController.getSvaluue(0) + "/UpdateUserProfile";
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(1,api_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String myResult = (String) response;
                dialog.dismiss();
                try {
                    if(myResult.length()!=0) {
                        updateResponse = myResult;
                        handleUpdateResponse(updateResponse);
                    }
                    else{
                        Toast.makeText(UpdateProfileMainActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                String message = null;
                if (error instanceof NoConnectionError) {
                    message = "No internet Access, Check your internet connection.";
                } else {
                    message = "No Result. Check your details and try again";
                }

                Toast.makeText(UpdateProfileMainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The name, email, mobile and address lines come from the edited fields. Gender
                // and the three codes come from the activity fields set by the radio listener and
                // the parsers.
                String userName = nameEdit.getText().toString();
                params.put("Name", userName);

                String gen=gender;
                params.put("Gender", gen);

                String Email = emailEdit.getText().toString();
                params.put("Email", Email);
                String mbl = mobileEdit.getText().toString();
                params.put("Mobile", mbl);
                String addr1 = addressLine1Edit.getText().toString();
                params.put("Address1", addr1);
                String addr2 = addressLine2Edit.getText().toString();
                params.put("Address2", addr2);
                String addr3 = addressLine3Edit.getText().toString();
                params.put("Address3", addr3);
                String country = countryCode;
                params.put("CountryCode", country);
                String state = stateCode;
                params.put("StateCode", state);
                String district = districtCode;
                params.put("DistrictCode", district);
                // PinCode comes from the field, not from the pincode variable, so for countries
                // other than India it is the cleared, empty text rather than the placeholder.
                String pincodenumber = pincodeEdit.getText().toString();
                params.put("PinCode", pincodenumber);

                params.put("DeviceId",deviceId);
                params.put("Password",passwordHash);
                params.put("auth", apiController.getSvaluue(1));
                // UserCode is decrypted from key getSvaluue(16), a key that no step in this
                // activity writes or clears.
                params.put("UserCode",stringCipher.decrypt(prefs.getString(apiController.getSvaluue(16),""),apiController.getSvaluue(2)));
                params.put("sessionid",sessionId);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Walks the reply with a pull parser and remembers the most recent start tag. Text under
     * Message is either a session failure, which signs the user out, or a message to display. Text
     * under Table reparses the whole reply as a profile and saves it.
     */
    public String handleUpdateResponse(String xmlString) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlString));
            int eventType = xpp.getEventType();
            String currentTag="";
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if(eventType == XmlPullParser.START_DOCUMENT) {

                } else if(eventType == XmlPullParser.END_DOCUMENT) {

                } else if(eventType == XmlPullParser.START_TAG) {
                    currentTag = xpp.getName();
                } else if(eventType == XmlPullParser.END_TAG) {

                } else if(eventType == XmlPullParser.TEXT) {
                    String message = xpp.getText();

                    if(currentTag.compareTo("Message")==0){
                        // The match is exact and case-sensitive. Preference keys 4 through 17 are
                        // blanked and flag 3 is set false before the login screen opens with
                        // CLEAR_TOP and NEW_TASK. The break then ends the loop.
                        if(message.compareTo("Session Expired")==0){
                            Toast.makeText(getApplicationContext(),"Connection Timeout.!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(apiController.getSvaluue(3), false);
                            editor.putString(apiController.getSvaluue(4),"");
                            editor.putString(apiController.getSvaluue(5),"");
                            editor.putString(apiController.getSvaluue(6),"");
                            editor.putString(apiController.getSvaluue(7),"");
                            editor.putString(apiController.getSvaluue(8),"");
                            editor.putString(apiController.getSvaluue(9),"");
                            editor.putString(apiController.getSvaluue(10),"");
                            editor.putString(apiController.getSvaluue(11),"");
                            editor.putString(apiController.getSvaluue(12),"");
                            editor.putString(apiController.getSvaluue(13),"");
                            editor.putString(apiController.getSvaluue(14),"");
                            editor.putString(apiController.getSvaluue(15),"");
                            editor.putString(apiController.getSvaluue(16),"");
                            editor.putString(apiController.getSvaluue(17),"");
                            editor.commit();
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        else if(message.compareTo("invalid request")==0){
                            Toast.makeText(getApplicationContext(),"Invalid request!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(apiController.getSvaluue(3), false);
                            editor.putString(apiController.getSvaluue(4),"");
                            editor.putString(apiController.getSvaluue(5),"");
                            editor.putString(apiController.getSvaluue(6),"");
                            editor.putString(apiController.getSvaluue(7),"");
                            editor.putString(apiController.getSvaluue(8),"");
                            editor.putString(apiController.getSvaluue(9),"");
                            editor.putString(apiController.getSvaluue(10),"");
                            editor.putString(apiController.getSvaluue(11),"");
                            editor.putString(apiController.getSvaluue(12),"");
                            editor.putString(apiController.getSvaluue(13),"");
                            editor.putString(apiController.getSvaluue(14),"");
                            editor.putString(apiController.getSvaluue(15),"");
                            editor.putString(apiController.getSvaluue(16),"");
                            editor.putString(apiController.getSvaluue(17),"");
                            editor.commit();
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        else
                             Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();

                    }
                    else if(currentTag.compareTo("Table")==0){
                        // Fires on the first text event whose most recent start tag is Table. It
                        // parses the whole reply again rather than the current element.
                        parseProfile(xmlString);

                        saveProfileAndFinish();

                    }
                    // The tag is cleared after each text event, so later text is matched only
                    // against a new start tag.
                    currentTag="";

                }

                eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            // Parse or read errors return null; otherwise the method returns the updateResponse
            // field that the listener set before calling it.
            return null;
        } catch (IOException e) {
            return null;
        }

        return updateResponse;
    }
    /**
     * Looks for the first text whose tracked tag is sessionId. END_TAG also updates the tracked
     * tag, so text right after a closing sessionId tag would match as well.
     */
    public String handleSessionResponse(String xmlString) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlString));
            int eventType = xpp.getEventType();
            String currentTag="";
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if(eventType == XmlPullParser.START_DOCUMENT) {

                } else if(eventType == XmlPullParser.END_DOCUMENT) {

                } else if(eventType == XmlPullParser.START_TAG) {
                    currentTag = xpp.getName();
                } else if(eventType == XmlPullParser.END_TAG) {
                    currentTag = xpp.getName();
                } else if(eventType == XmlPullParser.TEXT) {
                    String message = xpp.getText();
                    if(currentTag.compareTo("sessionId")==0){

                        SharedPreferences.Editor editor = prefs.edit();
                        // The value is stored encrypted under key getSvaluue(21), and hashPassword
                        // reads it back from that key. It must therefore be committed before
                        // hashPassword runs.
                        editor.putString(apiController.getSvaluue(21), stringCipher.encrypt(message,apiController.getSvaluue(2)));
                        editor.commit();
                        // Only the first sessionId text is used; the break stops parsing right
                        // after the hash and update chain has started.
                        hashPassword();
                        break;
                    }
                    currentTag="";

                }
                eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

        return sessionResponse;
    }
    /**
     * Produces lowercase hex at each stage. For example, a 32-byte SHA-256 digest becomes 64
     * characters, and the second digest covers those 64 characters plus the decrypted salt. If an
     * exception is thrown, neither passwordHash nor the update request is produced.
     */
    public void hashPassword() {
        // SHA-256 of the password, then SHA-256 of that hex digest joined with the stored salt
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] byteData = messageDigest.digest(passwordEdit.getText().toString().getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            // Masking with 0xff turns a signed byte such as -1 into 255, which gives "ff". A small
            // byte such as 10 gives "a" and is padded to "0a", so each byte always gives two
            // characters.
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            String hashedValue=sb.toString();
            MessageDigest messageDigest1 = MessageDigest.getInstance("SHA-256");
            // The salt is decrypted from the preference that handleSessionResponse just wrote; a
            // missing key gives "" to decrypt.
            byte[] byteData1 = messageDigest1.digest((hashedValue+ stringCipher.decrypt(prefs.getString(apiController.getSvaluue(21), ""),apiController.getSvaluue(2))).getBytes("UTF-8"));
            StringBuffer buffer = new StringBuffer();
            for (int j = 0; j < byteData1.length; j++) {
                String hex1 = Integer.toHexString(0xff & byteData1[j]);
                if (hex1.length() == 1) buffer.append('0');
                buffer.append(hex1);
            }
            passwordHash=buffer.toString();
            updateUserProfile();

        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException ex) {

        }
    }
    /**
     * Sets flag 3 to true and stores the mobile number typed in the form. All other stored values
     * come from fields parseProfile filled from the server's reply, not from the edit boxes.
     */
    public void saveProfileAndFinish(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(apiController.getSvaluue(3), true);
        String mblEdit=stringCipher.encrypt(mobileEdit.getText().toString(),apiController.getSvaluue(2));
        editor.putString(apiController.getSvaluue(4), mblEdit);
        editor.putString(apiController.getSvaluue(5),stringCipher.encrypt(userName,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(6),stringCipher.encrypt(gender,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(7),stringCipher.encrypt(email,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(8),stringCipher.encrypt(address1,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(9),stringCipher.encrypt(address2,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(10),stringCipher.encrypt(address3,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(11),stringCipher.encrypt(countryName,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(12),stringCipher.encrypt(stateName,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(13),stringCipher.encrypt(districtName, apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(14),stringCipher.encrypt(pincode,apiController.getSvaluue(2)));
        editor.putString(apiController.getSvaluue(15),stringCipher.encrypt(profileCode,apiController.getSvaluue(2)));
        // Key getSvaluue(17) is also the value onCreate compares with the intent extra, so the
        // next launch of this screen is checked against the session id saved here.
        editor.putString(apiController.getSvaluue(17),stringCipher.encrypt(sessionId,apiController.getSvaluue(2)));

        editor.commit();
        Toast.makeText(getApplicationContext(), "Updated Successfully", Toast.LENGTH_LONG).show();

        finish();
    }
    /**
     * Turns off external general and parameter entities and turns on secure processing before the
     * factory is returned. If one setFeature call throws, the calls after it are skipped and the
     * factory keeps only the features set before it.
     */
    public SAXParserFactory createSaxParserFactory() {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        try {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        } catch (ParserConfigurationException | SAXNotSupportedException e) {

        } catch (SAXNotRecognizedException e) {
            }
        return spf;
    }
}
