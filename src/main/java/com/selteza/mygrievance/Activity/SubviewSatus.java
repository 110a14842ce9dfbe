/*
 * Shows the details of one grievance and lets the user send a reminder, check feedback input,
 * download an attached PDF, or leave through two popup menus. onCreate reads the registration
 * number and status from the launching intent. It then sends a status request through a Volley
 * queue built on a custom SSL socket factory. The public parse methods take the server's XML
 * replies for status, reminder and logout. They update fields, views and stored preferences, and
 * on some messages they wipe stored values and return to LoginActivity. The PDF held in pdfData is
 * written to Downloads only after getPDF or its permission callback sees storage permission
 * granted.
 */
package com.selteza.mygrievance.Activity;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import app.grievance.handlers.SubviewStatusListener;
import app.grievance.handlers.SubviewResponseListener;
import app.grievance.handlers.SubviewFinishErrorListener;
import app.grievance.handlers.SubviewStatusRequest;
import app.grievance.handlers.SubviewLogoutClickListener;
import app.grievance.handlers.SubviewCancelClickListener;
import app.grievance.handlers.SubviewStatusResponseListener;
import app.grievance.handlers.SubviewStatusErrorListener;
import app.grievance.handlers.SubviewReminderRequest;
import app.grievance.handlers.SubviewStatusHomeClickListener;
import app.grievance.handlers.SubviewStatusLodgeGriClickListener;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.GrievanceItem;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.selteza.mygrievance.Model.APIController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.XMLConstants;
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
 * The activity is the click listener for every image and text view wired in onCreate, so onClick
 * tells them apart by view ID alone.
 */
public class SubviewSatus extends AppCompatActivity implements View.OnClickListener {
    /**
     * statusValue and regNo start from the intent extras. parseGrievanceXml later overwrites
     * statusValue, departmentValue, dateValue, grievanceValue and sessionId with values from the
     * parsed rows. sessionId is first decrypted from preferences and later written back encrypted
     * by updateStatusViews.
     */
    public String statusValue, regNo,departmentValue,dateValue,grievanceValue,feedbackFlag,sessionId,userName;
    /**
     * statusText displays regNo, and regNoText displays the parsed status. Keep that pairing in
     * mind when editing either the layout or updateStatusViews.
     */
    public TextView statusText,departmentText,dateText,regNoText,grievanceText,
            grievanceTypeText, forgotTextView;
    /**
     * Rows collected by ComplaintXmlHandler during the SAX pass. It stays null until a status
     * response has been parsed.
     */
    public List<GrievanceItem> statusEntries = null;
    public APIController apiController = new APIController();
    public CryptoHelper cryptoHelper = new CryptoHelper();
    public SharedPreferences sharedPreferences;
    public RadioGroup radioGroup;
    public ImageView cancelImage1,confirmImage,cancelImage11,cancelationImage, cancelImage2,confirmImage11,
            sendFeedbackImage,userImage,popupAnchorImage;
    public EditText remarkEditText;
    public LinearLayout reminderLayout,ratingLayout,feedbackLayout,layou14,belowGrievanceLayout,pdfDownloadLayout;
    /**
     * messageText holds the content of the last text event read by parseGetStatusResponse or
     * parseReminderResponse, and is what they return. rating starts at "5" to match the first
     * radio button, which the radio listener also maps to "5".
     */
    public String messageText, rating = "5";
    /**
     * popupWindow is replaced each time the menu image is tapped. rightPopupWindow is the one the
     * profile-menu listeners dismiss after acting.
     */
    public PopupWindow popupWindow,rightPopupWindow;
    public LinearLayout profileLayout,passwordLayout,logoutLayout;
    public ScrollView scrollView;
    public String pendingMessage;
    /**
     * Assigned only inside the SSL try block in onCreate. Every request in this activity, status
     * and reminder alike, goes through this single queue.
     */
    public RequestQueue requestQueue;
    public SslContextFactory keyStoreHelper = new SslContextFactory();
    /**
     * Remembers which view started the PDF flow, so the permission callback can decide whether to
     * save after the system dialog returns.
     */
    public int pendingViewId;
    /**
     * The only permission checked before writing the PDF to public external storage.
     */
    public String[] requiredPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Base64 text of the attached document. parseGrievanceXml resets it to an empty string, and it
     * keeps a value only when a parsed row carries one.
     */
    public String pdfData;

