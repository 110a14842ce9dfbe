/*
 * openClosed signs in a new user, lodges one grievance, closes it at the service with a remark and
 * a reply document, and opens it from the status list. The tests then check the shown remark, that
 * both documents land in the downloads folder byte for byte, and that a document name climbing out
 * of downloads writes nothing. They also check that feedback is sent and stored, or hidden when
 * the grievance's feedback flag says it was already given. Before each test, downloads is set up
 * and write permission is granted.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static com.selteza.mygrievance.PendingGrievanceTest.lodge;
import static com.selteza.mygrievance.PendingGrievanceTest.tapRow;
import static com.selteza.mygrievance.PendingGrievanceTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.RadioGroup;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.SubViewStatus2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import grievance.standin.GrievanceService;
import nic.org.mygrievance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job: a closed grievance, its feedback and its documents (issue 14). */
@RunWith(AppTestRunner.class)
public class ClosedGrievanceTest {

    /**
     * The bytes the service returns as the reply document; the saved file must match them exactly.
     */
    private static final byte[] REPLY = "%PDF-1.4 the officer's reply %%EOF".getBytes();
    /**
     * Reassigned before every test by deviceWithStorage.
     */
    private File downloads;

    /**
     * Runs before every test, so each save has a downloads folder from
     * PendingGrievanceTest.deviceDownloads and the permission check passes.
     */
    @Before
    public void deviceWithStorage() {
        // storage as a device has it, and here the storage access granted
        downloads = PendingGrievanceTest.deviceDownloads();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void closedGrievanceShowsTheRemarkSavesTheReplyAndTakesFeedback() throws IOException {
        String mobile = newMobile();
        // asksFeedback true leaves the flag as closeGrievance set it, so the feedback controls
        // stay shown.
        SubViewStatus2 detail = openClosed(mobile, "reply.pdf", true);
        String regNo = service().grievances(mobile).get(0).regNo;
        assertEquals("Water supply restored on Friday", text(detail, R.id.tvremark));
        // On this screen tvregno shows the status, so the registration number is taken from the
        // service instead.
        assertEquals("closed", text(detail, R.id.tvregno));

        // getPdf2 saves the closing reply and getPdf1 the lodged grievance's document. Each file
        // is read straight after the click, with no wait.
        detail.findViewById(R.id.getPdf2).performClick();
        assertArrayEquals(REPLY, Files.readAllBytes(new File(downloads, "reply.pdf").toPath()));
        detail.findViewById(R.id.getPdf1).performClick();
        assertArrayEquals(PendingGrievanceTest.PDF, Files.readAllBytes(new File(downloads, "grievance.pdf").toPath()));

        ((RadioGroup) detail.findViewById(R.id.radioSex)).getChildAt(2).performClick();
        type(detail, R.id.edrmdrtext, "Resolved well and quickly");
        detail.findViewById(R.id.imgsendfeed).performClick();
        // The screen finishes once the feedback reply has been handled; only then are the toast
        // and the service's record checked.
        waitUntil(detail::isFinishing);
        assertEquals("Feedback Recieved \nSuccessfully for\n" + regNo, toast());
        GrievanceService.Grievance closed = service().grievances(mobile).get(0);
        assertEquals("3", closed.rating);
        assertEquals("Resolved well and quickly", closed.feedbackRemark);
        // The flag ends as "N", the same value openClosed sets when feedback should not be asked
        // for.
        assertEquals("N", closed.feedbackFlag);
        // The preference rrvalue must read "a", and the session whose token is stored under index
        // 17 must still be active at the service.
        assertEquals("a", prefs().getString("rrvalue", ""));
        assertTrue(service().sessionActive(stored(17)));
    }

    @Test
    public void closingDocumentNameThatLeavesDownloadsIsRefused() throws IOException {
        // "../outside.pdf" would resolve to the parent of downloads. The test checks that no file
        // appears there and that no toast mentions a download.
        SubViewStatus2 detail = openClosed(newMobile(), "../outside.pdf", true);
        detail.findViewById(R.id.btnpdf2).performClick();
        assertFalse(new File(downloads.getParentFile(), "outside.pdf").exists());
        // String.valueOf turns a missing toast into "null", so contains does not throw.
        assertFalse(String.valueOf(toast()).contains("downloaded"));
    }

    @Test
    public void feedbackIsHiddenWhenTheGrievanceDoesNotAskForIt() throws IOException {
        // With feedback already given, the rating group and layou14 are gone while layou13 stays
        // visible.
        SubViewStatus2 detail = openClosed(newMobile(), "reply.pdf", false);
        assertEquals(View.GONE, detail.findViewById(R.id.radioSex).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layou14).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layou13).getVisibility());
    }

    /** Signs in, lodges, lets an officer close it at the stand-in, opens status from Home and taps the closed row. */
    private static SubViewStatus2 openClosed(String mobile, String documentName, boolean asksFeedback) throws IOException {
        HomeActivity home = signedInUser(mobile, "Secret@123");
        lodge(home, "No water supply since Monday");
        // The only grievance this new number has.
        GrievanceService.Grievance lodged = service().grievances(mobile).get(0);
        // The grievance is closed at the service before the status list is fetched, so the list
        // sees it as closed.
        service().closeGrievance(lodged.regNo, "Water supply restored on Friday", documentName, REPLY);
        if (!asksFeedback) {
            // The service's own object is changed in place, before the status screen loads.
            lodged.feedbackFlag = "N"; // closed with feedback already given
        }
        home.findViewById(R.id.imgStatus).performClick();
        // follow opens the status screen that the Home tap started, and tapRow then opens the
        // row's detail screen.
        return tapRow(follow(), 1);
    }
}
