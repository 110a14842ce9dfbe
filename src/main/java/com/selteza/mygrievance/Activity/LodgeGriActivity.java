/*
 * Drives the screen where a logged-in user lodges a grievance. The user picks a department type,
 * then a ministry and a category from dropdowns, types the grievance text, may attach a PDF, and
 * submits. onCreate lets the screen run only when the intent extra matches a value decrypted from
 * preferences, and then wires every view to this activity or to small listener classes that
 * receive the activity itself. Submitting validates the form in a fixed order, encodes the chosen
 * file as Base64 and queues a Volley request whose listeners get the progress dialog.
 * parseSubmitResponse and parseLogoutResponse read the server's XML, rewrite the stored login
 * entries and move to the status or login screen.
 */
package com.selteza.mygrievance.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import app.grievance.handlers.LodgeGriHomeClickListener;
import app.grievance.handlers.LodgeGriDismissClickListener;
import app.grievance.handlers.LodgeGriStatusClickListener;
import app.grievance.handlers.LodgeGriTwitterClickListener;
import app.grievance.handlers.LodgeGriYoutubeClickListener;
import app.grievance.handlers.LodgeGriLogoutClickListener;
import app.grievance.handlers.LodgeGriCancelClickListener;
import app.grievance.handlers.LodgeGriSecondResponseListener;
import app.grievance.handlers.LodgeGriDialogErrorListener;
import app.grievance.handlers.LodgeGriSubmitRequest;
import app.grievance.handlers.OrgSelectListener;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.GrievanceItem;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.selteza.mygrievance.Model.APIController;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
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
 * One onClick dispatches every tapped view by its id. One onTouch gates the two dropdown fields.
 * The TextWatcher methods react to edits in the ministry field only, because edMinistry is the one
 * view this activity is added to as a watcher.
 */
