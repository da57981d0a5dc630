/*
 * Binds Booking items to RecyclerView rows and lets the transporter quote a price for bookings
 * whose amount is "0". The row's quote button opens Showdialog, and its submit button calls
 * SendAmount. SendAmount POSTs user_id, booking_id and amount through Volley to a URL chosen by
 * the booking type. When the reply has code "1", it dismisses the dialog, starts BookingActivity
 * again and finishes the hosting activity, so the list reloads. The cast to Activity needs
 * mContext to be an Activity; if it is not, the exception is caught and printed after
 * BookingActivity has already started.
 */
package lorbera.online_transport.Adapter;

import lorbera.online_transport.Activity.BookingActivity;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Booking> feedItemList;
    AlertDialog addressDialog;
    EditText editdepoaddress;
    String order_id;

    public BookingAdapter(Context mContext, ArrayList<Booking> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }


    @Override
    public BookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_booking,null);
        BookingAdapter.ViewHolder viewHolder = new BookingAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BookingAdapter.ViewHolder holder, final int position) {
        final Booking feedItem = feedItemList.get(position);
         holder.txtId.setText(feedItem.getLoaded_id());
         holder.txtVehicleType.setText(feedItem.getVehicle_type());
         holder.txtQuantity.setText(feedItem.getVehicle_quantity());
         // Units are added as suffixes, so a weight of "1200" shows as "1200 kg" and an amount of
         // "500" shows as "500 Rs.".
         holder.txtWeight.setText(feedItem.getTotal_weight()+" kg");
         holder.txtdatetime.setText(feedItem.getDelivery_date()+"  "+feedItem.getDelivery_time());
         holder.txtamunt.setText(feedItem.getAmount()+" Rs.");
         holder.txttype.setText(feedItem.getType());
         // "Others" is matched exactly, case included. In that case the free-text other field is
         // shown instead of the fixed point name.
         if (feedItem.getDrop_point().equals("Others")){
             holder.txtDrop.setText(feedItem.getDrop_point_other());
         }else{
             holder.txtDrop.setText(feedItem.getDrop_point());
         }
         if (feedItem.getPickup_point().equals("Others")){
             holder.txtPickup.setText(feedItem.getPickup_point_other());
         }else{
             holder.txtPickup.setText(feedItem.getPickup_point());
         }
         // Only the exact string "0" means not yet quoted: it shows the button and hides the
         // amount row. A value such as "0.00" counts as quoted.
         if (feedItem.getAmount().equals("0")){
             holder.btnAddQuatation.setVisibility(View.VISIBLE);
             holder.lnramt.setVisibility(View.GONE);
         }else{
             holder.btnAddQuatation.setVisibility(View.GONE);
             holder.lnramt.setVisibility(View.VISIBLE);
         }
        // The listener keeps the position from bind time, and Showdialog uses it to look up the
        // booking.
        holder.btnAddQuatation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Showdialog(position);
            }
        });


    }
    private void Showdialog(final int position) {
        // The id is read when the dialog opens. The type is read later, on submit, from the same
        // position.
        final String id=feedItemList.get(position).getLoaded_id();
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_booking);
        final TextView editamount= (TextView) dialog.findViewById(R.id.editamount);
        TextView txtid= (TextView) dialog.findViewById(R.id.txtid);
        TextView btnsubmit = (TextView)dialog.findViewById(R.id.btnsubmit);
        txtid.setText("Amount for booking id: "+id);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text the field holds, including an empty string, is sent without any
                // check.
                String amount=editamount.getText().toString();
                String type=feedItemList.get(position).getType();
                SendAmount(amount,id,dialog,type);
            }
        });
        dialog.show();
    }
    private void SendAmount(final String amount, final String id, final Dialog dialog, String type) {
        String url="";
        // Only the exact type "loaded" selects the loaded URL; every other value goes to the
        // destuffing URL.
        if (type.equals("loaded")){
             url= Constant_url.send_amount_for_loaded;
        }else{
            url= Constant_url.send_amount_for_destuffing;
        }
        // The user id comes from the "Transporter" preferences and is "" if missing.
        final String user_id=mContext.getSharedPreferences("Transporter", 0).getString("admin_id","");

        StringRequest postrequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jObject = new JSONObject(response);
                            String code = jObject.getString("code");
                            // The message value is thrown away, but getString still throws if the
                            // key is missing. Such a reply ends in the catch block, and the dialog
                            // stays open.
                            jObject.getString("message");
                            // Codes other than "1" do nothing visible, and the dialog stays open
                            // so the user can edit and resubmit.
                            if(code.equals("1"))
                            {
                                dialog.dismiss();
                                // The new BookingActivity starts before the current one finishes,
                                // so the user lands on a fresh list.
                                mContext.startActivity(new Intent(mContext, BookingActivity.class));
                                Activity activity = (Activity) mContext;
                                activity.finish();
                                Toast.makeText(mContext, "Amount sent successfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are reported. The dialog stays open.
                        System.out.print(error);
                        Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_LONG).show();

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley sends these entries as form fields in the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                params.put("booking_id",id);
                params.put("amount",amount);
                return params;}
        };
        RequestQueue requestQueue= Constant_url.newRequestQueue(mContext);
        // The timeout is 50000 ms with 0 retries, so a slow server gets one attempt of up to 50 s
        // before the error listener shows its toast. The backoff multiplier has no effect when
        // there are no retries.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postrequest);
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtId;

        TextView txtVehicleType;
        TextView txtQuantity;
        TextView txtPickup;
        TextView txtDrop;
        TextView txtdatetime;
        TextView txtamunt;
        TextView txttype;
        TextView txtWeight;
        LinearLayout linear;
        LinearLayout lnramt;
        Button btnAddQuatation;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per inflated row and reused on every bind of that
            // holder.
            txtId = (TextView)itemView.findViewById(R.id.txtId);
            txtVehicleType= (TextView)itemView.findViewById(R.id.txtVehicleType);
            txtQuantity= (TextView)itemView.findViewById(R.id.txtQuantity);
            txtPickup= (TextView)itemView.findViewById(R.id.txtPickup);
            txtDrop= (TextView)itemView.findViewById(R.id.txtDrop);
            txtdatetime= (TextView)itemView.findViewById(R.id.txtdatetime);
            btnAddQuatation=(Button) itemView.findViewById(R.id.btnAddQuatation);
            txtamunt=(TextView) itemView.findViewById(R.id.txtamunt);
            txttype=(TextView) itemView.findViewById(R.id.txttype);
            txtWeight=(TextView) itemView.findViewById(R.id.txtWeight);
            lnramt=(LinearLayout) itemView.findViewById(R.id.lnramt);
        }


    }
}
