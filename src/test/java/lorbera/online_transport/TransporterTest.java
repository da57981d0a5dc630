/*
 * Drives the transporter's screens against the test server. A user signs in and books, then one or
 * more transporters sign in and quote through BookingActivity, and the tests read the result in
 * MyOrderActivity or ListOfLowestRateVehicles. Each screen acts for the account signed in or
 * stored last, so the order of the sign-in calls decides what each list shows.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lorbera.online_transport.Activity.BookingActivity;
import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.ListOfLowestRateVehicles;
import lorbera.online_transport.Activity.LowestRateVehicles;
import lorbera.online_transport.Activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Quotations on bookings, the transporter's orders, and lowest-rate vehicles. */
public class TransporterTest extends AppTestBase {

    /**
     * Each call starts a fresh Home, so the screen is opened after any account change made before
     * the call.
     */
    static <T extends Activity> T fromHome(int button, Class<T> screen) {
        Home home = start(Home.class);
        click(home, button);
        return follow(home, screen);
    }

    /** The row at the position, scrolled into view once the list has come. */
    static View row(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.getAdapter() != null);
        rows.scrollToPosition(position);
        // RecyclerView keeps holders only for rows it has laid out, so
        // findViewHolderForAdapterPosition gives null until the scroll has taken effect.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user's booking, and its position in every transporter's list. */
    static int userBooking(String pickup, String drop) throws Exception {
        book(signInUser(newMobile()), pickup, drop);
        // Relies on the transporter's booking list showing bookings in the order the server stored
        // them, so the newest booking sits at index size - 1.
        return server.bookings.size() - 1;
    }

    /**
     * Quotes on the given row as the transporter signed in now. Before the quote, the amount row
     * is hidden. After submitting, a fresh BookingActivity shows "<amount> Rs." and no quote
     * button.
     */
    static void quote(int position, String amount) {
        BookingActivity bookings = fromHome(R.id.btn_bookings, BookingActivity.class);
        View row = row(bookings, R.id.recyclerview, position);
        assertEquals(View.GONE, row.findViewById(R.id.lnramt).getVisibility());
        click(row.findViewById(R.id.btnAddQuatation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editamount)).setText(amount);
        click(dialog.findViewById(R.id.btnsubmit));
        // Waiting for isFinishing makes sure the submit has gone through before follow looks for
        // the BookingActivity it starts.
        waitFor(bookings::isFinishing);
        View quoted = row(follow(bookings, BookingActivity.class), R.id.recyclerview, position);
        assertEquals(amount + " Rs.", text(quoted, R.id.txtamunt));
        assertEquals(View.GONE, quoted.findViewById(R.id.btnAddQuatation).getVisibility());
    }

    @Test
    public void quotationOnABookingShowsItsAmountAndTheBookingInMyOrders() throws Exception {
        int position = userBooking("Nhava Sheva Port", "Bhiwandi");
        signInTransporter("Road Kings");
        quote(position, "15000");
        View order = row(fromHome(R.id.btn_Myorders, MyOrderActivity.class), R.id.recyclerview, 0);
        assertEquals(server.bookings.get(position).get("id"), text(order, R.id.txtId));
        assertEquals("Nhava Sheva Port", text(order, R.id.txtPickup));
    }

    @Test
    public void aLowerQuotationTakesTheOrderOver() throws Exception {
        int position = userBooking("Mumbai Port", "Taloja MIDC");
        signInTransporter("Road Kings");
        quote(position, "15000");
        signInTransporter("Swift Haulage");
        quote(position, "12000");
        assertEquals("12000 Rs.", text(row(fromHome(R.id.btn_Myorders, MyOrderActivity.class), R.id.recyclerview, 0), R.id.txtamunt));

        // Stores the second-to-last transporter's id directly, which the test takes to be the
        // 15000 bidder, so My Orders opens as that transporter without signing in again. Since the
        // 12000 quote is lower, that transporter's order list should be empty.
        context().getSharedPreferences("Transporter", 0).edit()
                .putString("admin_id", server.transporters.get(server.transporters.size() - 2).get("id")).commit();
        MyOrderActivity outbid = fromHome(R.id.btn_Myorders, MyOrderActivity.class);
        TextView gonetxt = outbid.findViewById(R.id.gonetxt);
        waitFor(() -> gonetxt.getVisibility() == View.VISIBLE);
        assertEquals("No orders assigned", gonetxt.getText().toString());
    }

    @Test
    public void offeredVehicleShowsInTheUsersVehicleList() throws Exception {
        signInTransporter("Road Kings");
        LowestRateVehicles offer = fromHome(R.id.btn_Lowest_rate, LowestRateVehicles.class);
        click(offer, R.id.btnsubmit);
        assertEquals("Enter Location", ((EditText) offer.findViewById(R.id.edtloaction)).getError().toString());

        type(offer, R.id.edtloaction, "Bhiwandi");
        click(offer, R.id.edtDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January and the row later reads
        // "20-1-2027". The hour 9 is shown without a leading zero, as "9:45".
        date.updateDate(2027, 0, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(offer, R.id.edttime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 45);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        type(offer, R.id.edtVehicle, "40 FT trailer");
        click(offer, R.id.btnsubmit);
        waitFor(offer::isFinishing);
        follow(offer, Home.class);

        // A new user views the list. The offer just made is the last one stored, so its row is at
        // vehicles.size() - 1.
        signInUser(newMobile());
        View row = row(fromHome(R.id.btn_vehicle_list, ListOfLowestRateVehicles.class), R.id.recycleListVehicles,
                server.vehicles.size() - 1);
        assertEquals("20-1-2027 9:45", text(row, R.id.txt_date) + " " + text(row, R.id.txt_time));
        assertEquals("Road Kings", text(row, R.id.txt_name));
        assertEquals("9820000000", text(row, R.id.txt_mobile));
        assertEquals("40 FT trailer", text(row, R.id.txt_vehicle));
    }
}
