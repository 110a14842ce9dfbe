/*
 * Shows the hosting StatusActivity's pending grievances in a ListView through
 * PendingStatusAdapter. It relies on being hosted by StatusActivity, since onCreateView casts
 * getActivity() to that class.
 */
package app.fragments;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapters.PendingStatusAdapter;
import app.models.GrievanceSummary;

import com.selteza.mygrievance.Activity.StatusActivity;

import java.util.ArrayList;
import java.util.List;

import nic.org.mygrievance.R;

public class PendingViewsFragment extends Fragment {

    public ListView listView;

    /**
     * Holds an empty list only until onCreateView points it at the activity's pendingList.
     */
    public List<GrievanceSummary> statusList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_views, container, false);

        // The activity's pendingList reference is shared rather than copied, so the adapter sees
        // the same entries; a host that is not a StatusActivity fails with ClassCastException.
        statusList = ((StatusActivity) getActivity()).pendingList;

        listView = (ListView) view.findViewById(R.id.listView);

        PendingStatusAdapter adapter = new PendingStatusAdapter(getActivity(), statusList);
        listView.setAdapter(adapter);

        return view;
    }
}
