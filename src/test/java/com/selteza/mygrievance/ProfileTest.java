/*
 * Checks My profile and its update screen, both reached through Home's user menu. My profile is
 * driven through its ActivityController. It is paused and stopped while the update screen is in
 * front, then restarted, so the test sees what a user coming back would see. The checks compare
 * what the screens show with what the service holds for the number. After a refused update, they
 * also check that stored key 5 keeps the old name.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.MyprofileActivity;
import com.selteza.mygrievance.Activity.UpdateProfileMainActivity;

import grievance.standin.GrievanceService;
import nic.org.mygrievance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: my profile and updating it (issue 15). */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Home's user menu, its profile entry: My profile, kept with its controller so it can come back. */
    private ActivityController<MyprofileActivity> myProfile(HomeActivity home) {
        // The user icon opens the popup held in home's popupWindowRight field, and its profile
        // entry starts My profile.
        home.findViewById(R.id.user).performClick();
        home.popupWindowRight.getContentView().findViewById(R.id.layoutProfile).performClick();
        // setup runs create, start and resume on the started intent, so the screen is fully shown
        // when it is returned.
        return Robolectric.buildActivity(MyprofileActivity.class, nextStarted()).setup();
    }

    /** My profile's update button: the update screen, once its country, state and district are selected. */
    private UpdateProfileMainActivity updateScreen(MyprofileActivity profile) {
        profile.findViewById(R.id.update).performClick();
        UpdateProfileMainActivity update = follow();
        // districtCode stays empty until the district is selected, which is the last of the
        // chained picks.
        waitUntil(() -> !update.districtCode.isEmpty());
        return update;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void updatedNameAndAddressLineAreShownByMyProfileAndHeldByTheService() {
        String mobile = newMobile();
        ActivityController<MyprofileActivity> screen = myProfile(signedInUser(mobile, "Secret@123"));
        MyprofileActivity profile = screen.get();
        assertEquals("Asha Verma", text(profile, R.id.txtName));
        // The location shows country and state joined by a comma with no space.
        assertEquals("India,Delhi", text(profile, R.id.txtLoc));

        UpdateProfileMainActivity update = updateScreen(profile);
        // My profile is paused and stopped as it would be under the update screen, so the later
        // restart takes the same path as a real return.
        screen.pause().stop();
        assertEquals("Asha Verma", text(update, R.id.edname));
        // The update form starts from the stored profile, with New Delhi as the preselected
        // district.
        assertEquals("New Delhi", text(update, R.id.spnerdis));
        type(update, R.id.edname, "Asha Kumari");
        type(update, R.id.edadrs2, "Ring Road");
        // The current password must be given for the update to be accepted.
        type(update, R.id.edpassword, "Secret@123");
        update.findViewById(R.id.imgupdate).performClick();
        waitUntil(update::isFinishing);
        assertEquals("Updated Successfully", toast());

        // The same My profile object is brought back without being rebuilt, so the new values must
        // come from its restart and resume.
        screen.restart().start().resume();
        assertEquals("Asha Kumari", text(profile, R.id.txtName));
        assertEquals("India,Delhi", text(profile, R.id.txtLoc));
        // The address shows five lines joined by newlines: the unchanged first address line, the
        // new second line, then the remaining stored lines and the pin.
        assertEquals("House 1\nRing Road\nNew Delhi\nNew Delhi\n110001", text(profile, R.id.txtAdd));
        assertEquals("Asha Kumari", service().user(mobile).name);
        assertEquals("Ring Road", service().user(mobile).address2);
        // The district code stays 0701 because no other district was picked.
        assertEquals("0701", service().user(mobile).districtCode);
    }

    /** A signed-in user whose stored place the stand-in holds as given: the update screen opened from My profile. */
    private UpdateProfileMainActivity updateScreenOfUserIn(String country, String state, String district) {
        String mobile = newMobile();
        service().addUser(mobile, "Secret@123", "Asha Verma", mobile + "@example.org");
        // The place is set on the user before signIn, and the later assertions depend on the
        // screens loading this place.
        GrievanceService.User user = service().user(mobile);
        user.countryName = country;
        user.stateName = state;
        user.districtName = district;
        return updateScreen(myProfile(signIn(mobile, "Secret@123")).get());
    }

    @Test
    public void storedStateAndDistrictLastInTheirListsAreSelected() {
        UpdateProfileMainActivity update = updateScreenOfUserIn("India", "Tamil Nadu", "Madurai");
        assertEquals("Tamil Nadu", text(update, R.id.spnerste));
        // The state code 33 is the first two digits of Madurai's district code 3303.
        assertEquals("33", update.stateCode);
        assertEquals("Madurai", text(update, R.id.spnerdis));
        assertEquals("3303", update.districtCode);
    }

    @Test
    public void storedCountryLastInItsListIsSelectedAndHidesStateAndDistrict() {
        UpdateProfileMainActivity update = updateScreenOfUserIn("Sri Lanka", "", "");
        assertEquals("Sri Lanka", text(update, R.id.spnercout));
        // Sri Lanka has code 004, and a country with no states hides the state row.
        assertEquals("004", update.countryCode);
        assertEquals(View.GONE, update.findViewById(R.id.layerstate).getVisibility());
    }

    @Test
    public void wrongPasswordIsNotAcceptedAndTheStoredProfileStays() {
        String mobile = newMobile();
        UpdateProfileMainActivity update = updateScreen(myProfile(signedInUser(mobile, "Secret@123")).get());
        type(update, R.id.edname, "Asha Kumari");
        type(update, R.id.edpassword, "Wrong@123");
        update.findViewById(R.id.imgupdate).performClick();
        // The refusal arrives as a toast, trailing space included, and the test waits for it
        // rather than assuming it is there.
        waitUntil(() -> "Wrong Password ".equals(toast()));
        assertFalse(update.isFinishing());
        // Both the signed-in name under stored key 5 and the service's record keep the old name.
        assertEquals("Asha Verma", stored(5));
        assertEquals("Asha Verma", service().user(mobile).name);
    }
}
