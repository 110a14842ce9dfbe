/*
 * Shows the hosting StatusActivity's completed grievances in a ListView by way of
 * ClosedStatusAdapter. The fragment works only inside StatusActivity, because onCreateView casts
 * its activity to that type.
 */
package app.fragments;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapters.ClosedStatusAdapter;
import app.models.ClosedGrievanceSummary;

import com.selteza.mygrievance.Activity.StatusActivity;

import java.util.ArrayList;
import java.util.List;

import nic.org.mygrievance.R;

public class CompletedViewsFragment extends Fragment {

    public ListView listView;

    /**
     * This empty list is only a starting value; onCreateView replaces it with the activity's list.
     */
    public List<ClosedGrievanceSummary> statusList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_views, container, false);

        // Takes the activity's completedList object itself, not a copy, so the fragment, the
        // adapter and the activity share one list; any other host activity throws
        // ClassCastException here.
        statusList = ((StatusActivity) getActivity()).completedList;

        listView = (ListView) view.findViewById(R.id.listView);

        ClosedStatusAdapter adapter = new ClosedStatusAdapter(getActivity(), statusList);
        listView.setAdapter(adapter);

        return view;
    }

}
