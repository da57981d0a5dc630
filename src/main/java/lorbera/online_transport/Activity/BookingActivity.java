/*
 * Loads a list from the server and shows it in a RecyclerView, or shows the server's message when
 * there is nothing to list. onCreate makes the window fullscreen, binds the views through
 * findview, gives the list a layout manager and then calls getDetails. getDetails posts the
 * transporter's stored admin_id to url(), and on a code of "1" passes the response's "list" array
 * to adapter(). head(), url() and adapter() are the only parts that change the screen's title,
 * endpoint and rows, and MyOrderActivity overrides all three while keeping this request and
 * response handling.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Adapter.BookingAdapter;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Booking;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transporter's bookings open for quotation. A booking still at amount "0" offers the
 * quotation button of BookingAdapter.
 */
public class BookingActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    TextView txthead, gonetxt, leftarrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_empty_depo);
        // Views must be bound before the layout manager is set and before any response arrives,
        // because the response callback writes to recyclerview and gonetxt.
        findview();
        // Without a layout manager the RecyclerView lays out no rows even once an adapter is set.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        getDetails();
    }

    public void findview() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        txthead = (TextView) findViewById(R.id.txthead);
        gonetxt = (TextView) findViewById(R.id.gonetxt);
        // The title comes from head(), so a subclass changes it without touching this method.
        txthead.setText(head());
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        // createFromAsset throws if the font file is missing from assets, which would stop the
        // screen from opening.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow.setTypeface(font);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen opened it.
                finish();
            }
        });
    }

    String head() {
        return "Bookings";
    }

    String url() {
        return Constant_url.listTransporterOffer;
    }

    /**
     * Maps each JSON object, in order, to a Booking with every field kept as text. getString
     * throws JSONException if any key is absent, so one incomplete row drops the whole list, and
     * onResponse only prints that error. An empty array gives an adapter with no rows and leaves
     * gonetxt hidden.
     */
    RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        ArrayList<Booking> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Booking booking = new Booking();
            booking.setLoaded_id(jsonObject.getString("loaded_id"));
            booking.setType(jsonObject.getString("type"));
            booking.setVehicle_type(jsonObject.getString("vehicle_type"));
            booking.setVehicle_quantity(jsonObject.getString("vehicle_quantity"));
            booking.setTotal_weight(jsonObject.getString("total_weight"));
            booking.setDelivery_date(jsonObject.getString("delivery_date"));
            booking.setDelivery_time(jsonObject.getString("delivery_time"));
            booking.setAmount(jsonObject.getString("amount"));
            booking.setPickup_point(jsonObject.getString("pickup_point"));
            booking.setPickup_point_other(jsonObject.getString("pickup_point_other"));
            booking.setDrop_point(jsonObject.getString("drop_point"));
            booking.setDrop_point_other(jsonObject.getString("drop_point_other"));
            list.add(booking);
        }
        return new BookingAdapter(this, list);
    }

    private void getDetails() {
        // Read from the "Transporter" preferences; if no transporter has signed in this is an
        // empty string, and it is sent as it is.
        final String user_id = getSharedPreferences("Transporter", 0).getString("admin_id", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String code = jObject.getString("code");
                    String status = jObject.getString("message");
                    // The code is compared as text, so only the exact string "1" fills the list;
                    // any other code shows the server's message instead.
                    if (code.equals("1")) {
                        recyclerview.setAdapter(adapter(jObject.getJSONArray("list")));
                    } else {
                        gonetxt.setText(status);
                        gonetxt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only printed: gonetxt stays hidden and the list empty.
                System.out.print(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Constant_url.newRequestQueue(this);
        // A 50000 ms timeout with zero retries, so a request that times out is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1));
        requestQueue.add(stringRequest);
    }
}
