/*
 * Feeds a ListView with pending grievance summaries, one row per entry, showing the registration
 * number and date with the pending tag image. Tapping a row opens SubviewSatus and passes the
 * grievance's registration number and status. The adapter holds the caller's list by reference, so
 * changes to that list appear the next time the ListView asks for rows.
 */
package app.adapters;

import android.support.v4.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.models.GrievanceSummary;

import com.selteza.mygrievance.Activity.SubviewSatus;

import java.util.List;

import nic.org.mygrievance.R;

public class PendingStatusAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself; size and rows always come from its current contents.
     */
    public List<GrievanceSummary> items;

    public Context context;

    public LayoutInflater inflater=null;

    public PendingStatusAdapter(FragmentActivity context, List<GrievanceSummary> items ) {

        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return  items.size();
    }
    @Override
    public Object getItem(int i) {
        // Hands back the index, boxed, rather than the GrievanceSummary at that index.
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup vp) {

        // Every call inflates a new row and ignores the view passed in, so no state carries over
        // between rows.
        View vi = inflater.inflate(R.layout.custom_list_status, null);

        TextView textViewSubject = (TextView) vi.findViewById(R.id.txtSub);
        TextView textViewDate = (TextView) vi.findViewById(R.id.txtDate);
        final ImageView imgTag = (ImageView) vi.findViewById(R.id.imgTag);
        RelativeLayout relativeLayout = (RelativeLayout) vi.findViewById(R.id.relative);

        textViewSubject.setText(items.get(position).regNo);
        textViewDate.setText(items.get(position).date);
        imgTag.setImageResource(R.drawable.tagpending);

        // The listener captures the final position and looks up the item only when the row is
        // tapped.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, SubviewSatus.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only regno and status are sent here, while the closed adapter also sends
                // feedback.
                i.putExtra("regno",items.get(position).regNo);
                i.putExtra("status", items.get(position).status);
                context.startActivity(i);
            }
        });

        return vi;
    }
}
