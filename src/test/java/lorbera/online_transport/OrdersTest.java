/*
 * Tests the user's order lists and also provides helpers that other tests call statically.
 * fromDrawer opens a screen through Home's drawer, rows waits until a RecyclerView has laid out
 * rows, and row reads one text view from a laid-out row. Bookings are created with book for a
 * given account id. The tests check that a list holds only the signed-in account's orders, and
 * that a depot address sent from a row is stored on that booking on the server.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lorbera.online_transport.Activity.Empty_depo;
import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.MyOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's own orders, and a depot address sent for one. */
public class OrdersTest extends AppTestBase {

    /**
     * Home's drawer items differ by role, so the result depends on who is signed in when this is
     * called.
     */
    static <T extends android.app.Activity> T fromDrawer(int item, Class<T> screen) {
        Home home = start(Home.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return follow(home, screen);
    }

    static RecyclerView rows(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Rows appear only after the list's data has loaded, so callers must not read children
        // before this returns.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * position is an index among the laid-out child views, which matches the adapter position only
     * while the list is scrolled to its top.
     */
    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void emptyDepoListsOwnOrdersAndSendsAnAddress() throws Exception {
        // A booking by another account comes first, so the count of 2 below shows that other
        // accounts' orders are left out.
        book(signInUser(newMobile()), "Mumbai Port", "Pune Chakan");
        String id = signInUser(newMobile());
        book(id, "Nhava Sheva Port", "Bhiwandi");
        book(id, "Mumbai Port", "Taloja MIDC");

        Empty_depo depo = fromDrawer(R.id.nav_emptydepo, Empty_depo.class);
        RecyclerView list = rows(depo, R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 holds the later Mumbai Port booking, so row 1 is this account's first booking, the
        // one bookingOf(id, 0) reads back below.
        assertEquals("Mumbai Port", row(list, 0, R.id.txt_location_a));
        assertEquals("Pending", row(list, 1, R.id.txt_status));

        click(list.getChildAt(1).findViewById(R.id.edt_depoaddress));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.editdepoaddress)).setText("CFS Gate 4, Uran");
        click(form.findViewById(R.id.btnsubmit));
        // nextDialog(form) waits for a dialog newer than the address form.
        assertEquals("Address updated", shadowOf(nextDialog(form)).getTitle().toString());
        assertEquals("CFS Gate 4, Uran", BookingTest.bookingOf(id, 0).get("empty_depo_address"));
        // The booking's empty_status becomes "1" once a depot address has been sent.
        assertEquals("1", BookingTest.bookingOf(id, 0).get("empty_status"));
    }

    @Test
    public void myOrderListsOrdersOrSaysThereAreNone() throws Exception {
        String id = signInUser(newMobile());
        MyOrder none = fromDrawer(R.id.nav_myorder, MyOrder.class);
        TextView gonetxt = none.findViewById(R.id.gonetxt);
        // With no bookings the list stays empty and a message view is shown instead, so waiting
        // for rows here would never end.
        waitFor(() -> gonetxt.getVisibility() == View.VISIBLE);
        assertEquals("No orders found", gonetxt.getText().toString());

        book(id, "Nhava Sheva Port", "Bhiwandi");
        // The screen is opened again because the first one loaded its list before the booking was
        // made.
        RecyclerView list = rows(fromDrawer(R.id.nav_myorder, MyOrder.class), R.id.recyclerview);
        assertEquals("Bhiwandi", row(list, 0, R.id.txt_location_b));
        // txt_type shows the booking's kind, "loaded" for this one.
        assertEquals("loaded", row(list, 0, R.id.txt_type));
    }
}
