/*
 * Collects the one-time code for a password reset and talks to the server through a Volley queue
 * built in onCreate over a socket factory from SslContextFactory. onCreate reads the email,
 * mobile, device id and password extras from the launching intent and makes this activity the
 * click listener for the confirm, cancel and resend views. onClick posts to /VeriFyOTP for confirm
 * or /ForgotPassword for resend, and hands a non-cancelable progress dialog to the request's
 * listener objects. parseOtpResponse and parseResendResponse turn the server's XML reply into
 * toasts or further actions. A verified reset leads to showResetSuccessDialog, which stores
 * RETURNVALUE=OK in MyPrefs so ForgetPassword closes itself when it restarts.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.grievance.handlers.ForgetOtpDialogErrorListener;
import app.grievance.handlers.ForgetOtpErrorListener;
import app.grievance.handlers.ForgetOtpRegisterRequest;
import app.grievance.handlers.ForgetOtpRequest;
import app.grievance.handlers.ForgetOtpResponseListener;
import app.grievance.handlers.ForgetOtpUserResponseListener;
import app.models.SslContextFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;

import com.selteza.mygrievance.Model.APIController;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;

import nic.org.mygrievance.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Registers itself as the listener for its own views, so onClick dispatches on the tapped view's
 * id.
 */
public class ForgetOtp extends AppCompatActivity implements View.OnClickListener {

    public ImageView confirmImage;

    @SuppressWarnings("FieldCanBeLocal")
    public ImageView cancelImage;

    public EditText otpInput;

    @SuppressWarnings("FieldCanBeLocal")
    public TextView otpLabel;

    @SuppressWarnings("FieldCanBeLocal")
    public TextView resendText;

    /**
     * Filled from intent extras in onCreate, along with mobile, deviceId and password; password
     * holds the hex SHA-256 digest that ForgetPassword computed, not the typed text.
     */
    public String email;

    public String mobile;

    public String deviceId;

    public String password;

    /**
     * Text of the latest XML text node seen by parseResendResponse, whether or not it sat inside a
     * Message element; it is that method's return value.
     */
    public String lastResponse;

    /**
     * Text of the latest XML text node seen by parseOtpResponse; it is that method's return value.
     */
    public String lastMessage;

    /**
     * The MyPrefs store shared with ForgetPassword; this class only writes the RETURNVALUE flag to
     * it.
     */
    public SharedPreferences prefs;

    /**
     * Built once in onCreate; both requests sent from onClick go through this queue.
     */
    public RequestQueue requestQueue;

    public APIController apiController = new APIController();

    public SslContextFactory connectionFactory = new SslContextFactory();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgconfm:
                // An empty code is rejected locally with a toast and nothing is sent; only the
                // length is checked, so any non-empty text goes to the server.
                if (otpInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter OPT", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The user cannot dismiss this dialog; it is passed to both the success and the
                // error listener of the request.
                final ProgressDialog verificationDialog = new ProgressDialog(this);
                verificationDialog.setMessage("Loading...");
                verificationDialog.setCancelable(false);
                verificationDialog.show();

                // The endpoint is the base address from getSvaluue(0) followed by /VeriFyOTP.
                String verificationUrl = apiController.getSvaluue(0) + "/VeriFyOTP";

                ForgetOtpRequest request = new ForgetOtpRequest(this, Request.Method.POST,
                        verificationUrl, new ForgetOtpResponseListener(this, verificationDialog), new ForgetOtpErrorListener(this, verificationDialog));

                // Caching is off so a repeated confirm reaches the server, and each attempt may
                // take 120000 ms (two minutes) with Volley's default retry count and backoff
                // multiplier.
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(120000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
                break;
            case R.id.imgcancel:
                // Closes this screen without contacting the server.
                finish();
                break;
            case R.id.tvresend:
                final ProgressDialog serviceDialog = new ProgressDialog(this);
                serviceDialog.setMessage("Loading...");
                serviceDialog.setCancelable(false);
                serviceDialog.show();

                // Resend calls the same /ForgotPassword endpoint that ForgetPassword uses to send
                // the first code.
                String serviceUrl = apiController.getSvaluue(0) + "/ForgotPassword";

                ForgetOtpRegisterRequest otpRequest = new ForgetOtpRegisterRequest(this, Request.Method.POST,
                        serviceUrl, new ForgetOtpUserResponseListener(this, serviceDialog),
                        new ForgetOtpDialogErrorListener(this, serviceDialog));
                otpRequest.setShouldCache(false);
                otpRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(otpRequest);
                break;
        }
    }

