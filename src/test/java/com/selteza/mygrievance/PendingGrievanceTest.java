/*
 * Follows a grievance from lodging to its detail screen: sign in, lodge a grievance with a PDF,
 * open the first pending row of the status screen, then use the detail's PDF download and reminder
 * form. Before each test, shared storage is marked mounted and a Downloads folder is made, because
 * the saved PDF is looked for there. The package-visible static helpers lodge, tapRow and text
 * carry the flow from Home to a loaded detail screen. At each step they wait for the screen's data
 * to appear before going on.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.StatusActivity;
import com.selteza.mygrievance.Activity.SubviewSatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.models.FragmentListPagerAdapter;
import grievance.standin.GrievanceService;
import nic.org.mygrievance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: a pending grievance, its reminder and its document (issue 13). */
@RunWith(AppTestRunner.class)
public class PendingGrievanceTest {

    /**
     * The bytes written as the lodged PDF; the saved download must match them exactly.
     */
    static final byte[] PDF = "%PDF-1.4 lodged with the grievance %%EOF".getBytes();
    /**
     * The Downloads folder for the current test, set before each test runs.
     */
    private File downloads;

    @Before
    public void deviceWithStorage() {
        downloads = deviceDownloads();
    }

    /** A device has its shared storage mounted and a Downloads folder. */
    static File deviceDownloads() {
        // Marks shared storage as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs creates the folder if it is missing; its result is ignored because a folder that
        // already exists serves equally well.
        downloads.mkdirs();
        return downloads;
    }

    @Test
    public void pendingGrievanceShowsItsTextTakesAReminderAndSavesItsPdf() throws IOException {
        String mobile = newMobile();
        SubviewSatus detail = openPending(mobile, "No water supply since Monday");
        GrievanceService.Grievance lodged = service().grievances(mobile).get(0);
        assertEquals("No water supply since Monday", text(detail, R.id.tvgrievance));
        // Views are checked by what they show, not by their ids: tvsatus holds the registration
        // number and tvregno the status word.
        assertEquals(lodged.regNo, text(detail, R.id.tvsatus));
        assertEquals("Pending", text(detail, R.id.tvregno));
        // The date shown is the diary date the service recorded for the grievance.
        assertEquals(lodged.diaryDate, text(detail, R.id.tvsdate));
        // Position 0 of the Central Govt. ministries, which lodge chooses, is the Ministry of
        // Railways.
        assertEquals("Lodged Grievance to Ministry of Railways", text(detail, R.id.tvsdeptmnt));
        // The session value under stored key 17 is still accepted by the service after the detail
        // screen has loaded.
        assertTrue(service().sessionActive(stored(17)));
        // The download area is visible because the grievance was lodged with a PDF.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.forPdfDownload1).getVisibility());

        detail.findViewById(R.id.getPdf).performClick();
        // Robolectric records the permission request but does not answer it. The test therefore
        // grants exactly what was asked and calls onRequestPermissionsResult itself with request
        // code 10.
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        detail.onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // The PDF is saved as grievance.pdf in Downloads, byte for byte the same as the lodged
        // one.
        assertArrayEquals(PDF, Files.readAllBytes(new File(downloads, "grievance.pdf").toPath()));

        // imgconfm1 opens the reminder form and imgconfm11 sends it.
        detail.findViewById(R.id.imgconfm1).performClick();
        type(detail, R.id.edrmdrtext, "Please restore it soon");
        detail.findViewById(R.id.imgconfm11).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("Reminder Recieved \nSuccessfully for\n" + lodged.regNo, toast());
        // Exactly one reminder is held, and it has the typed text.
        assertEquals(List.of("Please restore it soon"), service().grievances(mobile).get(0).reminders);
        // Sending the reminder leaves the session active.
        assertTrue(service().sessionActive(stored(17)));
    }

