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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: grievance status (issue 12). */
@RunWith(AppTestRunner.class)
public class GrievanceStatusTest {

    /** A grievance the signed-in user lodged earlier: the lodge form as the app posts it, straight to the service. */
    private static void lodged(String mobile, String text) throws IOException {
        String[] form = {"Org_code", "MIN01", "userID", mobile, "subj", text, "grcategory", "", "DeviceID", "d",
                "pdfinbase64", "", "UserCode", stored(16), "sessionid", stored(17), "auth", API.getSvaluue(1)};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(API.getSvaluue(0) + "/lodgeGr").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    private static StatusActivity statusScreen(HomeActivity home) {
        home.findViewById(R.id.imgStatus).performClick();
        StatusActivity status = follow();
        waitUntil(() -> status.viewPager.getAdapter() != null);
        return status;
    }

    private static String count(StatusActivity status, int tab) {
        TabLayout.Tab t = status.tabLayout.getTabAt(tab);
        return ((TextView) t.getCustomView().findViewById(R.id.tab2)).getText() + " "
                + ((TextView) t.getCustomView().findViewById(R.id.tab1)).getText();
    }

    private static ListView rows(StatusActivity status, int page) {
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) status.viewPager.getAdapter();
        return page == 0 ? ((PendingViewsFragment) pages.getItem(0)).listView
                : ((CompletedViewsFragment) pages.getItem(1)).listView;
    }

    private static View row(ListView list, int i) {
        return list.getChildAt(i);
    }

    @Test
    public void pendingAndClosedGrievancesAreCountedListedAndAPendingOneOpens() throws IOException {
        String mobile = newMobile();
        HomeActivity home = signedInUser(mobile, "Secret@123");
        lodged(mobile, "Pension not credited for March");
        lodged(mobile, "Passport delivery delayed");
        String pending = service().grievances(mobile).get(0).regNo;
        String closed = service().grievances(mobile).get(1).regNo;
        service().closeGrievance(closed, "Passport delivered", "", null);

        StatusActivity status = statusScreen(home);

        assertEquals("PENDING 1", count(status, 0));
        assertEquals("CLOSED 1", count(status, 1));
        assertEquals(1, rows(status, 0).getAdapter().getCount());
        assertEquals(pending, ((TextView) row(rows(status, 0), 0).findViewById(R.id.txtSub)).getText().toString());
        assertEquals(1, rows(status, 1).getAdapter().getCount());
        assertEquals(closed, ((TextView) row(rows(status, 1), 0).findViewById(R.id.txtSub)).getText().toString());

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
        lodged(mobile, "Road not repaired after the monsoon");
        service().grievances(mobile).get(0).status = "Rejected";

        StatusActivity status = statusScreen(home);

        assertEquals("PENDING 0", count(status, 0));
        assertEquals("CLOSED 1", count(status, 1));
        assertEquals(0, rows(status, 0).getAdapter().getCount());
        assertEquals(0, rows(status, 1).getAdapter().getCount());
    }
}
