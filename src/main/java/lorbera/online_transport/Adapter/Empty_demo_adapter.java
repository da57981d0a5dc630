/*
 * Lists empty-depot orders from Settergetter items and lets the user submit a depot address for
 * one order. Tapping a row's edt_depoaddress view sets order_id from that row and opens
 * showAddressDialog. If the address field is not empty, the dialog's submit button calls
 * Launchtask. Launchtask sends admin_id, order_id and the address through LoaderClass, with the
 * adapter itself as the listener. onTaskComplete then hides the dialog when the code is "1".
 * order_id, addressDialog and editdepoaddress are shared fields that each tap and each dialog
 * overwrite.
 */
package lorbera.online_transport.Adapter;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Settergetter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Empty_demo_adapter extends RecyclerView.Adapter<Empty_demo_adapter.ViewHolder> implements AsyncTaskCompleteListener<String> {
    private Context mContext;
    private ArrayList<Settergetter> feedItemList;
    AlertDialog addressDialog;
    EditText editdepoaddress;
    String order_id;
    public Empty_demo_adapter(Context mContext, ArrayList<Settergetter> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_for_empty_depo,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Settergetter feedItem = feedItemList.get(position);
        holder.txt_location_a.setText(feedItem.getPickup_point());
        holder.txt_location_b.setText(feedItem.getDrop_point());

        holder.txt_vehicle.setText(feedItem.getVehicle_quantity());
        holder.txt_packages.setText(feedItem.getPkg());
        holder.txt_weight.setText(feedItem.getWeight());
        holder.txt_type.setText(feedItem.getOrderType());
       // This is overwritten on every bind. The click handler sets it again before opening the
       // dialog, so Launchtask sees the tapped row's id.
       order_id=feedItem.getId();

        // Only the exact string "0" shows "Pending"; any other value, including "", shows
        // "Deliver".
        if(feedItem.getEmpty_status().equals("0")){
            holder.txt_status.setText("Pending");

        }else{
            holder.txt_status.setText("Deliver");
        }

    }
    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView txt_location_a;
        protected TextView txt_location_b;
        protected TextView txt_vehicle;
        protected TextView txt_packages;
        protected TextView txt_weight;
        protected TextView txt_status;
        protected TextView edt_depoaddress;
        protected TextView txt_type;


        protected ImageView imageView;
        LinearLayout linear;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.companylogo);
            txt_location_a = (TextView)itemView.findViewById(R.id.txt_location_a);
            txt_location_b = (TextView)itemView.findViewById(R.id.txt_location_b);
            txt_vehicle = (TextView)itemView.findViewById(R.id.txt_vehicle);
            txt_packages = (TextView)itemView.findViewById(R.id.txt_packages);
            txt_weight = (TextView)itemView.findViewById(R.id.txt_weight);
            txt_status = (TextView)itemView.findViewById(R.id.txt_status);
            edt_depoaddress=(TextView)itemView.findViewById(R.id.edt_depoaddress);
            txt_type = (TextView)itemView.findViewById(R.id.txt_type);
            linear=(LinearLayout)itemView.findViewById(R.id.list);
            // Only the address view responds to taps; the rest of the row does not.
            edt_depoaddress.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // use the order of the clicked row, not the last bound one
            int pos = getAdapterPosition();
            // NO_POSITION comes back when the holder is not bound to a current position. In that
            // case order_id keeps its previous value and the dialog still opens.
            if (pos != RecyclerView.NO_POSITION) {
                order_id = feedItemList.get(pos).getId();
            }
            showAddressDialog();

        }
    }

    /**
     * Expects JSON with "code" and "status". Code "1" hides the address dialog and shows a
     * confirmation. addressDialog is set by showAddressDialog, which always runs before
     * Launchtask. Other codes toast the status and leave the dialog open for another try.
     */
    @Override
    public void onTaskComplete(String result, String type_result) {

        try {
            JSONObject jObject = new JSONObject(result);
            String code = jObject.getString("code");
            final String status = jObject.getString("status");
            if (code.equals("1")) {
                // hide keeps the dialog object alive. The next tap builds a new dialog and
                // replaces this field.
                addressDialog.hide();
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setTitle(status);
                alertDialog.setMessage("your address sucessfully updated,admin will contact you soon");
                alertDialog.setIcon(R.drawable.checked);
                // The OK listener is empty, so the button only closes the confirmation.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else {
                Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A new dialog is built on every call. It reassigns editdepoaddress and addressDialog, which
     * Launchtask and onTaskComplete read later.
     */
    public void showAddressDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogView = inflater.inflate(R.layout.activity_empty_deop_details, null);
        dialogBuilder.setView(dialogView);
        editdepoaddress = (EditText) dialogView.findViewById(R.id.editdepoaddress);
        Button btnsubmit=(Button)dialogView.findViewById(R.id.btnsubmit);
        btnsubmit.setVisibility(View.VISIBLE);
        editdepoaddress.setHint("Please enter depo address");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Update empty depo address");
        addressDialog = dialogBuilder.create();
        // This is applied after create, so a touch outside can still close the dialog without
        // submitting, even though the builder was set to non-cancelable.
        addressDialog.setCanceledOnTouchOutside(true);
        addressDialog.show();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; text made only of spaces is accepted.
                if(editdepoaddress.getText().toString().equals("")){
                    Toast.makeText(mContext, "Please enter depo address", Toast.LENGTH_LONG).show();
                }
                else{
                    Launchtask();
                }
            }
        });
    }
    public void Launchtask(){
        // The admin id comes from the "address" preferences through the application context and is
        // "" if missing.
        String id=mContext.getApplicationContext().getSharedPreferences("address", 0).getString("admin_id","");
        LoaderClass loaderClass=new LoaderClass(mContext,this,"emptydepoaddress");
        // The arguments go in this order: URL, admin id, order id, address. The address is read at
        // submit time.
        loaderClass.execute(Constant_url.emptydepoaddress_url,id.toString(),order_id.toString(),editdepoaddress.getText().toString());
    }
}