public class LodgeGriActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * The private "MyPrefs" store. Its values are written through cipher.encrypt and read through
     * cipher.decrypt, with apiController.getSvaluue(2) as the second argument. Entries are keyed
     * by other getSvaluue indexes.
     */
    public SharedPreferences prefs;
    public ImageView menuImage,userImage,closeImage;
    /**
     * Kept in fields so the click handlers built inside showPopup and showPopupLodge, and the
     * listener classes given this activity, can reach and dismiss the popup that is currently
     * shown.
     */
    public PopupWindow menuPopup,profilePopup;

    public APIController apiController = new APIController();
    public CryptoHelper cipher= new CryptoHelper();
    public SslContextFactory securityHelper = new SslContextFactory();

    /**
     * Returned unchanged by both parse methods when the XML is read to the end or the loop is left
     * early. XML and IO errors return null instead.
     */
    public String responseresult;
    /**
     * Built once in onCreate over an HttpURLConnection stack that uses the socket factory from
     * securityHelper. Every submit request is added to this queue.
     */
    public RequestQueue mQueue;
    /**
     * currentTag and currentText carry the last start-tag name and the last text across
     * pull-parser events in parseSubmitResponse. parseLogoutResponse keeps its own locals and
     * leaves these fields alone.
     */
    public String userId,currentTag,currentText,deviceId;
    public LinearLayout profileLayout,passwordLayout,logoutLayout;

    public Button submitButton;
    public String categoryIdstr;
    public ImageButton pdfbutton;
    public EditText pdf;
    public TextView tvUserName;
    public String grivancetext;
    /**
     * Holds the attachment as one Base64 line. Each submit resets it to "" first, so a failed read
     * never sends the previous file.
     */
    public String pdfBase64 = "";
    public EditText edDepartment,subjectField;
    public AutoCompleteTextView edGrivanceCat, edMinistry;
    public String loginId = "";
    /**
     * Paired by index: ministryId[i] is the code of ministryName[i]. parseMinistries fills both
     * from the same rows.
     */
    public String[] ministryId;
    /**
     * catname[i] pairs with catid[i]. The category click handler looks a name up in catname and
     * takes catid at the same index.
     */
    public String[] ministryName, catname, catid;
    public String department = "";
    /**
     * Holds the code of the picked ministry, taken from ministryId. afterTextChanged clears it to
     * "" when the ministry field is emptied, and submit refuses to go on while it is "".
     */
    public String organisationType = "" ;
    /**
     * Must be non-empty before submit. Otherwise the first validation branch shows a toast and
     * stops.
     */
    public String departmentType = "" ;
    /**
     * The labels offered in the single-choice department dialog. orgType holds three codes, the
     * same count as these labels.
     */
    public CharSequence[] dept = {"Central Govt.","State Govt.","Not Sure"};
    public CharSequence[] orgType = {"MIN", "M", "O"};
    /**
     * The department dialog built on each tap of edDept. It is kept in a field so the dialog
     * object is still reachable after onClick returns.
     */
    public AlertDialog deptDialog;

    /**
     * Rows produced by ComplaintXmlHandler in parseMinistries. It stays null until a parse
     * succeeds.
     */
    public List<GrievanceItem> ministryList = null;

    @Override
    public void onClick(View v) {
        // Matches any single character that is not an ASCII letter, digit or whitespace. For
        // example, "Road broken" has no match and may be sent, but "Road broken." matches on the
        // final dot and is refused.
        String pattern = "[^A-Za-z0-9\\s]";
        switch (v.getId()) {
            // A fresh dialog is built on every tap. The -1 leaves no item preselected, so the user
            // must choose each time.
            case R.id.edDept:
                AlertDialog.Builder deptBuilder = new AlertDialog.Builder(LodgeGriActivity.this);
                deptBuilder.setTitle("Select Department"); //Set Title
                deptBuilder.setSingleChoiceItems(dept, -1, new OrgSelectListener(this));
                deptDialog = deptBuilder.create();
                deptDialog.show();
                break;
            // The user name text and the user icon open the same profile popup.
            case R.id.tvFrgtText1:
                showPopup();
                break;
            case R.id.userloge:
                showPopup();
                break;
            case R.id.imgPopuplogde:
                showPopupLodge();
                break;
            // The attach button and the path field share one flow. Without read-storage
            // permission, request code 2 is asked for, and onRequestPermissionsResult opens the
            // picker once it is granted. With permission already held, the picker opens at once.
            case R.id.pdfimage:
                if (ContextCompat.checkSelfPermission(LodgeGriActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                } else {
                    openFilePicker();
                }
                break;
            case R.id.pdf:
                if (ContextCompat.checkSelfPermission(LodgeGriActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                else
                    openFilePicker();
                break;
            // Checks run in this order: department type, then organisation type, then empty text,
            // then disallowed characters. The first failing check shows a short toast and nothing
            // is sent.
            case R.id.btnSubmit:
                grivancetext = subjectField.getText().toString();
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(grivancetext);
                Context context;
                String message;
                if(departmentType.equals("")){
                    context = getApplicationContext();
                    message = "Please select type of department.!";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, message, duration);
                    toast.show();
                }
                else if(organisationType.equals("")){
                    context = getApplicationContext();
                    message = "Please select type of organisation.!";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, message, duration);
                    toast.show();
                }
                else if (subjectField.getText().length() == 0) {
                    context = getApplicationContext();
                    message = "Please type your grievance.!";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, message, duration);
                    toast.show();
                } else {
                    // find() is true if a disallowed character appears anywhere in the text, not
                    // only at its start.
                    if (!m.find()) {
                        StringBuilder serverUrl = new StringBuilder();
                        // PopupHelper assembles the endpoint from apiController, index 0, an empty
                        // builder and the "/lodgeGr" path.
                        String url = PopupHelper.buildUrl(apiController, 0, serverUrl, "/lodgeGr");
                        // The dialog cannot be dismissed by the user. It is handed to both the
                        // response listener and the error listener of the request.
                        final ProgressDialog pDialog = new ProgressDialog(LodgeGriActivity.this);
                        pDialog.setMessage("Loading...");
                        pDialog.setCancelable(false);
                        pDialog.show();
                        // The file whose path the picker put in the pdf field goes out as Base64,
                        // "" when no file was chosen (an empty path cannot be opened).
                        pdfBase64 = "";
                        File file = new File(pdf.getText().toString());
                        // The buffer is sized from the file length, cast to int. If the file is
                        // shorter than that when read, readFully throws EOFException, which is
                        // caught, and pdfBase64 stays "".
                        byte[] bytes = new byte[(int) file.length()];
                        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                            in.readFully(bytes);
                            // NO_WRAP yields a single line with no line breaks. For example, 3
                            // bytes become 4 Base64 characters and 10 bytes become 16.
                            pdfBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        } catch (IOException e) {
                        }
                        // Volley method 1 is POST. The request receives this activity along with
                        // the two listeners, which both share pDialog.
                        Request stringRequest = new LodgeGriSubmitRequest
                                (LodgeGriActivity.this, 1, url, new LodgeGriSecondResponseListener(LodgeGriActivity.this, pDialog), new LodgeGriDialogErrorListener(LodgeGriActivity.this, pDialog));
                        stringRequest.setShouldCache(false);
                        // Allows a 120000 ms first timeout and one retry. Volley's
                        // DefaultRetryPolicy grows the timeout by timeout times the multiplier, so
                        // the retry waits 240000 ms.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2*60*1000, 1, 1.0f));
                        mQueue.add(stringRequest);
                    } else {
                        context = getApplicationContext();
                        message = "Special charecter is not allowed in grievance message.!";
                        int duration = Toast.LENGTH_SHORT;
                        Toast toast = Toast.makeText(context, message, duration);
                        toast.show();
                    }
                }
                break;


        }
    }

    /**
     * Only request code 2 is handled. A denial, or an empty result from a cancelled request,
     * leaves the picker closed and does nothing else.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }
                return;
            }

        }
    }

    /**
     * Reads the server's XML with a SAX parser into ministryList, then copies each non-null row's
     * orgCode and orgName into ministryId and ministryName at the same index, and sets the
     * ministry dropdown's adapter. Null rows are skipped without advancing the index. For example,
     * rows [A, null, B] give names [A, B, null]. Any exception is swallowed, so a failed parse
     * leaves the dropdown as it was.
     */
    public void parseMinistries(String responseString) {
        try {
            BufferedReader br = new BufferedReader(new StringReader(responseString));
            InputSource is = new InputSource(br);
            ComplaintXmlHandler myXMLHandler = new ComplaintXmlHandler();
            javax.xml.parsers.SAXParser sp = null;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            try {
                // keep external entities out of the parsed response
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            } catch (ParserConfigurationException | SAXNotSupportedException | SAXNotRecognizedException ex) {
            }
            sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(myXMLHandler);

            xr.parse(is);
            // The handler collects its parsed rows in its rows field. The arrays are sized from
            // that list before copying.
            ministryList = myXMLHandler.rows;
            if (ministryList != null) {
                ministryId = new String[ministryList.size()];
                ministryName = new String[ministryList.size()];
                int i = 0;
                for (GrievanceItem u : ministryList) {
                    if (u != null) {
                        ministryId[i] = u.orgCode;
                        ministryName[i] = u.orgName;
                        i++;
                    }

                }
            }
            // Each dropdown row uses the simple_list_view layout, with the name placed in its item
            // view.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_view, R.id.item, ministryName);
            edMinistry.setAdapter(adapter);
        } catch (Exception e11) {

        }
    }


    /**
     * The chosen path goes into the pdf field as text. The file itself is read on submit.
     */
    public void openFilePicker() {
        String[] strarray = {"pdf"};
        // picker properties, pdf files only
        DialogProperties properties = new DialogProperties();
        // Selection mode and type are both 0. Only the first path the picker returns is used.
        properties.selection_mode = 0;
        properties.selection_type = 0;
        // The picker browses from /mnt and falls back to the same directory as its error
        // directory.
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.extensions = strarray;
        FilePickerDialog dialog = new FilePickerDialog(LodgeGriActivity.this, properties);
        dialog.setTitle("Select a File");
        dialog.show();

        // The listener is attached after show(). A selection only arrives when the user confirms,
        // so nothing is missed by this order.
        dialog.setDialogSelectionListener(new DialogSelectionListener() {

            @Override
            public void onSelectedFilePaths(String[] files) {

                // The path is only stored as text here. The submit branch of onClick opens and
                // reads the file.
                pdf.setText(files[0]);

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodge_gri);
        // The device's ANDROID_ID, read from secure settings.
        deviceId = Settings.Secure.getString(LodgeGriActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);


        // The screen runs only when the intent extra under key getSvaluue(17) equals the stored
        // value under the same key, once decrypted. On a mismatch it finishes without inflating
        // any listeners.
        if (getIntent().getExtras().getString(apiController.getSvaluue(17)).equals(cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)))) {

            // userId comes from the entry under key getSvaluue(4). onRestart finishes the screen
            // once that entry decrypts to "".
            userId = cipher.decrypt(prefs.getString(apiController.getSvaluue(4), ""), apiController.getSvaluue(2));
            tvUserName = (TextView) findViewById(R.id.tvFrgtText1);
            tvUserName.setText(cipher.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));

            loginId = cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2));

            pdfbutton = (ImageButton) findViewById(R.id.pdfimage);
            pdf = (EditText) findViewById(R.id.pdf);

            menuImage = (ImageView) findViewById(R.id.imgPopuplogde);
            userImage = (ImageView) findViewById(R.id.userloge);
            closeImage = (ImageView) findViewById(R.id.close);

            menuImage.setOnClickListener(this);
            userImage.setOnClickListener(this);
            tvUserName.setOnClickListener(this);
            pdfbutton.setOnClickListener(this);
            pdf.setOnClickListener(this);


            edDepartment = (EditText) findViewById(R.id.edDept);
            edMinistry = (AutoCompleteTextView) findViewById(R.id.edMinistry);//ministry autocomplete
            edGrivanceCat = (AutoCompleteTextView) findViewById(R.id.edGriCat);//category autocomplete

            submitButton = (Button) findViewById(R.id.btnSubmit);
            subjectField = (EditText) findViewById(R.id.edSub);

            try {

                // The null argument means no URL rewriter. If building the socket factory throws,
                // the exception is swallowed.
                mQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null,securityHelper.createSslSocketFactory()));

            } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyStoreException | KeyManagementException e) {

            }




            // Touching the clear icon empties the ministry field. afterTextChanged then hides the
            // icon and clears organisationType. Returning false lets the touch continue to the
            // view's normal handling.
            closeImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edMinistry.setText("");
                    return false;
                }
            });
            // While a finger is down, the parent is stopped from taking the gesture, so the
            // multi-line grievance text scrolls inside its own field. On ACTION_UP the parent may
            // intercept again.
            subjectField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
            submitButton.setOnClickListener(this);
            edGrivanceCat.setOnTouchListener(this);
            edDepartment.setOnClickListener(this);
            edMinistry.setOnTouchListener(this);
            edMinistry.addTextChangedListener(this);

            // After the keyboard is hidden, the selected text is looked up in ministryName. The
            // first equal name wins, so duplicate names map to the first matching code. The match
            // sets organisationType and lets the category field take focus by touch.
            edMinistry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(LodgeGriActivity.this.edMinistry.getWindowToken(),
                            0);

                    String selectedItem = (String) parent.getItemAtPosition(position);


                    for (int i = 0; i < ministryName.length; i++) {
                        if (ministryName[i].equals(selectedItem)) {
                            edMinistry.setText(ministryName[i]);
                            organisationType = ministryId[i];
                            edGrivanceCat.setFocusableInTouchMode(true);
                            break;
                        }
                    }
                }
            });
            // Same lookup for categories: the first catname equal to the chosen text gives
            // categoryIdstr from catid at that index.
            edGrivanceCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(LodgeGriActivity.this.edGrivanceCat.getWindowToken(),
                            0);

                    String selectedItem = (String) parent.getItemAtPosition(position);

                    for (int i = 0; i < catname.length; i++) {
                        if (catname[i].equals(selectedItem)) {
                            edGrivanceCat.setText(catname[i]);
                            categoryIdstr = catid[i];
                            break;
                        }
                    }
                }
            });
            // Neither dropdown takes focus, so the keyboard cannot type into them. Their lists
            // open through onTouch. A ministry pick later turns touch focus back on for the
            // category field.
            edGrivanceCat.setFocusable(false);
            edMinistry.setFocusable(false);
        }else {
            finish();
        }

    }

    /**
     * On return to this screen, it closes if the stored entry that supplied userId now decrypts to
     * "". Otherwise it refreshes the shown name and loginId from preferences.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (cipher.decrypt(prefs.getString(apiController.getSvaluue(4), ""), apiController.getSvaluue(2)).equals("")) {
            finish();
        } else {
            tvUserName.setText(cipher.decrypt(prefs.getString(apiController.getSvaluue(5), ""), apiController.getSvaluue(2)));
            loginId = cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2));
        }
    }

    /**
     * Reacts only to ACTION_DOWN. The category list opens only once a ministry is filled in, and
     * the ministry list only once a department is chosen, so picks are made in that order.
     * Returning false keeps the default touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Context context;
            int duration;
            Toast toast;
            switch (id) {

                case R.id.edGriCat:
                    if (edMinistry.getText().length() == 0) {
                        context = getApplicationContext();
                        String message = "Please Select Ministry Name.";
                        duration = Toast.LENGTH_SHORT;

                        toast = Toast.makeText(context, message, duration);
                        toast.show();

                    } else {
                        edGrivanceCat.showDropDown();
                    }
                    break;
                case R.id.edMinistry:
                    if (edDepartment.getText().length() == 0) {
                        context = getApplicationContext();
                        String message = "Please Select Grievance Concerns to.";
                        duration = Toast.LENGTH_SHORT;
                        toast = Toast.makeText(context, message, duration);
                        toast.show();
                    } else {
                        edMinistry.showDropDown();
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Passes the decrypted value stored under key getSvaluue(17) as an extra under the same key,
     * the pair onCreate here checks. This screen finishes before the status screen starts.
     */
    public void openStatusActivity() {
        Intent in = new Intent(this, StatusActivity.class);
        in.putExtra(apiController.getSvaluue(17), cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(in);
    }


    /**
     * A new PopupWindow is inflated on every call and shown below menuImage, offset 600 px right
     * and 15 px down. Each of its three options dismisses it after acting.
     */
    public final void showPopup() {

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View viewGroup = ((LayoutInflater) getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.popup_dialog_right, null);
        PopupHelper.preparePopup(profilePopup = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        profilePopup.setOutsideTouchable(true);
        profilePopup.setAnimationStyle(R.style.popupanimation);

        profilePopup.showAsDropDown(menuImage, 600, 15);

        profileLayout = (LinearLayout) viewGroup.findViewById(R.id.layoutProfile);
        passwordLayout = (LinearLayout) viewGroup.findViewById(R.id.layoutPass);
        logoutLayout = (LinearLayout) viewGroup.findViewById(R.id.layoutLogout);


        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile and password screens receive the same decrypted extra as
                // openStatusActivity.
                Intent in = new Intent(LodgeGriActivity.this, MyprofileActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra(apiController.getSvaluue(17), cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                startActivity(in);
                profilePopup.dismiss();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LodgeGriActivity.this, ChangePassword.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra(apiController.getSvaluue(17), cipher.decrypt(prefs.getString(apiController.getSvaluue(17), ""), apiController.getSvaluue(2)));
                startActivity(in);
                profilePopup.dismiss();

            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not cancelable, title, "Yes" and "No" buttons
                AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(LodgeGriActivity.this);
                logoutBuilder.setCancelable(false);
                logoutBuilder.setTitle("Do you want to logout?");
                // The dialog cannot be dismissed by tapping outside it, so the user must choose
                // Yes or No. Each button's behaviour lives in its listener class, which receives
                // this activity.
                logoutBuilder.setPositiveButton("Yes", new LodgeGriLogoutClickListener(LodgeGriActivity.this));
                logoutBuilder.setNegativeButton("No", new LodgeGriCancelClickListener(LodgeGriActivity.this));
                logoutBuilder.show();
                profilePopup.dismiss();
            }
        });

    }


    /**
     * Builds the navigation menu popup under menuImage, offset 15 px down and not shifted
     * sideways. Home, lodge, status and two social links each get a listener class that receives
     * this activity.
     */
    private void showPopupLodge() {

        View viewGroup = ((LayoutInflater) getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.popup_dialog, null);
        PopupHelper.preparePopup(menuPopup =new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuPopup.setOutsideTouchable(true);

        menuPopup.setAnimationStyle(R.style.popupanimation);

        menuPopup.showAsDropDown(menuImage, 0, 15);

        ImageView fbimage = (ImageView) viewGroup.findViewById(R.id.imgFb);
        ImageView twimage = (ImageView) viewGroup.findViewById(R.id.imgTwitter);
        ImageView yutimage = (ImageView) viewGroup.findViewById(R.id.imgYoutube);
        LinearLayout homeLayout = (LinearLayout) viewGroup.findViewById(R.id.layout1);
        LinearLayout lodgeLayout = (LinearLayout) viewGroup.findViewById(R.id.layout2);
        LinearLayout statusLayout = (LinearLayout) viewGroup.findViewById(R.id.layout3);

        homeLayout.setOnClickListener(new LodgeGriHomeClickListener(this));

        lodgeLayout.setOnClickListener(new LodgeGriDismissClickListener(this));

        statusLayout.setOnClickListener(new LodgeGriStatusClickListener(this));

        twimage.setOnClickListener(new LodgeGriTwitterClickListener(this));

        yutimage.setOnClickListener(new LodgeGriYoutubeClickListener(this));


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The close icon is visible only while the ministry field has text. An emptied field drops
     * the picked ministry.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (edMinistry.getText().length() != 0) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
            // Clearing the code means a later submit stops at the organisation check until a
            // ministry is picked again.
            organisationType = "";
        }
    }



    /**
     * Walks pull-parser events and remembers the last start tag, then acts on the text that
     * follows it. A RegNo shows the registration number. An sId is stored and leads to the status
     * screen. A Message of "Session Expired" or "invalid request" wipes the stored entries and
     * opens the login screen. For example, <R><RegNo>12</RegNo><sId>k</sId></R> toasts 12, stores
     * k encrypted and opens the status screen.
     */
    public String parseSubmitResponse(String xml) {
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventCode = xpp.getEventType();

            parsing:
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        currentTag = xpp.getName();
                        break;
                    case XmlPullParser.TEXT:
                        currentText = xpp.getText();
                        // END_TAG events do not reset currentTag here. Without clearing it after
                        // RegNo, any whitespace text that follows </RegNo> would still match RegNo
                        // and show a second toast.
                        if (currentTag.compareTo("RegNo") == 0) {
                            Toast.makeText(LodgeGriActivity.this,
                                    "Your Grievance Submitted Successfully. Grievance Reg.No. is " + currentText, Toast.LENGTH_LONG).show();
                            currentTag = "";
                        } else if (currentTag.compareTo("sId") == 0) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // The new value is committed before openStatusActivity runs, because
                            // that method reads it back from preferences to build its extra.
                            editor.putString(apiController.getSvaluue(17), cipher.encrypt(currentText, apiController.getSvaluue(2)));
                            editor.commit();
                            openStatusActivity();
                            break parsing;
                        } else if (currentTag.compareTo("Message") == 0) {
                            if (currentText.compareTo("Session Expired") == 0) {
                                Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                // Resets the boolean under key getSvaluue(3) to false and sets
                                // every string entry from key 4 to key 17 to "". This also empties
                                // the entry onRestart checks, so returning to this screen finishes
                                // it.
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

                                Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(in);
                            } else if (currentText.compareTo("invalid request") ==0) {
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

                                Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(in);
                            }
                            else {
                                // any other message is only shown, the screen stays open
                                Toast.makeText(getApplicationContext(), currentText, Toast.LENGTH_LONG).show();
                                break parsing;
                            }

                            // Reached only after one of the two wiping branches, so this screen
                            // closes behind the login screen.
                            finish();
                            break parsing;
                        }
                        break;
                    default:
                        break;
                }
                eventCode = xpp.next();
            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return responseresult;
    }



    /**
     * Unlike parseSubmitResponse, it updates currentTag at end tags as well and keeps it local.
     * The first text under Message decides the outcome. An exact "User Loged Out Successfully "
     * (with its trailing space), "User is already loged out", "Session Expired" or "invalid
     * request" each wipe the stored entries, open the login screen and finish. Any other Message
     * text is only toasted.
     */
    public String parseLogoutResponse(String xml) {
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventCode = xpp.getEventType();
            String currentTag = "";

            parsing:
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        currentTag = xpp.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        currentTag = xpp.getName();
                        break;
                    case XmlPullParser.TEXT:
                        String currentText = xpp.getText();
                        if (currentTag.compareTo("Message") == 0) {
                            // Compared exactly, including the trailing space. Text without that
                            // space falls through to the nested checks and, matching none of them,
                            // is only shown as a toast.
                            if (currentText.compareTo("User Loged Out Successfully ") == 0) {
                                Toast.makeText(LodgeGriActivity.this,
                                        "User loged out successfully.", Toast.LENGTH_SHORT).show();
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

                                Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(in);
                            } else if (currentTag.compareTo("Message") == 0) {
                                if (currentText.compareTo("User is already loged out") == 0) {
                                    Toast.makeText(LodgeGriActivity.this,
                                            "User loged out successfully.", Toast.LENGTH_SHORT).show();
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

                                    Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    startActivity(in);
                                } else if (currentText.compareTo("Session Expired") == 0) {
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

                                    Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    startActivity(in);
                                } else if (currentText.compareTo("invalid request") ==0) {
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

                                    Intent in = new Intent(LodgeGriActivity.this, LoginActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    startActivity(in);
                                }else {
                                    // any other message is only shown, the screen stays open
                                    Toast.makeText(LodgeGriActivity.this,
                                            currentText, Toast.LENGTH_SHORT).show();
                                    break parsing;
                                }
                            }
                            // Reached after the success branch or one of the three named nested
                            // branches, so the screen closes once the login screen has been
                            // started.
                            finish();
                            break parsing;
                        }
                        break;
                }
                eventCode = xpp.next();
            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

        // Only reached when the document ends or the loop is left through break parsing. Parse and
        // IO errors return null above.
        return responseresult;
    }


}
