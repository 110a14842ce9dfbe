/*
 * Runs the one-time-password step of sign-up. onCreate copies the registration details from the
 * intent extras and shows whether the code went to the mobile number (country code "001") or to
 * the email. It builds one Volley queue over a custom SSL socket factory. Confirm posts to
 * /VeriFyOTP and resend posts to /RegisterUser; each builds a request object and its listeners
 * around this activity and a shared progress dialog. parseOtpResponse and parseRegisterResponse
 * read the Message element of an XML reply and turn it into a toast, a success dialog or closing
 * the screen, and the success dialog records "OK" in preferences.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import app.grievance.handlers.OtpErrorListener;
import app.grievance.handlers.SignupRequest;
import app.grievance.handlers.SignupOtpResponseListener;
import app.grievance.handlers.SignupOtpNetworkErrorListener;
import app.grievance.handlers.SignupOtpRequest;
import app.grievance.handlers.OtpResultListener;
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

public class SignupOtp extends AppCompatActivity implements View.OnClickListener
{
    public APIController apiController = new APIController();
    /**
     * Supplies the SSL socket factory used by every request on requestQueue.
     */
    public SslContextFactory certHelper = new SslContextFactory();
    public CryptoHelper cryptoHelper = new CryptoHelper();
    public ImageView confirmImage,cancelImage;
    public EditText otpInput;
    public TextView otpLabel,resendView;
    public SharedPreferences prefs;
    /**
     * These public registration fields are filled only in onCreate, and this activity instance is
     * handed to the request classes.
     */
    public String mobile;
    public String name,parsedMessage,parsedText,address1,address2,address3,
            gender,email,countryCode,stateCode,districtCode,deviceId,pinCode,password;
    /**
     * Built once in onCreate and shared by the confirm and resend requests.
     */
    public RequestQueue requestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_otp);
        prefs= getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        confirmImage= (ImageView) findViewById(R.id.imgconfm);
        cancelImage= (ImageView) findViewById(R.id.imgcancel);
        otpInput=(EditText) findViewById(R.id.edotp);
        otpLabel=(TextView) findViewById(R.id.tvotp);
        resendView= (TextView) findViewById(R.id.tvresend);
        // The intent must carry extras, and CountryCode must be present, because equals is called
        // on it below.
        Bundle oBundle= getIntent().getExtras();
        name=oBundle.getString("Name");
        gender=oBundle.getString("Gender");
        email=oBundle.getString("Email");
        mobile=oBundle.getString("mobile");
        address1=oBundle.getString("Address1");
        address2=oBundle.getString("Address2");
        address3=oBundle.getString("Address3");
        countryCode=oBundle.getString("CountryCode");
        stateCode=oBundle.getString("StateCode");
        districtCode=oBundle.getString("DistrictCode");
        deviceId=oBundle.getString("DeviceId");
        pinCode=oBundle.getString("PinCode");
        password=oBundle.getString("password");
        // For example, "001" shows the mobile number and "091" shows the email.
        if (countryCode.equals("001"))
        {
            otpLabel.setText("OTP has been send to "+ mobile);
        }else {
            otpLabel.setText("OTP has been send to "+ email);
        }

        confirmImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        resendView.setOnClickListener(this);
        try {

            // HurlStack gets no URL rewriter, so URLs pass unchanged, and every connection on this
            // queue uses the custom socket factory.
            requestQueue = Volley.newRequestQueue(getApplicationContext(),
                    new HurlStack(null, certHelper.createSslSocketFactory()));
        } catch (CertificateException e) {
        } catch (IOException e) {
        } catch (KeyStoreException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyManagementException e) {
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.imgconfm:
                // An empty field only shows a toast and sends no request.
                if (otpInput.getText().length() == 0)
                {
                    Toast.makeText(getApplicationContext(),"Please Enter OPT",
                            Toast.LENGTH_SHORT).show();
                }else {
                    StringBuilder sUrl=new StringBuilder();
                    String url = PopupHelper.buildUrl(apiController,0,sUrl,"/VeriFyOTP");
                    // The dialog cannot be dismissed by the user; the same instance is given to
                    // both the response and the error listener.
                    final ProgressDialog progressDialog = new ProgressDialog(SignupOtp.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    SignupOtpRequest signupOtpRequest= new SignupOtpRequest(SignupOtp.this,Request.Method.POST,
                            url,new SignupOtpResponseListener(SignupOtp.this,progressDialog),new SignupOtpNetworkErrorListener(SignupOtp.this,progressDialog));
                    // Caching is off, so every confirm goes to the server.
                    signupOtpRequest.setShouldCache(false);
                    // Each attempt may wait 120000 ms, two minutes, with Volley's default retry
                    // count and backoff multiplier.
                    signupOtpRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(signupOtpRequest);
                }
                break;

            case R.id.imgcancel:
                // Cancel closes the screen without writing anything to preferences.
                finish();
                break;
            case R.id.tvresend:
                StringBuilder sUrl = new StringBuilder();
                // Resend follows the confirm pattern but uses the registration request and its
                // result and error listeners.
                String urlRegister = PopupHelper.buildUrl(apiController,0,sUrl,"/RegisterUser");
                final ProgressDialog progressDialog = new ProgressDialog(SignupOtp.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                SignupRequest signupRequest= new SignupRequest(SignupOtp.this,Request.Method.POST,
                        urlRegister,new OtpResultListener(SignupOtp.this,progressDialog),new OtpErrorListener(SignupOtp.this,progressDialog));
                signupRequest.setShouldCache(false);
                signupRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(signupRequest);
                break;
        }
    }

    /**
     * The keyboard is hidden through the focused view's window token; a throwaway View is created
     * when nothing has focus.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The dialog is not cancelable, so only Ok closes it. Ok stores RETURNVALUE = "OK" in MyPrefs
     * and then finishes this screen.
     */
    public void showSuccessDialog()
    {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Your registration is completed successfully.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("RETURNVALUE","OK");
                            // commit writes synchronously, so the value is saved before finish
                            // runs.
                            editor.commit();
                            finish();
                        }
                    });

            AlertDialog successDialog = builder.create();
            successDialog.show();

    }

    /**
     * Reads the XML one event at a time and acts on the text that follows a Message start tag. It
     * returns the last text node read, or null on a parse or IO error. For example,
     * "<R><Message>Wrong OTP</Message></R>" shows the incorrect-OTP toast and returns "Wrong OTP".
     */
    public String parseOtpResponse(String data){
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName gives the local name, so a prefixed Message tag still
            // matches.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(data));
            int eventType = xpp.getEventType();
            String currentTag = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.END_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {

                    if (xpp.getName().compareTo("Message") == 0) {
                        currentTag = xpp.getName();
                     }

                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {

                    // Every text node, including whitespace between tags, overwrites parsedText,
                    // so the return value is the Message text only when no text comes after it.
                    parsedText = xpp.getText();
                    // Clearing currentTag afterwards means only the first text node after each
                    // Message tag is handled.
                    if (currentTag.compareTo("Message") == 0) {
                        if (parsedText.compareTo("Registered mobile number is your default password")==0)
                        {
                            // The keyboard is hidden before the modal success dialog appears.
                            hideKeyboard(SignupOtp.this);
                            showSuccessDialog();
                        }else if (parsedText.compareTo("Wrong OTP")==0)
                        {
                            Toast.makeText(getApplicationContext(), "Incorrect OTP, please re-enter.", Toast.LENGTH_SHORT).show();
                        }else if (parsedText.compareTo("Exhausted maximum otp attempt")==0)
                        {
                            Toast.makeText(getApplicationContext(), "Exhausted maximum otp attempt.", Toast.LENGTH_SHORT).show();
                            // After the maximum number of attempts the screen closes, dropping the
                            // entered details.
                            finish();
                        }else {
                            // Any other server message is shown as it was sent.
                            Toast.makeText(getApplicationContext(), parsedText, Toast.LENGTH_SHORT).show();
                        }
                        currentTag = "";
                    }

                }

                eventType = xpp.next();

            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return parsedText;
    }
    /**
     * Uses the same scan as parseOtpResponse, but stores its result in parsedMessage. Every
     * message only produces a toast, and it returns null on a parse or IO error.
     */
    public String parseRegisterResponse(String data)
    {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(data));
            int eventType = xpp.getEventType();
            String currentTag = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.END_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {

                    if (xpp.getName().compareTo("Message") == 0) {
                        currentTag = xpp.getName();
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {

                    parsedMessage = xpp.getText();
                    if (currentTag.compareTo("Message") == 0) {
                        if (parsedMessage.compareTo("Successful") == 0) {
                            Toast.makeText(getApplicationContext(), parsedMessage, Toast.LENGTH_SHORT).show();
                        }else if (parsedMessage.compareTo("This number is already registered with us, please Enter OTP to activate your acount")==0)
                        {
                            // The server's long already-registered text is replaced by a shorter
                            // toast.
                            Toast.makeText(getApplicationContext(), "OTP has been send on your registered mobile number.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), parsedMessage, Toast.LENGTH_SHORT).show();
                        }
                        currentTag = "";
                    }

                }

                eventType = xpp.next();

            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return parsedMessage;
    }
}
