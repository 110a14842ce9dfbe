/*
 * Shows the signed-in user's grievances split into pending and closed tabs, after checking that
 * the caller passed the same value that preferences hold, encrypted, under one key. onCreate reads
 * and decrypts the user data from SharedPreferences, then posts a single Volley request through a
 * custom SSL socket factory. The response and error listeners get this activity and the progress
 * dialog. parseSessionResponse first runs parseGrievances, which SAX-parses the rows, fills the
 * parallel arrays, counts and lists, stores the latest session id and rebuilds the pager and tab
 * labels. It then pull-parses for a Message element that can clear the stored session and open the
 * login screen. Two popup menus give navigation and profile actions, and parseLogoutMessage
 * handles the logout reply the same way.
 */
package com.selteza.mygrievance.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.PopupHelper;
import app.grievance.handlers.StatusLogoutListener;
import app.grievance.handlers.StatusCancelListener;
import app.grievance.handlers.StatusDetailsResponseListener;
import app.grievance.handlers.StatusDetailsErrorListener;
import app.grievance.handlers.StatusUserCodeRequest;
import app.grievance.handlers.StatusHomeClickListener;
import app.grievance.handlers.StatusLodgeClickListener;
import app.grievance.handlers.StatusDismissClickListener;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.GrievanceItem;
import app.fragments.PendingViewsFragment;
import app.fragments.CompletedViewsFragment;
import app.models.GrievanceSummary;
import app.models.ClosedGrievanceSummary;
import app.models.CryptoHelper;
import app.models.FragmentListPagerAdapter;
import app.models.SslContextFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.selteza.mygrievance.Model.APIController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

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
 * Acts as its own click listener for the popup icon, the user icon and the user-name text. The
 * state that network parsing fills in lives in public fields, which the listener objects built
 * with this activity can reach.
 */