    /**
     * The dialog is non-cancelable, so only the Ok button closes it; that button writes
     * RETURNVALUE=OK, which ForgetPassword.onRestart reads and clears before finishing, so both
     * screens close after a successful reset.
     */
    public void showResetSuccessDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Your password reset request completed successfully.");
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("RETURNVALUE", "OK");
                // commit writes synchronously, so the flag is stored before finish returns the
                // user to ForgetPassword.
                edit.commit();
                finish();
            }
        };
        builder.setPositiveButton("Ok", okListener);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_otp);

        // The store name and mode match ForgetPassword's, which is what lets the RETURNVALUE flag
        // pass between the two screens.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        confirmImage = (ImageView) findViewById(R.id.imgconfm);
        cancelImage = (ImageView) findViewById(R.id.imgcancel);

        otpInput = (EditText) findViewById(R.id.edotp);

        otpLabel = (TextView) findViewById(R.id.tvotp);
        resendText = (TextView) findViewById(R.id.tvresend);

        // The extras come from ForgetPassword.openOtpScreen under these exact keys, including the
        // mixed-case Email and DeviceId.
        Bundle b = getIntent().getExtras();

        email = b.getString("Email");
        mobile = b.getString("mobile");
        deviceId = b.getString("DeviceId");
        password = b.getString("password");

        // Shows where the code went; a mobile of 0123456789 gives "OTP has been send to
        // 0123456789".
        String otpSentText = new StringBuilder("OTP has been send to ").append(mobile).toString();
        otpLabel.setText(otpSentText);

        confirmImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        resendText.setOnClickListener(this);

        try {
            // Volley gets a HurlStack over the factory's socket factory, so every request on this
            // screen uses that TLS setup.
            SSLSocketFactory sslSocketFactory = connectionFactory.createSslSocketFactory();
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslSocketFactory));
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException ignored) {
        }
    }

    /**
     * When nothing has focus, a fresh View is created only to supply a window token;
     * hideSoftInputFromWindow with flag 0 then asks the keyboard to close.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Walks the XML with a pull parser, noting when a Message start tag opens and reacting to the
     * text that follows. The default-password text hides the keyboard and shows the success
     * dialog. Wrong OTP shows a retry toast, the exhausted-attempts text toasts and closes the
     * screen, and any other text is toasted as is. Returns the last text node, or null if parsing
     * throws.
     */
    public String parseOtpResponse(String response) {
        String tagName = "";
        String text = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();
            Toast toast;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only Message tags set tagName, so text under any other tag updates
                    // lastMessage but triggers no reaction.
                    if (xpp.getName().compareTo("Message") == 0)
                        tagName = xpp.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    text = xpp.getText();
                    lastMessage = text;
                    if (tagName.compareTo("Message") == 0) {
                        if (text.compareTo("Registered mobile number is your default password") == 0) {
                            hideKeyboard(this);
                            showResetSuccessDialog();
                        } else if (text.compareTo("Wrong OTP") == 0) {
                            toast = Toast.makeText(getApplicationContext(), "Incorrect OTP, please re-enter.", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (text.compareTo("Exhausted maximum otp attempt") == 0) {
                            Toast.makeText(getApplicationContext(), "Exhausted maximum otp attempt.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            toast = Toast.makeText(getApplicationContext(), lastMessage, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        // Clearing tagName means a Message element is acted on once, at its first
                        // text node.
                        tagName = "";
                    }
                }
                eventType = xpp.next();
            }
            return lastMessage;
        } catch (XmlPullParserException | IOException ignored) {
        }
        return null;

    }

    /**
     * Same walk as parseOtpResponse, but both branches only toast the Message text, so the screen
     * stays open for the user to type the new code.
     */
    public String parseResendResponse(String response) {
        String tagName = "";
        String text = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();
            Toast toast;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().compareTo("Message") == 0)
                        tagName = xpp.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    text = xpp.getText();
                    lastResponse = text;
                    if (tagName.compareTo("Message") == 0) {
                        if (text.compareTo("OTP has been send on your registered mobile number") == 0) {
                            toast = Toast.makeText(getApplicationContext(), lastResponse, Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            toast = Toast.makeText(getApplicationContext(), lastResponse, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        tagName = "";
                    }
                }
                eventType = xpp.next();
            }
            return lastResponse;
        } catch (XmlPullParserException | IOException ignored) {
        }
        return null;
    }
}
