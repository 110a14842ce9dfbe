package app.fragments;

import a.b.f.a.e;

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

public class PendingViewsFragment extends e {

    public ListView listView;

    public List<GrievanceSummary> statusList = new ArrayList<>();

    @Override
    public View u(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_views, container, false);

        statusList = (ArrayList<GrievanceSummary>) ((StatusActivity) e()).pendingList;

        listView = (ListView) view.findViewById(R.id.listView);

        PendingStatusAdapter adapter = new PendingStatusAdapter(e(), statusList);
        listView.setAdapter(adapter);

        return view;
    }
}