public class StatusActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in onCreate on a HurlStack that uses the socket factory from objSSLSecurity; the
     * grievance-details request is added to it there.
     */
    public RequestQueue requestQueue;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SharedPreferences prefs;
    /**
     * Each is read from preferences and decrypted. grvId is later overwritten by parseGrievances
     * with the session id of the last non-null row, then encrypted back under the same key.
     */
    public String userCode, userName, grvId;
    /**
     * Parallel arrays: index n in each holds the status, diary date, registration number and
     * feedback of the same row, and each is sized to the parsed row count.
     */
    public String[] sts, dates, regNos, feedbacks;
    /**
     * i1 holds the popup icon (R.id.imgPopupstatus) and is the anchor for both popup windows; i2
     * holds the user icon.
     */
    public ImageView i1, i2;
    public TextView tvUserName;
    /**
     * Replaced by a new window on every tap of the popup icon.
     */
    public PopupWindow pwindo;
    /**
     * Holds the rows from the most recent parseGrievances call, or null before any parse.
     */
    public List<GrievanceItem> taskList = null;
    /**
     * Filled by parseGrievances from each row's status and shown as the numbers on the two custom
     * tab views.
     */
    public Integer pendingCount = 0, completedCount = 0;
    /**
     * Both lists start empty in onCreate and are replaced with fresh lists on each successful
     * parse.
     */
    public List<GrievanceSummary> pendingList;
    public List<ClosedGrievanceSummary> completedList;
    /**
     * Results of getSvaluue calls on this field serve as every preference key and as the second
     * argument to encrypt and decrypt in this class.
     */
    public APIController ac = new APIController();
    public LinearLayout layoutProfile, layoutPass, layoutLogout;
    /**
     * Every value this class stores or reads under the getSvaluue keys goes through encrypt or
     * decrypt, always with getSvaluue(2) as the second argument.
     */
    public CryptoHelper objEncryption = new CryptoHelper();
    /**
     * Supplies the SSL socket factory that onCreate passes to the HurlStack.
     */
    public SslContextFactory objSSLSecurity = new SslContextFactory();

    /**
     * Sends each tap by view id: the popup icon builds and shows the navigation popup, while both
     * the user icon and the user-name text open showProfileMenu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPopupstatus:
                // Home,Lodge grievance,Dismiss
                LayoutInflater layoutInflater00 = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the popup's size comes from the WRAP_CONTENT
                // values given to the PopupWindow.
                View popUpView00 = layoutInflater00.inflate(
                        R.layout.popup_dialog, null);
                pwindo = new PopupWindow(popUpView00,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                PopupHelper.preparePopup(pwindo);
                pwindo.setOutsideTouchable(true);
                pwindo.setAnimationStyle(R.style.popupanimation);
                // Drops the window just below the popup icon, shifted 15 pixels down and not
                // shifted sideways.
                pwindo.showAsDropDown(i1, 0, 15);
                LinearLayout linearLayout1 = (LinearLayout) popUpView00.findViewById(R.id.layout1);
                LinearLayout linearLayout2 = (LinearLayout) popUpView00.findViewById(R.id.layout2);
                LinearLayout linearLayout3 = (LinearLayout) popUpView00.findViewById(R.id.layout3);
                // Each row gets its own listener object built with this activity, so the listener
                // can act on it (navigate, or close the popup) when the row is tapped.
                linearLayout1.setOnClickListener(new StatusHomeClickListener(this));
                linearLayout2.setOnClickListener(new StatusLodgeClickListener(this));
                linearLayout3.setOnClickListener(new StatusDismissClickListener(this));
                break;


            case R.id.userstatus:
                // My Profile,Change Password,LogOut
                showProfileMenu();
                break;

            // Tapping the user-name text opens the same menu as tapping the user icon.
            case R.id.tvFrgtText1:
                showProfileMenu();
                break;
        }
    }

    /**
     * Loads the screen only when the intent extra matches the stored value; otherwise the activity
     * finishes at once and sends no request. On a match it restores user data, wires the clicks
     * and starts the grievance-details request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        // The tabs are linked before any adapter exists; they are filled in later, when
        // setupViewPager sets the adapter after the response arrives.
        tabLayout.setupWithViewPager(viewPager);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        String a1;
        Bundle b = getIntent().getExtras();
        // The extra and the stored value are both looked up under getSvaluue(17). The stored one
        // is decrypted first, so the comparison is between plain values.
        a1 = b.getString(ac.getSvaluue(17));

        String sss = prefs.getString(ac.getSvaluue(17), "");
        sss = objEncryption.decrypt(sss, ac.getSvaluue(2));

        // Example: if a caller passes a value that differs from the decrypted preference
        // (including after logout has blanked that preference), the else branch closes this
        // screen.
        if (a1.equals(sss)) {
            userCode = prefs.getString(ac.getSvaluue(4), "");
            userCode = objEncryption.decrypt(userCode, ac.getSvaluue(2));

            i1 = (ImageView) findViewById(R.id.imgPopupstatus);
            i2 = (ImageView) findViewById(R.id.userstatus);
            tvUserName = (TextView) findViewById(R.id.tvFrgtText1);

            userName = prefs.getString(ac.getSvaluue(5), "");
            userName = objEncryption.decrypt(userName, ac.getSvaluue(2));

            tvUserName.setText(userName);
            // Read from the same key that the launch check used; parseGrievances later replaces it
            // with the session id from the response.
            grvId = prefs.getString(ac.getSvaluue(17), "");
            grvId = objEncryption.decrypt(grvId, ac.getSvaluue(2));

            i1.setOnClickListener(this);
            i2.setOnClickListener(this);
            tvUserName.setOnClickListener(this);
            // Empty lists are in place before the response arrives.
            pendingList = new ArrayList<>();
            completedList = new ArrayList<>();

            try {
                requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, objSSLSecurity.createSslSocketFactory()));
            } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            }
            StringBuilder route = new StringBuilder();
            // Builds the request address ending in the /getGrievanceDetails route.
            String getGrievanceDetails = PopupHelper.buildUrl(ac, 0, route, "/getGrievanceDetails");
            // The dialog is not cancelable, so the user cannot dismiss it by tapping. It is handed
            // to both the response and the error listener, which keep the reference past the end
            // of onCreate.
            ProgressDialog pDialog = new ProgressDialog(this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Volley's Request.Method.POST has the value 1, so this request is sent as a POST.
            Request postReq = new StatusUserCodeRequest(this, 1,
                    getGrievanceDetails, new StatusDetailsResponseListener(this, pDialog), new StatusDetailsErrorListener(this, pDialog));
            // With caching off, each opening of this screen fetches fresh data rather than a
            // stored reply.
            postReq.setShouldCache(false);
            // The first attempt waits 120000 ms. One retry is allowed, and the 1f backoff
            // multiplier raises its timeout to 120000 + 120000 × 1 = 240000 ms, so a request can
            // wait about six minutes in all.
            postReq.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1f));
            requestQueue.add(postReq);
        } else {
            finish();
        }
    }

    /**
     * Parses the details XML with a SAX handler, turns its rows into parallel arrays and status
     * lists, saves the last row's session id and rebuilds the pager and tab labels. Any exception,
     * from parsing or from the loops, ends the method quietly and leaves the fields already
     * assigned as they are.
     */
    public void parseGrievances(String xmlStr) {
        try {
            BufferedReader bufferedReader = null;
            bufferedReader = new BufferedReader(new StringReader(xmlStr));
            InputSource inputSource = null;
            inputSource = new InputSource(bufferedReader);
            XMLReader xr;
            ComplaintXmlHandler complaintXmlHandler = new ComplaintXmlHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                // Turns off external general and parameter entities and asks for secure
                // processing. If the factory rejects a feature, the catch below lets parsing go on
                // without it.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            } catch (ParserConfigurationException | SAXNotSupportedException | SAXNotRecognizedException ex) {
                // parsing goes on without the hardening features
            }
            SAXParser parser = factory.newSAXParser();
            xr = parser.getXMLReader();
            xr.setContentHandler(complaintXmlHandler);
            xr.parse(inputSource);
            // The handler collects its rows into its rows field while parsing. A null list skips
            // all array, list, preference and UI updates.
            List<GrievanceItem> result = complaintXmlHandler.rows;
            taskList = result;
            if (result != null) {
                // Index i moves forward only for non-null rows, so a null row leaves no gap in the
                // middle; any unused slots stay at the end.
                sts = new String[result.size()];
                regNos = new String[taskList.size()];
                dates = new String[taskList.size()];
                feedbacks = new String[taskList.size()];
                int i = 0;
                for (GrievanceItem g : taskList) {
                    if (g != null) {
                        sts[i] = g.status;
                        dates[i] = g.diaryDate;
                        regNos[i] = g.registrationNo;
                        feedbacks[i] = g.feedback;
                        // Each row overwrites grvId, so the session id of the last non-null row
                        // wins. Example: rows with session ids s1 then s2 leave s2.
                        grvId = g.sessionId;
                        // The match is exact and case-sensitive, and every other status counts as
                        // completed. Example: statuses Pending, closed, Pending give pendingCount
                        // 2 and completedCount 1.
                        if (g.status.equals("Pending")) {
                            pendingCount = pendingCount + 1;
                        } else {
                            completedCount = completedCount + 1;
                        }
                        i++;
                    }
                }
                pendingList = new ArrayList<>();
                completedList = new ArrayList<>();
                // Rows whose status is exactly "Pending" become GrievanceSummary entries, and rows
                // whose status is exactly "closed" become ClosedGrievanceSummary entries. A status
                // matching neither is added to neither list.
                for (int i1 = 0; i1 < sts.length; i1++) {
                    if (sts[i1].equals("Pending")) {
                        pendingList.add(new GrievanceSummary(
                                dates[i1], sts[i1], regNos[i1], feedbacks[i1]));
                    } else if (sts[i1].equals("closed")) {
                        completedList.add(new ClosedGrievanceSummary(
                                dates[i1], sts[i1], regNos[i1], feedbacks[i1]));
                    }
                }
                // Stores the new session id, encrypted, under the key that onCreate checks and
                // that the profile and password menu items read when tapped.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ac.getSvaluue(17), objEncryption.encrypt(grvId, ac.getSvaluue(2)));
                // commit writes the change to preferences at once on this thread, before the UI is
                // rebuilt.
                editor.commit();
                // The pager must get its adapter first, because the tabs come from the adapter's
                // pages. Only then do getTabAt(0) and getTabAt(1) find tabs for updateTabLabels to
                // decorate.
                setupViewPager(viewPager);
                updateTabLabels();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces each tab's default title with an inflated custom_tab view. The tab1 text view shows
     * the count and the tab2 text view shows the label. Example: pendingCount 3 and completedCount
     * 5 give "3" with "PENDING" and "5" with "CLOSED".
     */
    public final void updateTabLabels() {
        LinearLayout tabHome = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custome_tab, null);
        TextView txtDayName = (TextView) tabHome.findViewById(R.id.tab1);
        TextView txtDate = (TextView) tabHome.findViewById(R.id.tab2);
        txtDate.setText("PENDING");
        txtDayName.setText(Integer.toString(pendingCount));
        // Index 0 is the pending tab because setupViewPager adds the pending fragment first.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(tabHome);
        LinearLayout tabFriday = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custome_tab, null);
        TextView txtDayName1 = (TextView) tabFriday.findViewById(R.id.tab1);
        TextView txtDate1 = (TextView) tabFriday.findViewById(R.id.tab2);
        txtDate1.setText("CLOSED");
        txtDayName1.setText(Integer.toString(completedCount));
        // Index 1 matches the closed fragment, the second one added.
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        tab1.setCustomView(tabFriday);
    }

    /**
     * Creates a new adapter on each call, so every successful parse replaces the previous pages.
     * The order in which fragments are added fixes the tab indexes that updateTabLabels uses.
     */
    public final void setupViewPager(ViewPager viewPager) {
        // the activity's support fragment manager
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // The fragments are built with no arguments; nothing here passes the lists to them
        // directly.
        PendingViewsFragment pendingFragment = new PendingViewsFragment();
        adapter.fragments.add(pendingFragment);
        adapter.fragmentTitles.add("PENDING");
        CompletedViewsFragment closedFragment = new CompletedViewsFragment();
        adapter.fragments.add(closedFragment);
        adapter.fragmentTitles.add("CLOSED");
        // Setting the adapter fills the tabs linked in onCreate, with one tab per fragment, titled
        // from fragmentTitles.
        viewPager.setAdapter(adapter);
    }

    /**
     * Runs on return to this screen. If the decrypted value under getSvaluue(4) is empty, the
     * activity finishes. If the "rrvalue" flag equals "a", the flag is cleared and the activity
     * finishes. Otherwise the user name and grvId are reloaded from preferences.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        String str = prefs.getString(ac.getSvaluue(4), "");
        str = objEncryption.decrypt(str, ac.getSvaluue(2));
        if (!str.equals("")) {
            // "rrvalue" is stored in plain text, unlike the keys that go through getSvaluue and
            // encryption.
            String abc = prefs.getString("rrvalue", "");
            if (!abc.equals("a")) {
                String name = prefs.getString(ac.getSvaluue(5), "");
                name = objEncryption.decrypt(name, ac.getSvaluue(2));
                tvUserName.setText(name);
                grvId = prefs.getString(ac.getSvaluue(17), "");
                grvId = objEncryption.decrypt(grvId, ac.getSvaluue(2));
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                // The flag is blanked before finishing, so a single "a" closes this screen only
                // once.
                editor.putString("rrvalue", "");
                editor.commit();
                finish();
            }
        } else {
            // Reached when the stored value under getSvaluue(4) decrypts to an empty string, such
            // as after the logout branches have blanked it.
            finish();
        }
    }

    //////////////// Profile menu for Status activity ////////////////
    public PopupWindow popupWindow;

    /**
     * Builds the right-hand popup the same way as the navigation popup, then wires its three rows.
     * Profile and change-password start their screens, and logout asks for confirmation.
     */
    public final void showProfileMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_dialog_right, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        PopupHelper.preparePopup(popupWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupanimation);
        // Anchored to the same popup icon as the left popup but shifted 600 pixels to the right
        // and 15 down.
        popupWindow.showAsDropDown(i1, 600, 15);
        layoutProfile = (LinearLayout) popupView.findViewById(R.id.layoutProfile);
        layoutPass = (LinearLayout) popupView.findViewById(R.id.layoutPass);
        layoutLogout = (LinearLayout) popupView.findViewById(R.id.layoutLogout);
        layoutProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(StatusActivity.this, MyprofileActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra is the value stored under getSvaluue(17), decrypted when tapped, so it
                // carries whatever session id the last parse saved.
                i.putExtra(ac.getSvaluue(17), objEncryption.decrypt(prefs.getString(ac.getSvaluue(17), ""), ac.getSvaluue(2)));
                startActivity(i);
                popupWindow.dismiss();
            }
        });
        layoutPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(StatusActivity.this, ChangePassword.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra(ac.getSvaluue(17), objEncryption.decrypt(prefs.getString(ac.getSvaluue(17), ""), ac.getSvaluue(2)));
                startActivity(i);
                popupWindow.dismiss();
            }
        });
        layoutLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatusActivity activity = StatusActivity.this;
                // logout confirmation dialog: not cancelable, Yes logs out, No closes it
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle("Do you want to logout?");
                // The dialog's buttons get listener objects built with this activity, so they can
                // act on it when chosen.
                builder.setPositiveButton("Yes", new StatusLogoutListener(activity));
                builder.setNegativeButton("No", new StatusCancelListener(activity));
                builder.show();
                // The menu closes as soon as the dialog is shown, whichever button is later
                // picked.
                popupWindow.dismiss();
            }
        });
    }

    // Parses the logout response and acts on its message
    public String parseLogoutMessage(String resultStr) {
        // Holds the name of the last start or end tag seen, so TEXT events can tell whether they
        // belong to a Message element.
        String curStr = "";
        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();

            parser.setInput(new StringReader(resultStr));
            int eventType = parser.getEventType();

            // The first TEXT event that follows a Message tag decides the outcome, and every
            // branch for it returns. Later parts of the document are not read after that.
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        curStr = parser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        curStr = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        String atrVal = parser.getText();

                        // A TEXT event seen before any tag leaves curStr as "" and is skipped.
                        if (curStr.compareTo("Message") == 0) {
                            String str = atrVal;
                            // The compare is exact, including the trailing space, so a reply
                            // without that space falls through to the final else.
                            if (str.compareTo("User Loged Out Successfully ") == 0) {
                                Toast.makeText(StatusActivity.this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                // Every recognised message clears the same set: the boolean under
                                // getSvaluue(3) becomes false and the strings under getSvaluue(4)
                                // through getSvaluue(17) become "", which is 15 entries in all.
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);

                            } else if (str.compareTo("User is already loged out") == 0) {
                                // An already-logged-out reply shows the same toast as a normal
                                // logout and clears the same entries.
                                Toast.makeText(StatusActivity.this, "User loged out successfully.", Toast.LENGTH_SHORT).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);
                            } else if (str.compareTo("Session Expired") == 0) {
                                // A session-expired reply shows a timeout toast through the
                                // application context before it clears the stored session.
                                Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);
                            } else if (str.compareTo("invalid request") == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);
                            } else {
                                // An unknown message is shown as it arrives. The method returns
                                // without clearing preferences or finishing, so the user stays on
                                // this screen.
                                Toast.makeText(StatusActivity.this, str, Toast.LENGTH_SHORT).show();
                                return sessionStr;
                            }
                            // Reached only by the four recognised messages, after LoginActivity
                            // has been started.
                            finish();
                            return sessionStr;
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                eventType = parser.next();

            }
        } catch (XmlPullParserException e) {
            // A malformed document or a read error makes the method return null, with no toast and
            // no preference change.
            return null;
        } catch (IOException e) {
            return null;
        }
        return sessionStr;
    }

    // Parses the grievance details response and acts on its session message
    public String sessionStr, status;

    /**
     * Runs parseGrievances on the same string first, so the tabs are filled even when a session
     * message follows. Then a second pull parse looks for Message text. It returns the status
     * field, or null if the pull parse fails.
     */
    public String parseSessionResponse(String resultStr) {
        String curStr = "";
        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            // parseGrievances handles its own exceptions, so a SAX failure there does not stop the
            // pull parse below.
            parseGrievances(resultStr);
            parser.setInput(new StringReader(resultStr));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // curStr changes only on start tags here, not on end tags.
                        curStr = parser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        String atrVal = parser.getText();

                        if (curStr.compareTo("Message") == 0) {
                            String str = atrVal;
                            // Only these two messages clear the stored session, open LoginActivity
                            // and finish this activity.
                            if (str.compareTo("Session Expired") == 0) {
                                Toast.makeText(getApplicationContext(), "Connection Timeout.!", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);
                            } else if (str.compareTo("invalid request") == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid request!", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(ac.getSvaluue(3), false);//1
                                editor.putString(ac.getSvaluue(4), "");//2
                                editor.putString(ac.getSvaluue(5), "");//3
                                editor.putString(ac.getSvaluue(6), "");//4
                                editor.putString(ac.getSvaluue(7), "");//5
                                editor.putString(ac.getSvaluue(8), "");//6
                                editor.putString(ac.getSvaluue(9), "");//7
                                editor.putString(ac.getSvaluue(10), "");//8
                                editor.putString(ac.getSvaluue(11), "");//9
                                editor.putString(ac.getSvaluue(12), "");//10
                                editor.putString(ac.getSvaluue(13), "");//11
                                editor.putString(ac.getSvaluue(14), "");//12
                                editor.putString(ac.getSvaluue(15), "");//13
                                editor.putString(ac.getSvaluue(16), "");//14
                                editor.putString(ac.getSvaluue(17), "");//15
                                editor.commit();
                                Intent intentlog = new Intent(StatusActivity.this, LoginActivity.class);
                                intentlog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentlog);
                            } else {
                                // any other message is only shown; parsing continues
                                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
                                // Resetting curStr means any further text events inside the same
                                // Message element are not shown again. The break leaves only the
                                // switch, so parsing continues and any later Message element is
                                // handled in turn.
                                curStr = "";
                                break;
                            }
                            // Reached only after one of the two session-ending branches; the
                            // method returns at once without reading the rest of the document.
                            finish();
                            return status;
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                eventType = parser.next();

            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or read error returns null, but the grievance data that parseGrievances
            // already applied remains on screen.
            return null;
        }
        // Reached when no Message ended the session; the status field is returned unchanged by
        // this method.
        return status;
    }


}
