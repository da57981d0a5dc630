/*
 * Binds a list of LowestVehicle items to RecyclerView rows. The adapter keeps the list it was
 * given and reads it on every bind, so the caller's later changes to that list show only after the
 * RecyclerView is notified of them.
 */
package lorbera.online_transport.Adapter;

import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.LowestVehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the lowest-rate vehicles that transporters offer, one row each.
 */
public class ListOfLowestAdapter extends RecyclerView.Adapter<ListOfLowestAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LowestVehicle> feedItemList;

    public ListOfLowestAdapter(Context mContext, ArrayList<LowestVehicle> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's own layout_ attributes on its root
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lowest_vehicle, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Six text fields of the item fill six views; a null field leaves that view empty.
        LowestVehicle feedItem = feedItemList.get(position);
        holder.txt_location.setText(feedItem.getLocation());
        holder.txt_date.setText(feedItem.getDate());
        holder.txt_time.setText(feedItem.getTime());
        holder.txt_vehicle.setText(feedItem.getVehicle());
        holder.txt_name.setText(feedItem.getName());
        holder.txt_mobile.setText(feedItem.getMobile());
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    /**
     * Looks up the six row views once, when the row is created, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_location, txt_date, txt_time, txt_vehicle, txt_name, txt_mobile;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_location = (TextView) itemView.findViewById(R.id.txt_location);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_vehicle = (TextView) itemView.findViewById(R.id.txt_vehicle);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
        }
    }
}
