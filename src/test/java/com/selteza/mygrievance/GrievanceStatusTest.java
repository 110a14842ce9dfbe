/*
 * Checks the status screen that Home's status button opens. statusScreen waits until the view
 * pager has an adapter; count joins a tab's two labels; rows reaches the ListView of the pending
 * or closed fragment. The first test lodges two grievances, closes one at the service, then checks
 * the counts and rows, and the extras sent when a pending row is tapped. The second test shows
 * that a status other than Pending or closed counts under CLOSED but appears in neither list.
 */
package com.selteza.mygrievance;

import static com.selteza.mygrievance.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.mygrievance.Activity.HomeActivity;
import com.selteza.mygrievance.Activity.StatusActivity;
import com.selteza.mygrievance.Activity.SubviewSatus;

import app.fragments.CompletedViewsFragment;
import app.fragments.PendingViewsFragment;
import app.models.FragmentListPagerAdapter;
import nic.org.mygrievance.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: grievance status (issue 12). */
@RunWith(AppTestRunner.class)
public class GrievanceStatusTest {

    private static StatusActivity statusScreen(HomeActivity home) {
        home.findViewById(R.id.imgStatus).performClick();
        StatusActivity status = follow();
        // The adapter is set only once the list reply has arrived, so its presence means the data
        // is loaded.
        waitUntil(() -> status.viewPager.getAdapter() != null);
        return status;
    }

    /**
     * Joins the tab2 label, a space and the tab1 text, for example "PENDING 1".
     */
    private static String count(StatusActivity status, int tab) {
        TabLayout.Tab t = status.tabLayout.getTabAt(tab);
        return ((TextView) t.getCustomView().findViewById(R.id.tab2)).getText() + " "
                + ((TextView) t.getCustomView().findViewById(R.id.tab1)).getText();
    }

    /**
     * Page 0 is the pending fragment, and any other page is the completed one.
     */
    private static ListView rows(StatusActivity status, int page) {
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) status.viewPager.getAdapter();
        return page == 0 ? ((PendingViewsFragment) pages.getItem(0)).listView
                : ((CompletedViewsFragment) pages.getItem(1)).listView;
    }

    private static View row(ListView list, int i) {
        // getChildAt returns laid-out row views, so index 0 is the first row shown.
        return list.getChildAt(i);
    }

    @Test
    public void pendingAndClosedGrievancesAreCountedListedAndAPendingOneOpens() throws IOException {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        PendingGrievanceTest.lodge(home, "Pension not credited for March");
        PendingGrievanceTest.lodge(home, "Passport delivery delayed");
        // Takes the first grievance in the service's list as the pending one and the second as the
        // one to close.
        String pending = service().grievances(mobile).get(0).regNo;
        String closed = service().grievances(mobile).get(1).regNo;
        // Closed with an empty document name and no bytes, before the status screen fetches the
        // list.
        service().closeGrievance(closed, "Passport delivered", "", null);

        StatusActivity status = statusScreen(home);

        assertEquals("PENDING 1", count(status, 0));
        assertEquals("CLOSED 1", count(status, 1));
        assertEquals(1, rows(status, 0).getAdapter().getCount());
        assertEquals(pending, ((TextView) row(rows(status, 0), 0).findViewById(R.id.txtSub)).getText().toString());
        assertEquals(1, rows(status, 1).getAdapter().getCount());
        assertEquals(closed, ((TextView) row(rows(status, 1), 0).findViewById(R.id.txtSub)).getText().toString());

        // Tapping the row's relative layout starts SubviewSatus. The intent must carry the
        // registration number and the status "Pending".
        row(rows(status, 0), 0).findViewById(R.id.relative).performClick();
        Intent opened = nextStarted();
        assertEquals(SubviewSatus.class.getName(), opened.getComponent().getClassName());
        assertEquals(pending, opened.getStringExtra("regno"));
        assertEquals("Pending", opened.getStringExtra("status"));
    }

    @Test
    public void aStatusOtherThanPendingOrClosedCountsAsClosedButListsNoRow() throws IOException {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        PendingGrievanceTest.lodge(home, "Road not repaired after the monsoon");
        // The service's object is changed in place to a status that is neither Pending nor closed.
        service().grievances(mobile).get(0).status = "Rejected";

        StatusActivity status = statusScreen(home);

        // The counts put the grievance under CLOSED, yet both lists stay empty.
        assertEquals("PENDING 0", count(status, 0));
        assertEquals("CLOSED 1", count(status, 1));
        assertEquals(0, rows(status, 0).getAdapter().getCount());
        assertEquals(0, rows(status, 1).getAdapter().getCount());
    }
}