    /**
     * The remark is checked before sending: an empty remark, text containing '!' and a lone '#'
     * are each refused with a toast. Cancel must then restore the details and store nothing.
     */
    @Test
    public void reminderRemarkIsCheckedAndCancelReturnsToTheDetails() throws IOException {
        String mobile = newMobile();
        SubviewSatus detail = openPending(mobile, "Pension not credited");
        detail.findViewById(R.id.imgconfm1).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layou1122).getVisibility());
        detail.findViewById(R.id.imgconfm11).performClick();
        assertEquals("Please enter remark.", toast());
        type(detail, R.id.edrmdrtext, "Please restore it soon!");
        detail.findViewById(R.id.imgconfm11).performClick();
        assertEquals("Special charecter is not allowed in reminder message.!", toast());
        // The same toast text was just shown, so the recorded toasts are cleared and the next
        // check can only pass on a new toast.
        ShadowToast.reset();
        type(detail, R.id.edrmdrtext, "#");
        detail.findViewById(R.id.imgconfm11).performClick();
        assertEquals("Special charecter is not allowed in reminder message.!", toast());
        detail.findViewById(R.id.imgcancel11).performClick();
        // Cancel hides the reminder form and shows the detail scroll view again, without leaving
        // the screen.
        assertEquals(View.GONE, detail.findViewById(R.id.layou1122).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrol11).getVisibility());
        assertFalse(detail.isFinishing());
        assertTrue(service().grievances(mobile).get(0).reminders.isEmpty());
    }

    @Test
    public void deniedStorageAccessIsToldAndNothingIsSaved() throws IOException {
        SubviewSatus detail = openPending(newMobile(), "Passport delayed");
        // btnpdf, like getPdf, first asks for storage permission; here the request is answered
        // with a denial.
        detail.findViewById(R.id.btnpdf).performClick();
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        detail.onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("You have denied some permissions", toast());
        // No grievance.pdf may appear in Downloads after a denial.
        assertFalse(new File(downloads, "grievance.pdf").exists());
    }

    private static SubviewSatus openPending(String mobile, String grievance) throws IOException {
        // Signs in, lodges the given text and opens the first row of the pending tab, index 0.
        return tapRow(lodge(signedInUser(mobile, "Secret@123"), grievance), 0);
    }

    /** Lodges a grievance with PDF on the lodge screen opened from Home; returns the status screen it opens. */
    static StatusActivity lodge(HomeActivity home, String grievance) throws IOException {
        home.findViewById(R.id.imgLodge).performClick();
        LodgeGriActivity lodge = follow();
        // Department type 0, Central Govt., fills the edMinistry adapter, which is waited for
        // before the drop-down is shown.
        lodge.findViewById(R.id.edDept).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        AutoCompleteTextView ministry = lodge.findViewById(R.id.edMinistry);
        waitUntil(() -> ministry.getAdapter() != null && ministry.getAdapter().getCount() > 0);
        ministry.showDropDown();
        // The drop-down is the latest popup window, and its content view is the ministry list; row
        // 0 is clicked.
        ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        // what the file picker puts in the field: the chosen file's path
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lodged.pdf");
        // The PDF is written into the app's files folder before its path goes into the pdf field.
        Files.write(pdf.toPath(), PDF);
        type(lodge, R.id.pdf, pdf.getPath());
        type(lodge, R.id.edSub, grievance);
        lodge.findViewById(R.id.btnSubmit).performClick();
        // Submitting starts the status screen, which follow returns.
        return follow();
    }

    /** Taps the first row of the status screen's tab (0 pending, 1 closed); returns the screen it opens, loaded. */
    static <T extends Activity> T tapRow(StatusActivity status, int tab) {
        // The pager's adapter may be set later than the screen opens, so the tab and fragments are
        // touched only after it exists.
        waitUntil(() -> status.viewPager.getAdapter() != null);
        status.tabLayout.getTabAt(tab).select();
        // Idling the main looper lets the selected tab's fragment create its view before listView
        // is looked up in it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((FragmentListPagerAdapter) status.viewPager.getAdapter()).fragments.get(tab)
                .getView().findViewById(R.id.listView);
        // The row is built by the adapter rather than taken from the laid-out list, so only a
        // listener attached in getView can react to this click on its relative child.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.relative).performClick();
        T detail = follow();
        // A non-empty tvgrievance marks the opened screen as loaded, so whatever type T is, that
        // screen must have this view.
        waitUntil(() -> text(detail, R.id.tvgrievance).length() > 0);
        return detail;
    }

    /**
     * Reads a TextView's text as a String; the cast fails if the id is not a TextView on that
     * screen.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
