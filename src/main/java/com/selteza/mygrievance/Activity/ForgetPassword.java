/*
 * Starts a forgotten-password reset: the user enters a mobile number, an email and a new password
 * twice, and the input is checked locally before anything is sent. A valid password is hashed with
 * SHA-256 to lowercase hex, and the fields are posted to /ForgotPassword through a Volley queue
 * over the SslContextFactory socket factory. When the XML reply's Message says the code was sent,
 * openOtpScreen launches ForgetOtp with the hash and contact details. The screen finishes itself
 * on restart once ForgetOtp has stored RETURNVALUE=OK in the shared MyPrefs store.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.models.SslContextFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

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

public class ForgetPassword extends AppCompatActivity {

    @SuppressWarnings("FieldCanBeLocal")
    public EditText emailInput;

    public EditText mobileInput;

    public ImageView submitImage;

    public EditText passwordInput;

    public EditText confirmInput;

    /**
     * Settings.Secure.ANDROID_ID, read in onCreate, sent in the request and passed on to
     * ForgetOtp.
     */
    public String deviceId;

    /**
     * 64-character lowercase hex SHA-256 of the typed password; it must be assigned before
     * sendResetRequest runs, because getParams reads it.
     */
    public String hashedPassword;

    public String lastResponse;

    public SharedPreferences prefs;

    public RequestQueue requestQueue;

    public APIController apiController = new APIController();

    public SslContextFactory connectionFactory = new SslContextFactory();

    /**
     * Shows a non-cancelable progress dialog and posts the reset fields to /ForgotPassword; both
     * callbacks dismiss the dialog first.
     */
    public void sendResetRequest() {
        String registerUrl = apiController.getSvaluue(0) + "/ForgotPassword";

        final ProgressDialog registerDialog = new ProgressDialog(this);
        registerDialog.setMessage("Loading...");
        registerDialog.setCancelable(false);
        registerDialog.show();

        StringRequest serviceRequest = new StringRequest(StringRequest.Method.POST, registerUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                registerDialog.dismiss();
                //noinspection EmptyCatchBlock
                try {
                    // An empty body shows "Result Empty"; a non-empty one is stored and parsed,
                    // and any exception thrown while doing so is caught without a message.
                    if (response.length() != 0) {
                        lastResponse = response;
                        parseResponse(lastResponse);
                    } else {
                        Toast.makeText(ForgetPassword.this, "Result Empty", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                registerDialog.dismiss();
                String message;
                // NoConnectionError gets the connectivity message; every other Volley error,
                // timeouts included, gets the generic message.
                if (error instanceof NoConnectionError)
                    message = "No internet Access, Check your internet connection.";
                else
                    message = "No Result. Check your details and try again";
                Toast.makeText(ForgetPassword.this, message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", mobileInput.getText().toString());
                params.put("email", emailInput.getText().toString());
                params.put("Password", hashedPassword);
                params.put("ConfirmPass", hashedPassword);
                params.put("deviceId", deviceId);
                String auth = apiController.getSvaluue(1);
                params.put("auth", auth);
                return params;
            }
        };
        serviceRequest.setShouldCache(false);
        // Same two-minute timeout and default retry settings as the requests in ForgetOtp.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(serviceRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_sw);

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        emailInput = (EditText) findViewById(R.id.ed_email);
        mobileInput = (EditText) findViewById(R.id.ed_mobl);

        submitImage = (ImageView) findViewById(R.id.img_submit);

        passwordInput = (EditText) findViewById(R.id.ed_pass);
        confirmInput = (EditText) findViewById(R.id.ed_conf);


        deviceId = Settings.Secure.getString(getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);

        submitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier strength error so a corrected password does not keep the old
                // hint.
                passwordInput.setError(null);
                Boolean emailCheck = emailInput.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

                // Requires 8 to 15 non-whitespace characters with at least one digit, one
                // lowercase letter, one uppercase letter and one of @#$%^&*!; Abcdef1! passes,
                // Abcdefg1 fails for lacking a symbol.
                String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&*!])(?=\\S+$).{8,15}$";

                Boolean pwcheck = Pattern.matches(regex, passwordInput.getText().toString());


                // Checks run in this order and only the first failure is reported; the mobile
                // check counts characters only.
                if (mobileInput.getText().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please Enter valid mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!emailCheck || emailInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter valid Email.", Toast.LENGTH_SHORT).show();
                } else if (passwordInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter New password.", Toast.LENGTH_SHORT).show();
                } else if (confirmInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Confirm password.", Toast.LENGTH_SHORT).show();
                } else if (!confirmInput.getText().toString().equals(passwordInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password not Matching.", Toast.LENGTH_SHORT).show();
                } else if (!pwcheck) {
                    passwordInput.setError("Password must be 8 to 15 characters in length and it should contain atleast one uppercase letter, one lowercase letter, one digit and a symbol @#$%^&*!");

                } else {

                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        byte[] hash = digest.digest(passwordInput.getText().toString().getBytes("UTF-8"));
                        StringBuffer hexString = new StringBuffer();
                        for (int i = 0; i < hash.length; i++) {
                            // Masking with 0xff stops sign extension and short results are padded
                            // to two digits: byte 10 gives "a", padded to "0a", and byte -1 gives
                            // "ff".
                            String hex = Integer.toHexString(0xff & hash[i]);
                            if (hex.length() == 1) hexString.append('0');
                            hexString.append(hex);
                        }
                        hashedPassword = hexString.toString();
                        // Sent only after hashedPassword is set, since getParams reads it.
                        sendResetRequest();
                    } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {

                    }
                }
            }
        });

        try {
            // Same TLS-backed queue setup as ForgetOtp.
            SSLSocketFactory sslSocketFactory = connectionFactory.createSslSocketFactory();
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslSocketFactory));
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException ignored) {

        }

    }

    /**
     * Runs when the user returns here. If ForgetOtp stored OK, the flag is reset to empty first so
     * a later visit does not close at once, then the screen finishes.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        String result = prefs.getString("RETURNVALUE", "");
        if (result.equals("OK")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("RETURNVALUE", "");
            edit.commit();
            finish();
        }
    }

    /**
     * The extra keys must match what ForgetOtp.onCreate reads. This screen is not finished, so it
     * stays below ForgetOtp for onRestart to handle.
     */
    public void openOtpScreen() {
        Intent intent = new Intent(this, ForgetOtp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("password", hashedPassword);
        intent.putExtra("Email", emailInput.getText().toString());
        intent.putExtra("mobile", mobileInput.getText().toString());
        intent.putExtra("DeviceId", deviceId);
        startActivity(intent);
    }

    /**
     * Uses the same pull-parser walk as ForgetOtp. Only the exact sent-confirmation Message opens
     * the OTP screen, and every Message text, that one included, is toasted. Returns the last text
     * node, or null on a parser error.
     */
    public String parseResponse(String response) {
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
                            // The OTP screen starts before the toast is shown, so the toast
                            // appears over ForgetOtp.
                            openOtpScreen();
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
