/*
 * Shows the transporter's assigned bookings with the request, response handling and layout of
 * BookingActivity. Only the three hooks change: the title, the endpoint, and how each row of the
 * "list" array becomes an Orders item for MyOrderAdapter.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Adapter.MyOrderAdapter;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.SetterGetter.Orders;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bookings assigned to the transporter, listed as BookingActivity lists the open ones.
 */
public class MyOrderActivity extends BookingActivity {

    @Override
    String head() {
        return "My Orders";
    }

    @Override
    String url() {
        return Constant_url.listAssignedBooking;
    }

    /**
     * Reads eight keys per row, fewer than BookingActivity does; a missing key throws
     * JSONException, which the inherited onResponse catches, so no rows are shown at all.
     */
    @Override
    RecyclerView.Adapter adapter(JSONArray jsonArray) throws JSONException {
        ArrayList<Orders> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Orders orders = new Orders();
            orders.setLoaded_id(jsonObject.getString("loaded_id"));
            orders.setVehicle_type(jsonObject.getString("vehicle_type"));
            orders.setVehicle_quantity(jsonObject.getString("vehicle_quantity"));
            orders.setPickup_point(jsonObject.getString("pickup_point"));
            orders.setDrop_point(jsonObject.getString("drop_point"));
            orders.setDelivery_date(jsonObject.getString("delivery_date"));
            orders.setDelivery_time(jsonObject.getString("delivery_time"));
            orders.setAmount(jsonObject.getString("amount"));
            list.add(orders);
        }
        return new MyOrderAdapter(this, list);
    }
}