    /**
     * Entry point of the PDF download. Only the getPdf and btnpdf view IDs lead to a save. Any
     * other ID does nothing, even when permission is already granted.
     */
    public void getPDF(View view) {
        // Save the ID of the view that needs to be clicked after permission is granted
        pendingViewId = view.getId();

        // Check if required permissions are granted, if not request permissions
        List<String> reqPermissions = new ArrayList<>();
        // Collects just the permissions not yet granted, so the request below asks only for what
        // is missing.
        for (String reqPerm : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, reqPerm) != PackageManager.PERMISSION_GRANTED)
                reqPermissions.add(reqPerm);
        }
        // An empty list means every entry in requiredPermissions is already granted.
        boolean hasAllPermissions = reqPermissions.isEmpty();
        if (!hasAllPermissions) { // Request missing dangerous permissions
            // requestPermissions takes a String array, so the list is copied into one of matching
            // size.
            String[] permissions = new String[reqPermissions.size()];
            reqPermissions.toArray(permissions);
            // Request code 10 must match the case in onRequestPermissionsResult, or the result is
            // ignored and no save happens.
            ActivityCompat.requestPermissions(SubviewSatus.this, permissions, 10);
        } else { // If all permissions are present
            // Same ID check as in the permission callback, so both paths save under identical
            // conditions.
            if (pendingViewId == R.id.getPdf || pendingViewId == R.id.btnpdf) {
                // The file name is fixed, so each download replaces the previous grievance.pdf in
                // Downloads.
                savePdfToDownloads("grievance.pdf",pdfData);
            }
        }
    }

    // Callback to check if permission request was granted or not
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 10, the one used by getPDF, is acted on. Any other code falls through
        // without effect.
        switch (requestCode) {
            case 10:
                // Count the number of granted permissions in the grantResults array
                int grantedPerms = 0;
                // Counts the grants. For the single storage permission, grantResults of [GRANTED]
                // gives 1, which equals the length, so the save branch runs. [DENIED] gives 0
                // against 1, so the toast runs.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        grantedPerms++;
                }
                if (grantedPerms < grantResults.length) { // Some or all permissions are denied
                    Toast.makeText(getApplicationContext(), "You have denied some permissions", Toast.LENGTH_LONG).show();
                } else { // All permission(s) is/are granted
                    if (pendingViewId == R.id.getPdf || pendingViewId == R.id.btnpdf) {
                        savePdfToDownloads("grievance.pdf",pdfData);
                    }
                }
                // Leaves the switch after handling the storage request.
                break;
        }
    }


    /**
     * Binds the views and reads the stored user values. It then sets up the closed-grievance
     * layouts, builds the request queue and sends the status request. The queue must exist before
     * requestQueue.add is called below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_subview_satus);
        dateText=(TextView)findViewById(R.id.tvsdate);
        regNoText=(TextView)findViewById(R.id.tvregno);
        statusText=(TextView)findViewById(R.id.tvsatus);
        departmentText=(TextView)findViewById(R.id.tvsdeptmnt);
        grievanceTypeText=(TextView)findViewById(R.id.tvgrievance);
        grievanceText=(TextView)findViewById(R.id.grievance);
        pdfDownloadLayout=(LinearLayout) findViewById(R.id.forPdfDownload1);
        // The PDF row stays hidden until updateStatusViews finds non-empty pdfData.
        pdfDownloadLayout.setVisibility(View.GONE);

        scrollView=(ScrollView)findViewById(R.id.scrol11);
        radioGroup=(RadioGroup)findViewById(R.id.radioSex);
        confirmImage=(ImageView)findViewById(R.id.imgconfm1);
        cancelImage1=(ImageView)findViewById(R.id.imgcancel1);
        cancelImage11=(ImageView)findViewById(R.id.imgcancel11);
        cancelationImage=(ImageView)findViewById(R.id.imgecancelation);
        cancelImage2=(ImageView)findViewById(R.id.imgcancel2);
        confirmImage11=(ImageView)findViewById(R.id.imgconfm11);
        sendFeedbackImage=(ImageView)findViewById(R.id.imgsendfeed);
        remarkEditText=(EditText)findViewById(R.id.edrmdrtext);
        reminderLayout=(LinearLayout)findViewById(R.id.layou1122);
        ratingLayout=(LinearLayout)findViewById(R.id.layou12);
        feedbackLayout=(LinearLayout)findViewById(R.id.layou13);
        layou14 = (LinearLayout) findViewById(R.id.layou14);
        belowGrievanceLayout=(LinearLayout)findViewById(R.id.belowgrivance);
        // The same private preferences file is read and written by every method here that stores
        // user or session values.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        forgotTextView = (TextView) findViewById(R.id.tvFrgtText1);
        // Stored values are encrypted. Each is read under a key from apiController.getSvaluue and
        // decrypted with getSvaluue(2), the same argument updateStatusViews and
        // parseReminderResponse use when encrypting.
        userName=cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(4), ""),apiController.getSvaluue(2));
        // forgotTextView shows a decrypted stored value and also acts as a trigger for the profile
        // menu in onClick.
        forgotTextView.setText(cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(5), ""),apiController.getSvaluue(2)));
        // Session value decrypted from storage. It may later be replaced by the one parsed from
        // the status response.
        sessionId = cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2));
        confirmImage.setOnClickListener(this);
        cancelImage1.setOnClickListener(this);
        cancelImage2.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);
        cancelationImage.setOnClickListener(this);
        sendFeedbackImage.setOnClickListener(this);
        confirmImage11.setOnClickListener(this);
        cancelImage11.setOnClickListener(this);

        // The launching intent must carry a "status" extra, because equals is called on it
        // directly below. "regno" is shown right away and later used in the reminder success
        // toast.
        Bundle getBundle = getIntent().getExtras();
        statusValue = getBundle.getString("status");
        regNo=getBundle.getString("regno");
        statusText.setText(regNo);
        // Only a "closed" status changes the form. In that case the "feedback" extra must also be
        // present, since equals is called on it.
        if(statusValue.equals("closed")){
            feedbackFlag = getBundle.getString("feedback");
            // "Y" turns the remark box into a feedback box and shows the rating radio group and
            // layou14. Any other value hides the reminder and rating layouts and shows
            // feedbackLayout instead.
            if (feedbackFlag.equals("Y")) {
                remarkEditText.setHint("Type Feedback");
                radioGroup.setVisibility(LinearLayout.VISIBLE);
                ratingLayout.setVisibility(LinearLayout.GONE);
                layou14.setVisibility(LinearLayout.VISIBLE);
            } else {
                reminderLayout.setVisibility(LinearLayout.GONE);
                ratingLayout.setVisibility(LinearLayout.GONE);
                feedbackLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }

        // popupAnchorImage opens the navigation popup and also anchors the profile popup.
        // userImage opens the profile popup.
        popupAnchorImage = (ImageView) findViewById(R.id.imgPopupViewst);
        userImage = (ImageView) findViewById(R.id.userViewst);

        //****************************************SSL***************************************************
        try {
            // The socket factory comes from SslContextFactory. Passing it to HurlStack makes every
            // request on this queue use it, with no URL rewriter (null).
            SSLSocketFactory sslSocketFactory = keyStoreHelper.createSslSocketFactory();
            HurlStack hurlStack = new HurlStack(null, sslSocketFactory);
            // The application context is used so the queue does not hold a reference to the
            // activity.
            RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext(), hurlStack);
            requestQueue = mRequestQueue;
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
        }
        //***************************************************************************************************
        popupAnchorImage.setOnClickListener(this);
        // The anchor and user image listeners are set after the queue code, but both taps are
        // handled only by onClick.
        userImage.setOnClickListener(this);
        // The status URL is built by PopupHelper from apiController with the "/getStatus" suffix.
        String getstatus_url = PopupHelper.buildUrl(apiController, 0, new StringBuilder(), "/getStatus");
        // The dialog is final so the response and error listeners can be handed the same instance.
        // Being non-cancellable, it blocks the screen until one of them acts.
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Method 1 is Volley's POST. The request gets the activity so it can build its body. One
        // listener object handles the reply and another handles failures.
        SubviewStatusRequest putRequest = new SubviewStatusRequest(SubviewSatus.this, 1, getstatus_url,
                new SubviewResponseListener(SubviewSatus.this, pDialog), new SubviewFinishErrorListener(SubviewSatus.this, pDialog));
        // Caching is off, so every opening of the screen fetches fresh status from the server.
        putRequest.setShouldCache(false);
        // A 120000 ms timeout with one retry and a multiplier of 1.0. Volley raises the timeout on
        // retry to 120000 + 120000 × 1.0 = 240000 ms, so the worst case is about six minutes
        // before the error listener runs.
        putRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        // Enqueued last, after the dialog is showing, so the dialog is visible for the whole
        // request.
        requestQueue.add(putRequest);
        // Maps the checked button's position to a rating string. Position 0 gives "5" down to
        // position 4 giving "1".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // When the check is cleared, i is -1 and findViewById returns null. indexOfChild
                // then gives -1, no branch matches, and rating keeps its last value.
                int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(i));
                if (indexOfChild == 0) {
                    rating = "5";
                } else if (indexOfChild == 1) {
                    rating = "4";
                } else if (indexOfChild == 2) {
                    rating = "3";
                } else if (indexOfChild == 3) {
                    rating = "2";
                } else if (indexOfChild == 4) {
                    rating = "1";
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Context applicationContext;
        String str;
        // Checked first for the navigation popup, then for the two profile triggers, then for the
        // form buttons in the nested switches.
        int id = view.getId();
        if (id == R.id.imgPopupViewst) {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because a PopupWindow, not a view group, hosts it.
            View popupView = inflater.inflate(R.layout.popup_dialog, null);
            // A new popup is built on every tap and
            // replaces popupWindow.
            PopupHelper.preparePopup(popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Outside touches dismiss the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.popupanimation);
            // Drops the popup 15 pixels below the menu image, with no horizontal shift.
            popupWindow.showAsDropDown(popupAnchorImage, 0, 15);
            LinearLayout linearlayout1 = (LinearLayout) popupView.findViewById(R.id.layout1);
            LinearLayout linearLayout2 = (LinearLayout) popupView.findViewById(R.id.layout2);
            LinearLayout linearLayout3 = (LinearLayout) popupView.findViewById(R.id.layout3);
            // The three rows each get a listener object holding the activity. Their navigation
            // lives in those listener classes.
            linearlayout1.setOnClickListener(new SubviewStatusHomeClickListener(SubviewSatus.this));
            linearLayout2.setOnClickListener(new SubviewStatusLodgeGriClickListener(SubviewSatus.this));
            linearLayout3.setOnClickListener(new SubviewStatusListener(SubviewSatus.this));
        } else if (id != R.id.tvFrgtText1 && id != R.id.userViewst) {
            switch (id) {
                // Both cancel images close the screen and return to whatever started it.
                case R.id.imgcancel1:
                case R.id.imgcancel2:
                    finish();
                    return;
                // Undoes the imgconfm1 branch: it shows the details and the first confirm and
                // cancel images again, and hides the reminder form with its own buttons.
                case R.id.imgcancel11:
                    confirmImage.setVisibility(LinearLayout.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    grievanceText.setVisibility(View.VISIBLE);
                    belowGrievanceLayout.setVisibility(View.VISIBLE);
                    confirmImage11.setVisibility(LinearLayout.GONE);
                    cancelImage11.setVisibility(LinearLayout.GONE);
                    cancelImage1.setVisibility(LinearLayout.VISIBLE);
                    reminderLayout.setVisibility(LinearLayout.GONE);
                    return;
                default:
                    switch (id) {
                        // Swaps the detail view for the reminder form. The form's confirm
                        // (imgconfm11) and cancel (imgcancel11) images take over from imgconfm1
                        // and imgcancel1.
                        case R.id.imgconfm1:
                            confirmImage.setVisibility(LinearLayout.GONE);
                            scrollView.setVisibility(View.GONE);
                            grievanceText.setVisibility(View.GONE);
                            belowGrievanceLayout.setVisibility(View.GONE);
                            confirmImage11.setVisibility(LinearLayout.VISIBLE);
                            cancelImage11.setVisibility(LinearLayout.VISIBLE);
                            cancelImage1.setVisibility(LinearLayout.GONE);
                            reminderLayout.setVisibility(LinearLayout.VISIBLE);
                            return;
                        case R.id.imgconfm11:
                            // The pattern matches any character that is not an ASCII letter, digit
                            // or whitespace. "Please check" has no match and passes. "Please
                            // check!" matches on '!' and is rejected.
                            Matcher matcher = Pattern.compile("[^A-Za-z0-9\\s]").matcher(remarkEditText.getText().toString());
                            // An empty remark is reported before the character check runs.
                            if (remarkEditText.getText().length() == 0) {
                                applicationContext = getApplicationContext();
                                str = "Please enter remark.";
                            } else if (!matcher.find()) {
                                // Same URL builder as the status request, with the "/reminder"
                                // suffix.
                                String reminderUrl = PopupHelper.buildUrl(apiController, 0, new StringBuilder(), "/reminder");
                                ProgressDialog dialog = new ProgressDialog(this);
                                dialog.setMessage("Loading...");
                                dialog.setCancelable(false);
                                dialog.show();
                                // POST again (method 1). The request object gets the activity so
                                // it can read the remark and other fields when building its body.
                                // The reply goes to a status-specific listener pair.
                                SubviewReminderRequest reminderRequest = new SubviewReminderRequest(SubviewSatus.this,
                                        1, reminderUrl,
                                        new SubviewStatusResponseListener(SubviewSatus.this, dialog),
                                        new SubviewStatusErrorListener(SubviewSatus.this, dialog));
                                reminderRequest.setShouldCache(false);
                                // Same timeout and retry settings as the status request.
                                reminderRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                                // Returns right after enqueueing, so no toast from the shared
                                // toast line below is shown.
                                requestQueue.add(reminderRequest);
                                return;
                            } else {
                                applicationContext = getApplicationContext();
                                str = "Special charecter is not allowed in reminder message.!";
                            }
                            // Shared toast for both rejection branches above. Each branch only
                            // sets the context and text.
                            Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
                            return;
                        // The cancelation image simply closes the screen.
                        case R.id.imgecancelation:
                            finish();
                            return;
                        // Feedback checks run in order: rating, then empty remark, then disallowed
                        // characters. The first failure decides the toast text.
                        case R.id.imgsendfeed:
                            // Same character rule as the reminder: only letters, digits and
                            // whitespace are accepted.
                            Matcher matcher2 = Pattern.compile("[^A-Za-z0-9\\s]").matcher(remarkEditText.getText().toString());
                            if (rating.equals("")) {
                                applicationContext = getApplicationContext();
                                str = "Please select rating.";
                            } else if (remarkEditText.getText().length() == 0) {
                                applicationContext = getApplicationContext();
                                str = "Please enter feedback.";
                            } else if (!matcher2.find()) {
                                return;
                            } else {
                                applicationContext = getApplicationContext();
                                str = "Special charecter is not allowed in feedback message.!";
                            }
                            // Shows whichever rejection message one of the feedback branches set.
                            Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
                            return;
                        // Any other ID reaching here is ignored.
                        default:
                            return;
                    }
            }
        } else {
            showProfileMenu();
        }
    }


    /**
     * Reads a status response in two passes. parseGrievanceXml fills the detail fields with SAX,
     * then a pull parser scans the same text for the Message element. It returns the last text
     * event's content, or null when the pull parser throws. If no text events occur, the value an
     * earlier parse left in messageText is returned.
     */
    public String parseGetStatusResponse(String response){
        XmlPullParserFactory factory = null;
        String lastTag="";

        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // Runs before the pull pass, so details and the stored session value are updated even
            // when the Message handling then sends the user to login.
            parseGrievanceXml(response);

            // A fresh StringReader is needed because the SAX pass consumed its own reader over the
            // same string.
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            parseLoop:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // lastTag is set only for a Message start tag. Other start tags leave it
                        // unchanged.
                        if (name.compareTo("Message") == 0) {
                            lastTag = parser.getName();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Every text event overwrites messageText, including text outside Message,
                        // so the return value is the last text read.
                        messageText = parser.getText();

                        // For "<Response><Message>Session Expired</Message></Response>", the
                        // Message start tag sets lastTag, and the following text matches the first
                        // branch.
                        if (lastTag.compareTo("Message") == 0) {

                            // The comparison is exact and case-sensitive. "session expired" would
                            // fall to the plain toast branch instead.
                            if (messageText.compareTo("Session Expired") == 0) {
                                Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();

                                // Sets the flag under getSvaluue(3) to false and empties the
                                // values under keys 4 through 17. commit writes synchronously, so
                                // the stored values are already empty when LoginActivity starts.
                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                editor1.putBoolean(apiController.getSvaluue(3), false);
                                editor1.putString(apiController.getSvaluue(4), "");
                                editor1.putString(apiController.getSvaluue(5), "");
                                editor1.putString(apiController.getSvaluue(6), "");
                                editor1.putString(apiController.getSvaluue(7), "");
                                editor1.putString(apiController.getSvaluue(8), "");
                                editor1.putString(apiController.getSvaluue(9), "");
                                editor1.putString(apiController.getSvaluue(10), "");
                                editor1.putString(apiController.getSvaluue(11), "");
                                editor1.putString(apiController.getSvaluue(12), "");
                                editor1.putString(apiController.getSvaluue(13), "");
                                editor1.putString(apiController.getSvaluue(14), "");
                                editor1.putString(apiController.getSvaluue(15), "");
                                editor1.putString(apiController.getSvaluue(16), "");
                                editor1.putString(apiController.getSvaluue(17), "");
                                editor1.commit();
                                Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                // CLEAR_TOP removes activities above an existing LoginActivity in
                                // the back stack, so the user cannot navigate back into this
                                // screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                // Stops parsing at once, so no later message produces a toast
                                // after the activity has finished.
                                break parseLoop;
                            } else if (messageText.compareTo("invalid request") == 0) {
                                // Same wipe and login redirect as the session-expired branch, but
                                // with a different toast.
                                Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();

                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                editor1.putBoolean(apiController.getSvaluue(3), false);
                                editor1.putString(apiController.getSvaluue(4), "");
                                editor1.putString(apiController.getSvaluue(5), "");
                                editor1.putString(apiController.getSvaluue(6), "");
                                editor1.putString(apiController.getSvaluue(7), "");
                                editor1.putString(apiController.getSvaluue(8), "");
                                editor1.putString(apiController.getSvaluue(9), "");
                                editor1.putString(apiController.getSvaluue(10), "");
                                editor1.putString(apiController.getSvaluue(11), "");
                                editor1.putString(apiController.getSvaluue(12), "");
                                editor1.putString(apiController.getSvaluue(13), "");
                                editor1.putString(apiController.getSvaluue(14), "");
                                editor1.putString(apiController.getSvaluue(15), "");
                                editor1.putString(apiController.getSvaluue(16), "");
                                editor1.putString(apiController.getSvaluue(17), "");
                                editor1.commit();
                                Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                break parseLoop;
                            } else {
                                // Any other message is only shown. Parsing continues and the user
                                // stays on the screen.
                                Toast.makeText(getApplicationContext(), messageText, Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Reset after every text event, so only the text immediately following a
                        // Message start tag is ever treated as a message.
                        lastTag = "";
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return messageText;
    }
    /**
     * SAX pass over the status XML with ComplaintXmlHandler. It copies the handler's rows into the
     * detail fields and refreshes the views.
     */
    public void parseGrievanceXml(String xml) {
        try {
            // Wrapping the string in a reader gives SAX an InputSource without any byte
            // conversion.
            BufferedReader reader = new BufferedReader(new StringReader(xml));
            InputSource is = new InputSource(reader);
            ComplaintXmlHandler handler = new ComplaintXmlHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                // External general and parameter entities are turned off, so the parser does not
                // fetch content referenced from the response.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // Specify to enable secure processing for advanced XML processing
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (ParserConfigurationException | SAXNotSupportedException | SAXNotRecognizedException e) {

            }
            // The parser is created after the features are set, because features apply only to
            // parsers made later by the factory.
            SAXParser parser = factory.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(handler);
            xr.parse(is);

            // The handler's rows may be null. In that case the fields and views keep their earlier
            // values.
            statusEntries = handler.rows;
            if (statusEntries != null) {
                // Fields are reset to empty strings first, so values from a previous response do
                // not carry over when a row lacks them.
                dateValue="";
                statusValue="";
                departmentValue="";
                grievanceValue="";
                sessionId="";
                pdfData="";
                // Each non-null row overwrites the fields, so the last one wins. With rows A and
                // B, every field ends with B's values, except pdfData, which keeps A's document
                // when B's is null.
                for (GrievanceItem item : statusEntries) {
                    if (item != null) {
                        statusValue=item.status;
                        departmentValue=item.rorgname;
                        dateValue=item.rdate;
                        grievanceValue=item.subjectContent;
                        sessionId=item.sessionId;
                        if(item.documentBase64!=null){pdfData=item.documentBase64;}
                    }
                }
                // Called even when the row list is empty, in which case the views show empty
                // strings and an empty session value is stored.
                updateStatusViews();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Copies the parsed fields into the views and shows the PDF row only when there is a document.
     * It stores the current sessionId encrypted under the key from getSvaluue(17), the same key
     * that onCreate, onRestart and the profile listeners decrypt.
     */
    public void updateStatusViews(){
        // For a department value such as "Revenue", the line reads "Lodged Grievance to Revenue".
        departmentText.setText("Lodged Grievance to "+departmentValue);
        regNoText.setText(statusValue);
        dateText.setText(dateValue);
        grievanceTypeText.setText(grievanceValue);
        // An empty pdfData hides the download row. Any other value shows it, so getPDF can be
        // reached.
        if(pdfData.equals("") || pdfData.equals(null)){pdfDownloadLayout.setVisibility(View.GONE);}else{pdfDownloadLayout.setVisibility(View.VISIBLE);}
        SharedPreferences.Editor editor1= sharedPreferences.edit();
        editor1.putString(apiController.getSvaluue(17),cryptoHelper.encrypt(sessionId,apiController.getSvaluue(2)));
        // commit writes synchronously, so a screen opened right after this reads the new session
        // value.
        editor1.commit();

    }


    /**
     * Handles the reply to a reminder. Unlike the status parser, lastTag is set on every start
     * tag, so Message, RegNo and sId text are each recognised. For
     * "<R><Message>ok</Message><RegNo>X</RegNo><sId>abc</sId></R>", it shows "ok", then the
     * success toast, stores "abc", finishes the activity and returns "abc". It returns null when
     * the pull parser throws.
     */
    public String parseReminderResponse(String response) {
        XmlPullParserFactory factory = null;
        String lastTag="";
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            parseLoop:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // lastTag is not reset on end tags, so the tag that decides a text event
                        // is the last start tag seen.
                        lastTag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        messageText = parser.getText();

                        if (lastTag.compareTo("Message") == 0) {

                            // Same exact matches, wipe and login redirect as in
                            // parseGetStatusResponse.
                            if (messageText.compareTo("Session Expired") == 0) {
                                Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();

                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                editor1.putBoolean(apiController.getSvaluue(3), false);
                                editor1.putString(apiController.getSvaluue(4), "");
                                editor1.putString(apiController.getSvaluue(5), "");
                                editor1.putString(apiController.getSvaluue(6), "");
                                editor1.putString(apiController.getSvaluue(7), "");
                                editor1.putString(apiController.getSvaluue(8), "");
                                editor1.putString(apiController.getSvaluue(9), "");
                                editor1.putString(apiController.getSvaluue(10), "");
                                editor1.putString(apiController.getSvaluue(11), "");
                                editor1.putString(apiController.getSvaluue(12), "");
                                editor1.putString(apiController.getSvaluue(13), "");
                                editor1.putString(apiController.getSvaluue(14), "");
                                editor1.putString(apiController.getSvaluue(15), "");
                                editor1.putString(apiController.getSvaluue(16), "");
                                editor1.putString(apiController.getSvaluue(17), "");
                                editor1.commit();
                                Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                break parseLoop;
                            } else if (messageText.compareTo("invalid request") == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();

                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                editor1.putBoolean(apiController.getSvaluue(3), false);
                                editor1.putString(apiController.getSvaluue(4), "");
                                editor1.putString(apiController.getSvaluue(5), "");
                                editor1.putString(apiController.getSvaluue(6), "");
                                editor1.putString(apiController.getSvaluue(7), "");
                                editor1.putString(apiController.getSvaluue(8), "");
                                editor1.putString(apiController.getSvaluue(9), "");
                                editor1.putString(apiController.getSvaluue(10), "");
                                editor1.putString(apiController.getSvaluue(11), "");
                                editor1.putString(apiController.getSvaluue(12), "");
                                editor1.putString(apiController.getSvaluue(13), "");
                                editor1.putString(apiController.getSvaluue(14), "");
                                editor1.putString(apiController.getSvaluue(15), "");
                                editor1.putString(apiController.getSvaluue(16), "");
                                editor1.putString(apiController.getSvaluue(17), "");
                                editor1.commit();
                                Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                break parseLoop;
                            } else {
                                Toast.makeText(getApplicationContext(), messageText, Toast.LENGTH_SHORT).show();
                                // Cleared so that text after this Message element is not read
                                // again as a message.
                                lastTag = "";
                            }

                        }
                       else if (lastTag.compareTo("RegNo") == 0) {
                            // The toast uses regNo from the intent, not the text inside the RegNo
                            // element.
                            Toast.makeText(getApplicationContext(), "Reminder Recieved \nSuccessfully for\n"+regNo, Toast.LENGTH_SHORT).show();
                            lastTag = "";
                        } else if (lastTag.compareTo("sId") == 0) {
                            // The server's new session value replaces the stored one, using the
                            // same key and encryption as updateStatusViews.
                            SharedPreferences.Editor editor1= sharedPreferences.edit();
                            editor1.putString(apiController.getSvaluue(17),cryptoHelper.encrypt(messageText,apiController.getSvaluue(2)));
                            editor1.commit();
                            // The screen closes once the session value is saved, and parsing
                            // stops, so any later elements are not read.
                            finish();
                            break parseLoop;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return messageText;
    }


    /**
     * Runs when the user comes back to this screen. An empty value under the key from
     * getSvaluue(4) closes the screen. Otherwise the shown text and sessionId are refreshed from
     * storage, picking up a session value another screen may have saved.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        String login_status = cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(4), ""), apiController.getSvaluue(2));
        if (login_status.equals("")) {
            finish();
        }
        else{
            forgotTextView.setText(cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(5), ""),apiController.getSvaluue(2)));
            sessionId = cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2));
        }
    }

    /**
     * Builds a fresh right-hand popup on each call, replacing rightPopupWindow. Each row's
     * listener closes it after acting.
     */
    public final void showProfileMenu(){
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupViewRight = inflater.inflate(R.layout.popup_dialog_right, null);
        PopupHelper.preparePopup(rightPopupWindow = new PopupWindow(popupViewRight, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightPopupWindow.setOutsideTouchable(true);
        rightPopupWindow.setAnimationStyle(R.style.popupanimation);
        // Anchored to popupAnchorImage, with a 600-pixel horizontal offset and a 15-pixel drop,
        // even when the tap came from userImage or the text view.
        rightPopupWindow.showAsDropDown(popupAnchorImage,600, 15);

        profileLayout = (LinearLayout) popupViewRight.findViewById(R.id.layoutProfile);
        passwordLayout = (LinearLayout) popupViewRight.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout) popupViewRight.findViewById(R.id.layoutLogout);
        profileLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubviewSatus.this, MyprofileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The session value is read and decrypted at tap time, so the profile screen gets
                // whatever is newest in storage, passed as an extra under the same key name.
                intent.putExtra(apiController.getSvaluue(17),cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                startActivity(intent);
                // Dismissed after startActivity, so the popup is not left open when this screen is
                // shown again.
                rightPopupWindow.dismiss();
            }
        });


        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubviewSatus.this, ChangePassword.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same fresh read of the session value as the profile row, passed to
                // ChangePassword.
                intent.putExtra(apiController.getSvaluue(17),cryptoHelper.decrypt(sharedPreferences.getString(apiController.getSvaluue(17), ""),apiController.getSvaluue(2)));
                startActivity(intent);
                rightPopupWindow.dismiss();
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout only asks for confirmation here. The actual logout is done by the
                // dialog's Yes listener.
                alertSubviewSatus();
                rightPopupWindow.dismiss();
            }
        });

    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so the user must choose Yes or
     * No. Both button listeners hold the activity so they can act on it.
     */
    private void alertSubviewSatus(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubviewSatus.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Do you want to logout?");
        alertDialog.setPositiveButton("Yes", new SubviewLogoutClickListener(SubviewSatus.this));
        alertDialog.setNegativeButton("No", new SubviewCancelClickListener(SubviewSatus.this));
        alertDialog.show();
    }

    //***************************Xml Parser******************************************
    public String parseLogoutResponse(String response){
        XmlPullParserFactory factory = null;
        String message = null;
        String lastTag = "";
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            parseLoop:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        lastTag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        message = parser.getText();
                        if (lastTag.compareTo("Message") == 0) {
                            // The success text must match exactly, including the trailing space.
                            // Without that space the message falls through to the later branches.
                            if (message.compareTo("User Loged Out Successfully ") == 0) {
                                Toast.makeText(SubviewSatus.this, "User loged out successfully.", Toast.LENGTH_SHORT).show();

                                // The same wipe as the other paths: the flag under getSvaluue(3)
                                // goes to false, and the values under keys 4 to 17 become empty
                                // strings.
                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                editor1.putBoolean(apiController.getSvaluue(3), false);
                                editor1.putString(apiController.getSvaluue(4), "");
                                editor1.putString(apiController.getSvaluue(5), "");
                                editor1.putString(apiController.getSvaluue(6), "");
                                editor1.putString(apiController.getSvaluue(7), "");
                                editor1.putString(apiController.getSvaluue(8), "");
                                editor1.putString(apiController.getSvaluue(9), "");
                                editor1.putString(apiController.getSvaluue(10), "");
                                editor1.putString(apiController.getSvaluue(11), "");
                                editor1.putString(apiController.getSvaluue(12), "");
                                editor1.putString(apiController.getSvaluue(13), "");
                                editor1.putString(apiController.getSvaluue(14), "");
                                editor1.putString(apiController.getSvaluue(15), "");
                                editor1.putString(apiController.getSvaluue(16), "");
                                editor1.putString(apiController.getSvaluue(17), "");
                                editor1.commit();

                                Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                if (lastTag.compareTo("Message") == 0) {
                                    // "User is already loged out" is treated the same as a
                                    // successful logout, with the same toast, wipe and redirect.
                                    if (message.compareTo("User is already loged out") == 0) {
                                        Toast.makeText(SubviewSatus.this, "User loged out successfully.", Toast.LENGTH_SHORT).show();

                                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                        editor1.putBoolean(apiController.getSvaluue(3), false);
                                        editor1.putString(apiController.getSvaluue(4), "");
                                        editor1.putString(apiController.getSvaluue(5), "");
                                        editor1.putString(apiController.getSvaluue(6), "");
                                        editor1.putString(apiController.getSvaluue(7), "");
                                        editor1.putString(apiController.getSvaluue(8), "");
                                        editor1.putString(apiController.getSvaluue(9), "");
                                        editor1.putString(apiController.getSvaluue(10), "");
                                        editor1.putString(apiController.getSvaluue(11), "");
                                        editor1.putString(apiController.getSvaluue(12), "");
                                        editor1.putString(apiController.getSvaluue(13), "");
                                        editor1.putString(apiController.getSvaluue(14), "");
                                        editor1.putString(apiController.getSvaluue(15), "");
                                        editor1.putString(apiController.getSvaluue(16), "");
                                        editor1.putString(apiController.getSvaluue(17), "");
                                        editor1.commit();


                                        Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else if (message.compareTo("Session Expired") == 0) {
                                        Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();

                                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                        editor1.putBoolean(apiController.getSvaluue(3), false);
                                        editor1.putString(apiController.getSvaluue(4), "");
                                        editor1.putString(apiController.getSvaluue(5), "");
                                        editor1.putString(apiController.getSvaluue(6), "");
                                        editor1.putString(apiController.getSvaluue(7), "");
                                        editor1.putString(apiController.getSvaluue(8), "");
                                        editor1.putString(apiController.getSvaluue(9), "");
                                        editor1.putString(apiController.getSvaluue(10), "");
                                        editor1.putString(apiController.getSvaluue(11), "");
                                        editor1.putString(apiController.getSvaluue(12), "");
                                        editor1.putString(apiController.getSvaluue(13), "");
                                        editor1.putString(apiController.getSvaluue(14), "");
                                        editor1.putString(apiController.getSvaluue(15), "");
                                        editor1.putString(apiController.getSvaluue(16), "");
                                        editor1.putString(apiController.getSvaluue(17), "");
                                        editor1.commit();
                                        Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else if (message.compareTo("invalid request") == 0) {
                                        Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();

                                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                        editor1.putBoolean(apiController.getSvaluue(3), false);
                                        editor1.putString(apiController.getSvaluue(4), "");
                                        editor1.putString(apiController.getSvaluue(5), "");
                                        editor1.putString(apiController.getSvaluue(6), "");
                                        editor1.putString(apiController.getSvaluue(7), "");
                                        editor1.putString(apiController.getSvaluue(8), "");
                                        editor1.putString(apiController.getSvaluue(9), "");
                                        editor1.putString(apiController.getSvaluue(10), "");
                                        editor1.putString(apiController.getSvaluue(11), "");
                                        editor1.putString(apiController.getSvaluue(12), "");
                                        editor1.putString(apiController.getSvaluue(13), "");
                                        editor1.putString(apiController.getSvaluue(14), "");
                                        editor1.putString(apiController.getSvaluue(15), "");
                                        editor1.putString(apiController.getSvaluue(16), "");
                                        editor1.putString(apiController.getSvaluue(17), "");
                                        editor1.commit();
                                        Intent intent = new Intent(SubviewSatus.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Unknown messages are only shown. The user stays logged
                                        // in and the stored values are untouched.
                                        Toast.makeText(SubviewSatus.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Parsing ends after the first Message text, so at most one toast and
                            // one redirect happen per reply.
                            break parseLoop;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Unlike the other two parsers, an end tag also updates lastTag, so a text
                        // event right after a closing Message tag is treated as a message.
                        lastTag = parser.getName();
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
        return message;
    }

    /**
     * Writes the decoded PDF to the public Downloads folder and replaces any file with the same
     * name, because append is false. When storage is not mounted, only a toast is shown. A write
     * failure is logged and told in a toast, and the stream is closed either way.
     */
    public void savePdfToDownloads(String filename, String base64Pdf) {
        // The write goes ahead only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // For both callers the path is Downloads/grievance.pdf.
            File pdfFile = new File(downloadDir + "/" + filename);
            // The base64 text is decoded before the stream is opened, so the file is created only
            // once the decoded bytes exist.
            byte[] pdfByteArray = Base64.decode(base64Pdf, Base64.NO_WRAP);
            try (FileOutputStream os = new FileOutputStream(pdfFile, false)) {
                os.write(pdfByteArray);
                os.flush();
                // The success toast appears only after both write and flush have returned.
                Toast.makeText(getApplicationContext(), filename + " downloaded to Download folder", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), filename + " could not be saved to Download folder", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your phone do not have external storage to download the file", Toast.LENGTH_LONG).show();
        }
    }
}
