/*
 * Drives the lodge screen the way a user does, starting from Home's lodge button, and checks both
 * what reaches the service and what the screen says. The department-type picker must be used
 * before the ministry drop-down, because the ministries are only waited for after a type is
 * chosen. Choosing another type afterwards empties the ministry again. Lodged grievances are read
 * back through service().grievances, keyed by the mobile number each test takes from newMobile.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.selteza.mygrievance.Activity.LodgeGriActivity;
import com.selteza.mygrievance.Activity.StatusActivity;

import grievance.standin.GrievanceService.Grievance;
import nic.org.mygrievance.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: lodge a grievance (issue 11). */
@RunWith(AppTestRunner.class)
public class LodgeGrievanceTest {

    /**
     * Signs a user in with the fixed password, taps Home's lodge button and returns the lodge
     * screen that follow yields.
     */
    private static LodgeGriActivity lodgeScreen(String mobile) {
        signedInUser(mobile, "Secret@123").findViewById(R.id.imgLodge).performClick();
        return follow();
    }

    /**
     * Chooses the department type at index which; index 0 is Central Govt., as the first test
     * shows. It returns only once the type dialog has closed and the ministryName array is
     * non-empty, so a ministry can be picked straight after.
     */
    private static void pickDepartmentType(LodgeGriActivity lodge, int which) {
        lodge.findViewById(R.id.edDept).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The adapter builds the item view for the click, and the position is passed as both
        // position and id.
        types.performItemClick(types.getAdapter().getView(which, null, types), which, which);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
                && lodge.ministryName != null && lodge.ministryName.length > 0);
    }

    /** The ministry drop-down, opened by a touch. */
    private static void pickMinistry(LodgeGriActivity lodge, int position) {
        // A touch-down at (1,1) with no meta keys; the assertion below shows that this opens the
        // suggestion popup.
        lodge.edMinistry.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(lodge.edMinistry.isPopupShowing());
        // Idling the main looper runs the popup's queued work once before the selection is set and
        // once after, so performCompletion acts on the chosen row.
        shadowOf(Looper.getMainLooper()).idle();
        lodge.edMinistry.setListSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // performCompletion copies the selected suggestion into the field, and that is the
        // ministry text callers check.
        lodge.edMinistry.performCompletion();
    }

    /**
     * Lodges with position 1 of the Central Govt. ministries. That choice must reach the service
     * as organisation code MIN02, together with the subject and the PDF bytes unchanged.
     */
    @Test
    public void lodgeWithAMinistryAndAPdfStoresItAndOpensTheStatusScreen() throws Exception {
        String mobile = newMobile();
        LodgeGriActivity lodge = lodgeScreen(mobile);

        // "Grievance concerns to": Central Govt. brings the ministries
        pickDepartmentType(lodge, 0);
        assertEquals("Central Govt.", ((EditText) lodge.findViewById(R.id.edDept)).getText().toString());
        pickMinistry(lodge, 1);
        assertEquals("Ministry of Health and Family Welfare", lodge.edMinistry.getText().toString());

        // the PDF, through storage access and the file picker
        byte[] pdf = "%PDF-1.4 a scanned ticket".getBytes("US-ASCII");
        File file = File.createTempFile("ticket", ".pdf");
        file.deleteOnExit();
        Files.write(file.toPath(), pdf);
        // The storage permission is granted before the PDF button is tapped, so the tap opens the
        // file picker taken below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        lodge.findViewById(R.id.pdfimage).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        // markFiles selects the temporary file by its path, and the picker's select button
        // confirms it.
        picker.markFiles(Collections.singletonList(file.getPath()));
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        // The pdf field holds the chosen file's full path.
        assertEquals(file.getPath(), ((EditText) lodge.findViewById(R.id.pdf)).getText().toString());

        type(lodge, R.id.edSub, "The train to Agra was six hours late and no refund was given");
        lodge.findViewById(R.id.btnSubmit).performClick();
        // Submit starts the status screen, and nextStarted gives the intent it was started with.
        Intent status = nextStarted();

        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        // Exactly one grievance is held for this number, so the single submit was sent once.
        List<Grievance> held = service().grievances(mobile);
        assertEquals(1, held.size());
        assertEquals("MIN02", held.get(0).orgCode);
        assertEquals("The train to Agra was six hours late and no refund was given", held.get(0).text);
        assertArrayEquals(pdf, held.get(0).pdf);
        // The success toast ends with the registration number the service assigned, read back from
        // the held grievance.
        assertEquals("Your Grievance Submitted Successfully. Grievance Reg.No. is " + held.get(0).regNo, toast());
        // The lodge screen finishes after a successful submit.
        assertTrue(lodge.isFinishing());
    }

    /**
     * With only a subject typed, submit must stop at the department-type check before any request
     * is made.
     */
    @Test
    public void submitWithoutADepartmentTypeIsToldAndSendsNothing() {
        String mobile = newMobile();
        LodgeGriActivity lodge = lodgeScreen(mobile);
        type(lodge, R.id.edSub, "No water supply for a week");
        lodge.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select type of department.!", toast());
        assertFalse("no request is under way", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(service().grievances(mobile).isEmpty());
    }

    /**
     * Picks type 0 and its first ministry, then type 1. The new type must clear the ministry
     * field, and submit must then stop at the organisation check instead of sending the old
     * ministry.
     */
    @Test
    public void aMinistryEmptiedByAnotherDepartmentTypeIsNotSent() {
        String mobile = newMobile();
        LodgeGriActivity lodge = lodgeScreen(mobile);
        pickDepartmentType(lodge, 0);
        pickMinistry(lodge, 0);
        pickDepartmentType(lodge, 1);
        assertEquals("", lodge.edMinistry.getText().toString());
        type(lodge, R.id.edSub, "The station lift has not worked for a month");
        lodge.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select type of organisation.!", toast());
        assertTrue(service().grievances(mobile).isEmpty());
    }
}
