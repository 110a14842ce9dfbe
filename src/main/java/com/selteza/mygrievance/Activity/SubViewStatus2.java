/*
 * Shows the status of one grievance, lets the user rate it and leave feedback, and saves its
 * attached PDFs to the Download folder. onCreate binds the views and decrypts the stored user
 * name, user id and session id. It reads status and registration number from the launching Intent,
 * then posts a getStatus request through a Volley queue built on a custom SSL socket factory.
 * parseStatusResponse runs parseStatusXml, which fills the string fields and calls
 * showStatusDetails to display them, and then checks Message text that can send the user back to
 * LoginActivity. lastClickedId carries the clicked PDF button across the permission request, and
 * each status or feedback reply stores a newly encrypted session id in preferences.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import app.grievance.handlers.SubViewStatusRequest;
import app.grievance.handlers.NavigateHomeListener;
import app.grievance.handlers.NavigateLodgeListener;
import app.grievance.handlers.SubViewStatusOpenStatusClickListener;
import app.grievance.handlers.SubViewStatusTwitterClickListener;
import app.grievance.handlers.SubViewStatusVideoClickListener;
import app.grievance.handlers.SubViewStatusResponseListener;
import app.grievance.handlers.SubViewStatusFinishErrorListener;
import app.grievance.handlers.SubViewStatusRequest2;
import app.grievance.handlers.SubViewStatusLogoutClickListener;
import app.grievance.handlers.StatusDialogCancelListener;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.StatusResultListener;
import app.grievance.handlers.GrievanceItem;
import app.grievance.handlers.SubViewStatusFeedbackErrorListener;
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
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/*
  Subclass: SubViewStatus2
  Functionalities: Shows submitted Grievance detail and feedback option
*/
public class SubViewStatus2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Response and Intent values shared between the parse, display and download methods.
     * statusText and regNo start as Intent extras, and parseStatusXml later overwrites statusText.
     * pdf1Data and pdf2Data hold Base64 document text, and pdf2Name is the file name used for the
     * second document. sessionId starts as the decrypted preference value and is replaced by the
     * value from the response.
     */
    public String dateText, statusText, sessionId, departmentName, grievanceText, remarkText, pdf2Name,
                  pdf2Data, pdf1Data, regNo, savedText, feedbackFlag;
    /**
     * Rows collected by ComplaintXmlHandler. Stays null until a status parse completes.
     */
    public List<GrievanceItem> statusEntries = null;
    /**
     * Supplies the getSvaluue values used as preference keys and as the second argument to encrypt
     * and decrypt, and is passed to buildUrl to form request URLs.
     */
    public APIController apiController = new APIController();
    public CryptoHelper crypto = new CryptoHelper();
    /**
     * Builds the socket factory that the HurlStack in onCreate uses for every request in
     * requestQueue.
     */
    public SslContextFactory sslProvider = new SslContextFactory();
    /**
     * profileLayout, passwordLayout and logoutLayout stay null until showProfileMenu runs, and are
     * reassigned each time it does.
     */
    public LinearLayout feedbackLayout, closedLayout, openLayout, remarkLayout, pdfLayout1, pdfLayout2,
                        profileLayout, passwordLayout, logoutLayout, belowGrievanceLayout;
    public ScrollView scrollView;
    public TextView departmentView, statusView, dateView, grievanceView, grievanceDetailView, remarkView, userNameView, grievanceTextView;
    public RadioGroup ratingGroup;
    /**
     * confirmImage1/cancelImage1 belong to the detail view and confirmImage2/cancelImage3 to the
     * remark entry view; onClick swaps which pair is visible.
     */
    public ImageView menuButton, userButton, sendFeedbackImage, cancelationImage, cancelImage2, cancelImage3,
                     confirmImage1, cancelImage1, confirmImage2;
    /**
     * A new PopupWindow is created on every click and replaces the reference held here.
     */
    public PopupWindow menuPopup, profilePopup;
    /**
     * Tags the storage permission request so onRequestPermissionsResult can tell its answer apart.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * Permissions checked by getPDF before writing to the public Download folder.
     */
    public String[] permissions = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Id of the last PDF button pressed. Because the permission dialog answers asynchronously,
     * onRequestPermissionsResult reads this to know which document to save.
     */
    public int lastClickedId = 0;
    public EditText remarkEdit;
    /**
     * Defaults to "5", so feedback can be sent without touching the radio group. The group's
     * listener only writes "5" to "1".
     */
    public String rating = "5";
    /**
     * Private "MyPrefs" file. Login values are kept there encrypted and are decrypted with the
     * getSvaluue(2) value on every read.
     */
    public SharedPreferences prefs;
    public RequestQueue requestQueue;
    /**
     * Holds the last TEXT event seen by parseFeedbackResponse or parseStatusResponse, which those
     * methods return.
     */
    public String parsedText, userId;

    // Download the PDF of the clicked button after checking the storage permission
    public void getPDF(View btn)
    {
        // Saved before the permission check, because when a request is needed the download
        // continues later in onRequestPermissionsResult, which only has this id to decide which
        // PDF to save.
        lastClickedId = btn.getId();
        // Check whether write permission for external storage is granted
        boolean hasPermission = false;
        // Collects only permissions not yet granted. With the one-entry permissions array this
        // list holds zero or one item.
        List<String> permissionsNeeded = new ArrayList<String>();
        for(String p: permissions) {
            int result = android.support.v4.content.ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (!permissionsNeeded.isEmpty()) {

            // Shows the system permission dialog. hasPermission stays false, so nothing is saved
            // here, and the result arrives in onRequestPermissionsResult with REQUEST_CODE.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    REQUEST_CODE);
        } else
            hasPermission = true;
        if (hasPermission) {
            // Two button ids lead to each document. The second PDF is saved under the name from
            // the response, the first always as "grievance.pdf". Any other id saves nothing.
            if( (lastClickedId == R.id.getPdf2) || (lastClickedId == R.id.btnpdf2) ) {
                downloadPdf(pdf2Name, pdf2Data);
            } else if( (lastClickedId == R.id.getPdf1) || (lastClickedId == (R.id.btnpdf1)) ) {
                downloadPdf("grievance.pdf", pdf1Data);
            }
        }


    }

    // React to clicked components
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids with no case, such as any view that gets this
        // listener but is not listed, do nothing.
        switch (v.getId()) {

            case R.id.imgcancel1: // Click on cancel button for Feedback response
            case R.id.imgcancel2: // Click on cancel button for Feedback response
                finish();
                break;

            case R.id.imgecancelation: // Click on cancel button for Feedback remark
                finish();
                break;

            // Hides the detail area and the first confirm/cancel pair and shows the remark entry
            // with its own pair. The imgcancel11 case restores exactly these eight visibilities.
            case R.id.imgconfm1: // Click on confirm button for grievance
                confirmImage1.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                grievanceTextView.setVisibility(View.GONE);
                belowGrievanceLayout.setVisibility(View.GONE);
                confirmImage2.setVisibility(View.VISIBLE);
                cancelImage3.setVisibility(View.VISIBLE);
                cancelImage1.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.imgsendfeed: // Click on send feedback button
                // The class matches any character other than an ASCII letter, digit or whitespace,
                // and find() stops at the first one. "good work 2" passes, while "good!" fails on
                // '!' and "café" fails on 'é'.
                Pattern remarkPattern = Pattern.compile("[^A-Za-z0-9\\s]");
                Matcher remarkMatcher = remarkPattern.matcher(remarkEdit.getText().toString());
                boolean remarkHasSpecial = remarkMatcher.find();
                // Check whether rating or remark is empty
                if(rating.equals("") ) {
                    Toast.makeText(getApplicationContext(), "Please select rating.", Toast.LENGTH_SHORT).show();
                } else if (remarkEdit.getText().length() ==0)   {
                    Toast.makeText(getApplicationContext(), "Please enter feedback.", Toast.LENGTH_SHORT).show();
                } else if (remarkHasSpecial == true) {
                    Toast.makeText(getApplicationContext(), "Special charecter is not allowed in feedback message.!", Toast.LENGTH_SHORT).show();
                } else {
                    // Initiate call for Feedback and arrange the request parameters
                    StringBuilder urlBuilder = new StringBuilder();
                    String api_handler = "/Feedback";
                    int nav = 0;
                    String url = app.helpers.PopupHelper.buildUrl(apiController, nav, urlBuilder, api_handler);
                    // A non-cancelable dialog blocks the screen while the request runs. The same
                    // dialog instance goes to both the result and the error listener.
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Build and queue the request
                    Request stringRequest = new SubViewStatusRequest(this,
                            1, url,
                            new StatusResultListener(this, progressDialog),
                            new SubViewStatusFeedbackErrorListener(this, progressDialog));
                    // Caching is turned off so Volley neither stores nor replays a response, and
                    // each submission reaches the server.
                    stringRequest.setShouldCache(false);
                    // 120000 ms timeout with one retry. Volley's DefaultRetryPolicy grows the
                    // timeout by timeout times 1.0 on retry, so the second attempt waits 240000
                    // ms, about six minutes in the worst case.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1,
                            1.0f));
                    // Volley runs the request off the main thread and delivers the listener
                    // callbacks back on the main thread.
                    requestQueue.add(stringRequest);


                }
                break;

            case R.id.imgconfm11: // Confirm button for Feedback rating
                Pattern remarkFeedbackPattern = Pattern.compile("[^A-Za-z0-9\\s]");
                Matcher remarkFeedbackMatcher = remarkFeedbackPattern.matcher(remarkEdit.getText().toString());
                boolean remarkFeedbackHasSpecial = remarkFeedbackMatcher.find();
                // Check whether the remark is empty
                if (remarkEdit.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter remark.", Toast.LENGTH_SHORT).show();
                } else if (remarkFeedbackHasSpecial == true) {
                    Toast.makeText(getApplicationContext(), "Special charecter is not allowed in reminder message.!", Toast.LENGTH_SHORT).show();
                }

                break;

            // Undoes the imgconfm1 case: the details and first confirm/cancel pair come back, and
            // the remark entry and its pair are hidden.
            case R.id.imgcancel11: // Cancel button for Feedback rating
                confirmImage1.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                grievanceTextView.setVisibility(View.VISIBLE);
                belowGrievanceLayout.setVisibility(View.VISIBLE);
                confirmImage2.setVisibility(View.GONE);
                cancelImage3.setVisibility(View.GONE);
                cancelImage1.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.GONE);
                break;

            // The user name text and the user icon both open the same profile popup.
            case R.id.tvFrgtText1:
            case R.id.userViewst:
                showProfileMenu();
                break;

            // Inflates a fresh popup_dialog on every click and anchors it 15 px below menuButton.
            // Home, lodge, status, Twitter and YouTube each get a listener object that is handed
            // this activity.
            case R.id.imgPopupViewst:
                LayoutInflater layoutInflaterNew = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupViewNew = layoutInflaterNew.inflate(R.layout.popup_dialog, null);
                menuPopup = new PopupWindow(popupViewNew, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                app.helpers.PopupHelper.preparePopup(menuPopup);
                menuPopup.setOutsideTouchable(true);
                menuPopup.setAnimationStyle(R.style.popupanimation);
                menuPopup.showAsDropDown(menuButton, 0, 15);
                ImageView socialFacebook = (ImageView) popupViewNew.findViewById(R.id.imgFb);
                ImageView socialTwitter = (ImageView) popupViewNew.findViewById(R.id.imgTwitter);
                ImageView socialYoutube = (ImageView) popupViewNew.findViewById(R.id.imgYoutube);
                LinearLayout click_home = (LinearLayout) popupViewNew.findViewById(R.id.layout1);
                LinearLayout click_lodge = (LinearLayout) popupViewNew.findViewById(R.id.layout2);
                LinearLayout click_status = (LinearLayout) popupViewNew.findViewById(R.id.layout3);
                click_home.setOnClickListener(new NavigateHomeListener(this));
                click_lodge.setOnClickListener(new NavigateLodgeListener(this));
                click_status.setOnClickListener(new SubViewStatusOpenStatusClickListener(this));
                socialTwitter.setOnClickListener(new SubViewStatusTwitterClickListener(this));
                socialYoutube.setOnClickListener(new SubViewStatusVideoClickListener(this));

                break;
        }
    }


    /**
     * Order matters here: views are bound before any setText or visibility call, and requestQueue
     * is built before the getStatus request is added to it. The rating listener is attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_view_status2); // Assign the corresponding layout for the activity
        // Field names and view ids do not line up one to one: statusView is tvregno,
        // departmentView is tvsatus and grievanceView is tvsdeptmnt. The setText calls go by
        // field.
        dateView = (TextView) findViewById(R.id.tvsdate);
        statusView = (TextView) findViewById(R.id.tvregno);
        departmentView = (TextView) findViewById(R.id.tvsatus);
        grievanceView = (TextView) findViewById(R.id.tvsdeptmnt);
        grievanceTextView = (TextView) findViewById(R.id.grievance);
        grievanceDetailView = (TextView) findViewById(R.id.tvgrievance);
        remarkView = (TextView) findViewById(R.id.tvremark);
        scrollView = (ScrollView) findViewById(R.id.scrol11);
        ratingGroup = (RadioGroup) findViewById(R.id.radioSex);
        confirmImage1 = (ImageView) findViewById(R.id.imgconfm1);
        cancelImage1 = (ImageView) findViewById(R.id.imgcancel1);
        cancelImage3 = (ImageView) findViewById(R.id.imgcancel11);
        cancelationImage = (ImageView) findViewById(R.id.imgecancelation);
        cancelImage2 = (ImageView) findViewById(R.id.imgcancel2);
        confirmImage2 = (ImageView) findViewById(R.id.imgconfm11);
        sendFeedbackImage = (ImageView) findViewById(R.id.imgsendfeed);
        remarkEdit = (EditText) findViewById(R.id.edrmdrtext);
        remarkLayout = (LinearLayout) findViewById(R.id.layou1122);
        LinearLayout ratingLayout = (LinearLayout) findViewById(R.id.layou12);
        closedLayout = (LinearLayout) findViewById(R.id.layou13);
        openLayout = (LinearLayout) findViewById(R.id.layou14);
        belowGrievanceLayout = (LinearLayout) findViewById(R.id.belowgrivance);
        feedbackLayout = (LinearLayout) findViewById(R.id.forRemark);
        pdfLayout1 = (LinearLayout) findViewById(R.id.forPdfDownload1);
        pdfLayout2 = (LinearLayout) findViewById(R.id.forPdfDownload2);
        // Feedback and both PDF sections start hidden. showStatusDetails reveals each one only
        // when the response has data for it.
        feedbackLayout.setVisibility(View.GONE);
        pdfLayout1.setVisibility(View.GONE);
        pdfLayout2.setVisibility(View.GONE);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        userNameView= (TextView) findViewById(R.id.tvFrgtText1);
        // Show the decrypted user name stored in Shared Preferences
        userNameView.setText(crypto.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));
        // A missing key returns "", which is then passed to decrypt like any stored value.
        String for_userid = prefs.getString(apiController.getSvaluue(4), "");
        // Decrypt the User Id stored in the Shared Preference
        userId = crypto.decrypt(for_userid, apiController.getSvaluue(2));
        String for_sessionId = prefs.getString(apiController.getSvaluue(17), "");
        // Decrypt the Session Id stored in the Shared Preference
        sessionId = crypto.decrypt(for_sessionId, apiController.getSvaluue(2));
        // Only these eight views use this activity as their listener here. menuButton and
        // userButton are added further down.
        confirmImage1.setOnClickListener(this);
        cancelImage1.setOnClickListener(this);
        cancelImage2.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        cancelationImage.setOnClickListener(this);
        sendFeedbackImage.setOnClickListener(this);
        confirmImage2.setOnClickListener(this);
        cancelImage3.setOnClickListener(this);
        // Get values for status and registration no from the Intent extras
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry "status" and "regno". Because status is compared with
        // equals, a missing status would throw here.
        statusText=extras.getString("status");
        regNo=extras.getString("regno");
        departmentView.setText(regNo);
        // The "feedback" extra is read only for a status of exactly "closed" (case-sensitive). Any
        // flag other than "Y" switches to the closed layout with remark and rating hidden; for "Y"
        // the layout is left as inflated.
        if (statusText.equals("closed")) {
            feedbackFlag= extras.getString("feedback");
            // Check the received feedback flag
            if (!feedbackFlag.equals("Y")) {
                remarkLayout.setVisibility(View.GONE);
                ratingGroup.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                closedLayout.setVisibility(View.VISIBLE);
                grievanceTextView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }


        // The request queue stays unset when the SSL setup fails
        try {
            // HurlStack gets no URL rewriter (null) and the socket factory from sslProvider. The
            // listed exceptions come from building that factory.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslProvider
                    .createSslSocketFactory()));
        } catch (CertificateException ex) {
        } catch (IOException ex) {
        } catch (KeyStoreException ex) {
        } catch (NoSuchAlgorithmException ex) {
        } catch (KeyManagementException ex) {
        }
        menuButton = (ImageView) findViewById(R.id.imgPopupViewst);
        userButton = (ImageView) findViewById(R.id.userViewst);
        menuButton.setOnClickListener(this);
        userButton.setOnClickListener(this);

        // Initiate call for get status and arrange the parameters

        StringBuilder urlBuilder = new StringBuilder();
        // Same steps as the feedback call, but with the "/getStatus" handler,
        // SubViewStatusRequest2, and a response listener and error listener that are each given
        // the progress dialog.
        String api_handler = "/getStatus";
        int nav = 0;
        String url = app.helpers.PopupHelper.buildUrl(apiController, nav, urlBuilder, api_handler);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Build and queue the request
        Request stringRequest = new SubViewStatusRequest2(this,
                1, url,
                new SubViewStatusResponseListener(this, progressDialog),
                new SubViewStatusFinishErrorListener(this, progressDialog));
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1,
                1.0f));
        // Queued immediately after the dialog is shown, so the screen stays blocked until a
        // listener handles the reply.
        requestQueue.add(stringRequest);

        // Assign the rating from 5 to 1 based on the checked button
        ratingGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (group.indexOfChild(group.findViewById(checkedId))) {
                            case 0:
                                rating="5";
                                break;
                            case 1:
                                rating="4";
                                break;
                            case 2:
                                rating="3";
                                break;
                            case 3:
                                rating="2";
                                break;
                            case 4:
                                rating="1";
                                break;
                        }
                    }
                });
    }

    // Parse the xml response for getStatus Api call
    public void parseStatusXml(String response) {
        // A SAX pass hands the response to ComplaintXmlHandler, then copies its rows into the
        // fields. Each non-null row overwrites the basic fields, so the last row wins. The four
        // optional fields keep an earlier row's value when a later row has null there: rows with
        // remarks "A" then null leave remarkText "A".
        try {
            BufferedReader result = new BufferedReader(new StringReader(response));
            InputSource inputSource = new InputSource(result);
            ComplaintXmlHandler complaintXmlHandler = new ComplaintXmlHandler();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace handling is on so element names reach the handler with namespaces
            // resolved.
            spf.setNamespaceAware(true);
            try {
                // External general and parameter entities are off and secure processing is on, so
                // entity references in the response cannot load outside files or URLs. A parser
                // that rejects a feature throws, and parsing then continues with its defaults.
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);

            } catch (ParserConfigurationException e) {
                ;
            } catch (SAXNotSupportedException e) {
                ;
            } catch (SAXNotRecognizedException e) {
                ;
            }
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(complaintXmlHandler);
            // Parses synchronously on the calling thread. The handler collects rows while the
            // document is read.
            xmlReader.parse(inputSource);

            // A null rows list leaves every field and view as it was, and showStatusDetails is not
            // called.
            statusEntries = complaintXmlHandler.rows;
            if (statusEntries != null) {
                // All fields are reset before the loop. With an empty rows list they stay "",
                // showStatusDetails still runs, hides the optional sections and stores an
                // encrypted empty session id.
                dateText = "";
                statusText = "";
                departmentName = "";
                grievanceText = "";
                sessionId = "";
                remarkText = "";
                pdf2Data = "";
                pdf1Data = "";
                pdf2Name = "";
                Iterator<GrievanceItem> iter = statusEntries.iterator();
                while (iter.hasNext()) {
                    GrievanceItem item = iter.next();
                    if (item != null) {
                        // These five are copied even when null, while the four fields below are
                        // copied only when present.
                        statusText = item.status;
                        departmentName = item.rorgname;
                        dateText = item.rdate;
                        grievanceText = item.subjectContent;
                        sessionId = item.sessionId;
                        if (item.remarks != null) {
                            remarkText = item.remarks;
                        }
                        if (item.documentBase64Close != null) {
                            pdf2Data = item.documentBase64Close;
                        }
                        if (item.documentBase64 != null) {
                            pdf1Data = item.documentBase64;
                        }
                        if (item.closingDocument != null) {
                            pdf2Name = item.closingDocument;
                        }
                    }
                }
                // Displays the result and saves the response's session id; it is reached only
                // after a complete parse.
                showStatusDetails();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Counts granted results. When every permission was granted it repeats getPDF's dispatch on
     * lastClickedId; otherwise it shows a toast and saves nothing. For example, grantResults
     * {PERMISSION_DENIED} gives a count of 0, which is less than 1, so the toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                int permissionResult = 0;
                for (int grantResult : grantResults) {
                    // The boxed Integer is unboxed for ==, so this compares values, not
                    // references.
                    if( new Integer(grantResult) == PackageManager.PERMISSION_GRANTED )
                        permissionResult++;
                }
                if(permissionResult < grantResults.length) {
                    Toast.makeText(getApplicationContext(), "You have denied some permissions",
                            Toast.LENGTH_LONG).show();
                } else {
                    if( (lastClickedId == R.id.getPdf2) || (lastClickedId == R.id.btnpdf2) ) {
                        downloadPdf(pdf2Name, pdf2Data);
                    } else if( (lastClickedId == R.id.getPdf1) || (lastClickedId == (R.id.btnpdf1)) ) {
                        downloadPdf("grievance.pdf", pdf1Data);
                    } }
                break;
        }
    }
    // Refresh the user details on restart, or close the activity when the user is logged out
    @Override
    public void onRestart() {
        // Runs each time the activity returns from the stopped state. If the stored user id
        // decrypts to an empty string the screen closes; otherwise the name and session id are
        // reloaded from preferences.
        super.onRestart();
        String userid = prefs.getString(apiController.getSvaluue(4), "");
        String decode_userid = crypto.decrypt(userid, apiController.getSvaluue(2));
        if (decode_userid.equals("")) {
            finish();
        } else {
            userNameView.setText(crypto.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));
            String sesnvalue = prefs.getString(apiController.getSvaluue(17), "");
            sessionId = crypto.decrypt(sesnvalue, apiController.getSvaluue(2));
        }
    }

    // Parse the xml response for Feedback Api call
    public String parseFeedbackResponse(String response) {
        // A pull parse of the Feedback reply. tagName keeps the last start tag and is not cleared
        // on end tags, so the whitespace TEXT between elements still sees that name. Resetting it
        // to "" after a Message is handled stops that whitespace from being handled again.
        String result = null;
        int eventType;
        XmlPullParserFactory factory;
        XmlPullParser xpp;

        String tagName = "";
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = xpp.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    parsedText = xpp.getText();
                    // Message text is matched exactly and case-sensitively against three known
                    // strings; anything else is shown as is.
                    if (tagName.compareTo("Message") == 0) {
                        if (parsedText.compareTo("Feedback registered successfully") == 0) {
                            // Display toast message to alert the user after successful feedback submission
                            Toast.makeText(getApplicationContext(), "Feedback Recieved \nSuccessfully for\n" + regNo, Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stores "rrvalue" = "a". commit writes synchronously before parsing
                            // continues.
                            editor.putString("rrvalue", "a");
                            editor.commit();
                            tagName = "";
                        } else if (parsedText.compareTo("Session Expired") == 0) {
                            // "Session Expired" and "invalid request" both set the getSvaluue(3)
                            // boolean to false, blank keys 4 to 17, and open LoginActivity with
                            // CLEAR_TOP and NEW_TASK before finishing.
                            Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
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
                            Intent i = new Intent(this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            // Leaves the while loop, so nothing after this message is read, and
                            // the method returns the message text.
                            break;

                        } else if (parsedText.compareTo("invalid request") == 0) {
                            Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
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
                            Intent i = new Intent(this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            break;
                        } else {
                            // Any other Message text, such as a server error, is shown to the
                            // user, and parsing goes on.
                            Toast.makeText(getApplicationContext(), parsedText, Toast.LENGTH_SHORT).show();
                            tagName = "";
                        }
                    } else if (tagName.compareTo("sId") == 0) {
                        String for_sessionId = crypto.encrypt(parsedText, apiController.getSvaluue(2));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(apiController.getSvaluue(17),for_sessionId);
                        editor.commit();
                        finish();
                        break;
                    }
                }
                eventType = xpp.next();
            }
            // Returns the last text seen, or null when the parser fails on malformed XML or
            // reading.
            result = parsedText;
        } catch (XmlPullParserException e1) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    // Parse the xml response for getStatus Api call
    public String parseStatusResponse(String response) {
        String result = null;
        int eventType;
        XmlPullParserFactory factory;
        XmlPullParser xpp;

        String tagName = "";
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            // parseStatusXml runs first on the same string, so the views and the stored session id
            // are updated before Message handling. A later "Session Expired" then blanks the key
            // 17 value that showStatusDetails just wrote.
            parseStatusXml(response);
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only a Message start tag sets tagName, so text in other elements is ignored
                    // until a Message appears, and again after one is handled and tagName is
                    // reset.
                    if (xpp.getName().compareTo("Message") == 0) {
                        tagName = xpp.getName();
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    parsedText = xpp.getText();

                    if (tagName.compareTo("Message") == 0) {
                        // Same session handling as in parseFeedbackResponse: clear the login
                        // values, go to LoginActivity, finish, and stop parsing.
                        if (parsedText.compareTo("Session Expired") == 0) {
                            Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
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
                            Intent i = new Intent(this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            break;
                        } else if (parsedText.compareTo("invalid request") == 0) {
                            Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = prefs.edit();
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
                            Intent i = new Intent(this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            break;
                        } else {
                            // Other Message text is shown as a short toast, and parsing continues
                            // past it.
                            Toast.makeText(getApplicationContext(), parsedText, Toast.LENGTH_SHORT).show();
                            tagName = "";
                        }
                    }
                }
                eventType = xpp.next();
            }
            result = parsedText;
        } catch (XmlPullParserException e1) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    // Function to set values in the display components
    public void showStatusDetails() {
        // Produces, for example, "Lodged Grievance to Health" from departmentName "Health" through
        // the builderOf helper and append.
        String forDeptLabel = "Lodged Grievance to ";
        grievanceView.setText(app.helpers.PopupHelper.builderOf(forDeptLabel).append(departmentName).toString());
        statusView.setText(statusText);
                 dateView.setText(dateText);
                grievanceDetailView.setText(grievanceText);
        // The remark section shows only for non-empty remark text, which is trimmed before
        // display.
        if(remarkText.equals("") || remarkText == null )
            feedbackLayout.setVisibility(View.GONE);
        else {
            feedbackLayout.setVisibility(View.VISIBLE);
            remarkView.setText(remarkText.trim());
        }
        // Each PDF section shows only when its Base64 text is non-empty, so getPDF can be reached
        // only for a document that exists.
        if(pdf2Data.equals("") || pdf2Data == null )
            pdfLayout2.setVisibility(View.GONE);
        else
            pdfLayout2.setVisibility(View.VISIBLE);
        if(pdf1Data.equals("") || pdf1Data.equals(null))
            pdfLayout1.setVisibility(View.GONE);
        else
            pdfLayout1.setVisibility(View.VISIBLE);
        // Saves the session id from the last parsed row, encrypted, under the getSvaluue(17) key;
        // the profile and password actions in showProfileMenu read it back from there.
        String for_sessionId = crypto.encrypt(sessionId, apiController.getSvaluue(2));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(apiController.getSvaluue(17),for_sessionId);
        editor.commit();

    }

    // Show the profile menu popup
    public final void showProfileMenu() {
        LayoutInflater layoutInflaterNew = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupViewNew = layoutInflaterNew.inflate(R.layout.popup_dialog_right, null);
        profilePopup = new PopupWindow(popupViewNew, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        app.helpers.PopupHelper.preparePopup(profilePopup);
        profilePopup.setOutsideTouchable(true);
        profilePopup.setAnimationStyle(R.style.popupanimation);
        // Anchored to menuButton but shifted 600 px to the right and 15 px down, since
        // showAsDropDown offsets are in pixels.
        profilePopup.showAsDropDown(menuButton, 600, 15);
        ImageView socialFacebook = (ImageView) popupViewNew.findViewById(R.id.imgFb);
        ImageView socialTwitter = (ImageView)  popupViewNew.findViewById(R.id.imgTwitter);
        ImageView socialYoutube = (ImageView)  popupViewNew.findViewById(R.id.imgYoutube);
        // These layouts are reassigned on each call, so the fields always refer to the popup
        // currently shown.
        profileLayout = (LinearLayout) popupViewNew.findViewById(R.id.layoutProfile);
        passwordLayout = (LinearLayout) popupViewNew.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout) popupViewNew.findViewById(R.id.layoutLogout);

        // Profile and change password both pass the session id decrypted from preferences at click
        // time, not the sessionId field, under the same key name used in preferences, and close
        // the popup after starting the screen.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SubViewStatus2.this,MyprofileActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(apiController.getSvaluue(17), crypto.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                startActivity(i);
                profilePopup.dismiss();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SubViewStatus2.this,ChangePassword.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(apiController.getSvaluue(17), crypto.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                startActivity(i);
                profilePopup.dismiss();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ask for confirmation before logging out
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SubViewStatus2.this);
                // The dialog cannot be dismissed by touching outside or pressing back, so the user
                // must pick Yes or No. The popup closes as soon as the dialog opens.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setTitle("Do you want to logout?");
                dialogBuilder.setPositiveButton("Yes", new SubViewStatusLogoutClickListener(SubViewStatus2.this));
                dialogBuilder.setNegativeButton("No", new StatusDialogCancelListener(SubViewStatus2.this));
                dialogBuilder.show();
                profilePopup.dismiss();
            }
        });
    }

    // Save the Base64 encoded PDF data to the Download folder
    public void downloadPdf(String pdfName, String pdfData) {
        // Saving runs only while external storage is mounted; any other state shows the message in
        // the else branch.
        String extstorageState = Environment.getExternalStorageState();

        if(extstorageState.equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            // Joins the Download directory and the given name; the canonical check below decides
            // whether this path is allowed.
            File file = new File(path + "/" + pdfName);
            // The whole document is decoded into memory at once before any file is opened.
            byte[] byteArr = Base64.decode(pdfData, Base64.NO_WRAP);

            try {
                // The trailing separator makes the prefix check exact: "/…/Download/" does not
                // match a path under a sibling such as "/…/Download2/".
                String basePath = path.getCanonicalPath() + File.separator;
                // Canonical paths resolve "..", so a name such as "../x.pdf" from the response
                // ends outside Downloads and is rejected here. The IOException is caught below,
                // like a failed write, and told in a toast.
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Invalid file name: " + pdfName);
                }
                // false opens the file for overwrite rather than append; the stream is closed
                // even when the write fails.
                try (FileOutputStream outputstream1 = new FileOutputStream(file, false)) {
                    outputstream1.write(byteArr);
                    outputstream1.flush();
                }
                // Reached only after the write and flush succeed, so the toast names a file that
                // was saved.
                Toast.makeText(getApplicationContext(), pdfName + " downloaded to Download folder",
                        Toast.LENGTH_LONG).show();
            }
            catch (Exception e1) {
                // Permission, storage and path failures all end here, with the stack trace logged
                // and a toast naming the file.
                e1.printStackTrace();
                Toast.makeText(getApplicationContext(), pdfName + " could not be saved to Download folder",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your phone do not have external storage to download the file",
                    Toast.LENGTH_LONG).show();
        }

    }
    // Parse the XML response for Logout API call
    public String parseLogoutResponse(String response) {
        // Pull-parses the Logout reply. Here tagName follows both start and end tags, so the
        // whitespace after </Message> still counts as Message text. The success text must match
        // exactly, including its trailing space.
        String result = null;
        int eventType;
        XmlPullParserFactory factory;
        XmlPullParser xpp;
        String tagName = "";
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Check for a start tag of the XML
                    tagName = xpp.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Check for an end tag of the XML
                    tagName = xpp.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    // Check if the contain of the tag is text
                    String strText = xpp.getText();
                    // Four known messages clear the login values, open LoginActivity and then
                    // finish. Unknown text is shown and parsing stops without finishing.
                    if (tagName.compareTo("Message") == 0) {

                        // "User Loged Out Successfully " and "User is already loged out" lead to
                        // the same toast and the same cleanup.
                        if (strText.compareTo("User Loged Out Successfully ") == 0) {
                            Toast.makeText(this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                            // Clear the stored login values in Shared Preferences
                            SharedPreferences.Editor editor = prefs.edit();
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
                            Intent i = new Intent(this,LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                        } else {

                            if (tagName.compareTo("Message") == 0) {
                                if (strText.compareTo("User is already loged out") == 0) {
                                    Toast.makeText(this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                                    // Clear the stored login values in Shared Preferences
                                    SharedPreferences.Editor editor = prefs.edit();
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
                                    Intent i = new Intent(this,LoginActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);

                                } else {
                                    // An expired session or an invalid request also clears the
                                    // login values, because the user ends up logged out either
                                    // way.
                                    if (strText.compareTo("Session Expired") == 0) {
                                        Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor = prefs.edit();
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
                                        Intent i = new Intent(this,LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);

                                    } else if (strText.compareTo("invalid request") == 0) {
                                        Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                                        SharedPreferences.Editor editor = prefs.edit();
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
                                        Intent i = new Intent(this,LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);

                                    } else {
                                        // Unknown Message text is shown, and the break leaves the
                                        // loop before the finish call below, so the activity stays
                                        // open.
                                        Toast.makeText(this, strText, Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }

                            }
                        }
                        // Runs after any of the four known messages, closing this screen behind
                        // LoginActivity. The break then stops parsing.
                        finish();
                        break;
                    }
                }
                eventType = xpp.next();
            }
            result = parsedText;
        } catch (XmlPullParserException e1) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }
}
