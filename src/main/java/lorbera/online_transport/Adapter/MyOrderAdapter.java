/*
 * Shows a list of booking orders in a RecyclerView, one row per Orders item, and offers a dialog
 * for entering an amount for a booking. The row's quotation button, when clicked, calls Showdialog
 * with the row position. The dialog's submit button passes the typed amount, the booking id and
 * the dialog itself to SendAmount. SendAmount posts them together with the user id kept in shared
 * preferences, and when the server answers with code 1 it opens BookingActivity and finishes the
 * current screen, so the constructor's context has to be an Activity.
 */
package lorbera.online_transport.Adapter;

import lorbera.online_transport.Activity.BookingActivity;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show only after the adapter is
     * notified.
     */
    private ArrayList<Orders> feedItemList;
    /**
     * Used for dialogs, preferences, toasts and starting activities, and cast to Activity in
     * SendAmount.
     */
    private Context mContext;
    String order_id;
    EditText editdepoaddress;
    AlertDialog b;


    public MyOrderAdapter(Context mContext, ArrayList<Orders> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated without a parent, so layout parameters on the row's root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_booking,null);

        MyOrderAdapter.ViewHolder viewHolder = new MyOrderAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyOrderAdapter.ViewHolder viewHolder, final int i) {
        // Every row view is set again on each bind because holders are reused for other positions.
        final Orders feedItem = feedItemList.get(i);

        viewHolder.txtId.setText(feedItem.getLoaded_id());
        viewHolder.txtVehicleType.setText(feedItem.getVehicle_type());
        viewHolder.txtQuantity.setText(feedItem.getVehicle_quantity());
        viewHolder.txtPickup.setText(feedItem.getPickup_point());
        viewHolder.txtDrop.setText(feedItem.getDrop_point());
        viewHolder.txtdatetime.setText(feedItem.getDelivery_date() + "  " + feedItem.getDelivery_time());
        // The amount gets a currency suffix; for example 500 is shown as "500 Rs.".
        viewHolder.txtamunt.setText(feedItem.getAmount() + " Rs.");

        // The quotation button and the amount row are hidden for every row in this list.
        viewHolder.btnAddQuatation.setVisibility(View.GONE);
        viewHolder.lnramt.setVisibility(View.GONE);


        // The listener captures the position i that was bound, so the dialog opens for whatever
        // item sat at that position at bind time.
        viewHolder.btnAddQuatation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Showdialog(i);
            }
        });
    }


    /**
     * Builds a new untitled dialog from custom_dialog_booking on each call; it stays open until
     * SendAmount gets a success code.
     */
    private void Showdialog(final int position) {
        // The id is read once here, so the dialog always submits for this booking even if the list
        // changes later.
        final String id = feedItemList.get(position).getLoaded_id();

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_booking);

        final TextView editamount = (TextView) dialog.findViewById(R.id.editamount);
        final TextView txtid = (TextView) dialog.findViewById(R.id.txtid);
        final TextView btnsubmit = (TextView) dialog.findViewById(R.id.btnsubmit);

        txtid.setText("Amount for booking id: " + id);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is sent exactly as typed, with no check on its content.
                String amount = editamount.getText().toString();

                SendAmount(amount, id, dialog);

            }
        });

        dialog.show();
    }

    /**
     * Posts the amount as a Volley form request; the dialog is passed in so it can be closed only
     * after a successful answer.
     */
    private void SendAmount(final String amount, final String id, final Dialog dialog) {


        SharedPreferences Transport = mContext.getSharedPreferences("Transporter", Context.MODE_PRIVATE);

        // The user id is stored under admin_id in the Transporter preferences; if nothing was
        // saved, an empty string is sent.
        final String user_id = Transport.getString("admin_id", "");

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constant_url.send_amount_for_loaded,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jObject = new JSONObject(response);
                            String code = jObject.getString("code");
                            // The message value is not used, but a missing key makes getString
                            // throw into the catch, so even a code of 1 then has no effect.
                            jObject.getString("message");

                            // Any other code leaves the dialog open and shows nothing.
                            if (code.equals("1")) {
                                dialog.dismiss();
                                mContext.startActivity(new Intent(mContext, BookingActivity.class));
                                // If the context is not an Activity this cast throws, and the
                                // catch below swallows it after BookingActivity has already been
                                // started.
                                Activity activity = (Activity) mContext;
                                activity.finish();
                                Toast.makeText(mContext,"Amount sent successfully",Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.print(error);
                        // Network and HTTP errors end up here with a generic toast, and the dialog
                        // stays open so the user can submit again.
                        Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                params.put("booking_id", id);
                params.put("amount", amount);

                return params;
            }
        };

        // Each submit gets its own queue, which Constant_url stops once this request finishes.
        RequestQueue requestQueue = Constant_url.newRequestQueue(mContext);
        // Waits up to 50 seconds and allows zero retries, so each submit posts the amount only
        // once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    /**
     * INNER CLASS
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txtId, txtVehicleType, txtQuantity, txtPickup, txtDrop, txtdatetime, txtamunt;
        Button btnAddQuatation;
        LinearLayout lnramt;


        /**
         * Looks up every row view once so onBindViewHolder can set them without searching the
         * layout again.
         */
        public ViewHolder(View view) {
            super(view);


            txtId = (TextView) view.findViewById(R.id.txtId);
            txtVehicleType = (TextView) view.findViewById(R.id.txtVehicleType);
            txtQuantity = (TextView) view.findViewById(R.id.txtQuantity);
            txtPickup = (TextView) view.findViewById(R.id.txtPickup);
            txtDrop = (TextView) view.findViewById(R.id.txtDrop);
            txtdatetime = (TextView) view.findViewById(R.id.txtdatetime);

            btnAddQuatation = (Button) view.findViewById(R.id.btnAddQuatation);
            txtamunt = (TextView) view.findViewById(R.id.txtamunt);
            lnramt = (LinearLayout) view.findViewById(R.id.lnramt);


        }
    }
}
