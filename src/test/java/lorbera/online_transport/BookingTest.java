/*
 * Drives the Loaded and De_stuffing forms through Home as a person would, against the test server,
 * and checks what comes back: the cost dialog, the toasts that refuse a submission, and the
 * bookings the server stored. open reaches a form and waits for its locations, fill sets every
 * field except packages, and submit returns the dialog that the server's answer brings. The
 * assertions depend on the seed location order and rate table, and on server.bookings growing in
 * the order bookings arrive.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.Map;

import lorbera.online_transport.Activity.De_stuffing;
import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.Loaded;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book a loaded container or a de-stuffing job, and see its cost. */
public class BookingTest extends AppTestBase {
    // Positions in the location spinners: 0 the hint, 1 "Others", then the seed locations.
    static final int OTHERS = 1, NHAVA_SHEVA = 2, BHIWANDI = 4;

    /**
     * The drop spinner having an adapter is taken as the sign that the locations have loaded;
     * until then, selecting a position would fail.
     */
    static <T extends Activity> T open(int button, Class<T> screen) {
        Home home = start(Home.class);
        click(home, button);
        T form = follow(home, screen);
        waitFor(() -> ((Spinner) form.findViewById(R.id.spiner_b_location)).getAdapter() != null);
        return form;
    }

    static void select(Activity form, int spinner, int position) {
        Spinner s = form.findViewById(spinner);
        s.setSelection(position);
        // Idling the looper lets the spinner's selection listener run before the next field is
        // set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form as a person does, pickers included, leaving packages to the caller. */
    static void fill(Activity form, int from, int to, int vehicle) {
        // Pickup is set before drop, and drop before vehicle, in the order a person fills the
        // form.
        select(form, R.id.spiner_a_location, from);
        select(form, R.id.spiner_b_location, to);
        select(form, R.id.vehicle_spiner, vehicle);
        type(form, R.id.edtquantity, "2");
        type(form, R.id.edt_cargo, "5000");
        type(form, R.id.edt_cargototal, "10000");
        type(form, R.id.edt_description, "Machine parts");
        type(form, R.id.edt_companyemailid, "ops@example.com");

        // The date is one day ahead of the device clock, so the booking does not depend on the day
        // the test runs.
        click(form, R.id.lnr_chck_in_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));

        click(form, R.id.lnr_chck_in_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 10 and 30 pass through TimePickerFragment's "%02d:%02d" format and come out as "10:30",
        // which the next line checks.
        time.updateTime(10, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("10:30", text(form, R.id.txt_chck_in_time));
    }

    static AlertDialog submit(Activity form) {
        // The latest dialog is noted first so nextDialog waits for a newer one and skips the
        // progress dialog shown while the request runs.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(form, R.id.btnsubmit);
        return nextDialog(before);
    }

    /**
     * The last booking stored; this is correct only while no other booking reaches the server
     * between submit and this call.
     */
    static Map<String, String> lastBooking() {
        return server.bookings.get(server.bookings.size() - 1);
    }

    /** The user's index-th booking, oldest first. */
    static Map<String, String> bookingOf(String regId, int index) {
        // get() throws NoSuchElementException if the user has index or fewer bookings.
        return server.bookings.stream().filter(b -> b.get("reg_id").equals(regId)).skip(index).findFirst().get();
    }

    @Test
    public void loadedContainerIsBookedAndItsCostShown() throws Exception {
        String id = signInUser(newMobile());
        Loaded loaded = open(R.id.btn_loaded, Loaded.class);
        fill(loaded, NHAVA_SHEVA, BHIWANDI, 1);
        type(loaded, R.id.edt_pkg, "10");
        AlertDialog dialog = submit(loaded);
        // Route "AB" for a 20 FT container is 10500 in the seed rate table, times two vehicles.
        assertEquals("Your approximate cost is : 21000", shadowOf(dialog).getMessage().toString());
        assertEquals(id, lastBooking().get("reg_id"));
        assertEquals("AB", lastBooking().get("type"));
        assertEquals("Asha Exports", lastBooking().get("company_name"));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeBooking() throws Exception {
        signInUser(newMobile());
        Loaded loaded = open(R.id.btn_loaded, Loaded.class);
        fill(loaded, NHAVA_SHEVA, BHIWANDI, 2);
        // Counted before submitting, so an unchanged count proves the refused form sent nothing.
        int stored = server.bookings.size();
        click(loaded, R.id.btnsubmit);
        // fill leaves edt_pkg empty, so the packages check is the one that refuses here.
        assertEquals("Please enter packages", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.bookings.size());
    }

    @Test
    public void deStuffingJobIsBookedWithTheVehicleChosen() throws Exception {
        signInUser(newMobile());
        De_stuffing form = open(R.id.btn_destuffing, De_stuffing.class);
        fill(form, BHIWANDI, NHAVA_SHEVA, 3);
        type(form, R.id.edt_pkg, "10");
        AlertDialog dialog = submit(form);
        // Route "BA" for a TATA 407 is 5100, times two vehicles.
        assertEquals("Your approximate cost is : 10200", shadowOf(dialog).getMessage().toString());
        assertEquals("3", lastBooking().get("vehicle_type"));
        assertEquals("TATA 407", lastBooking().get("vehicle_name"));
        assertEquals("destuffing", lastBooking().get("kind"));
    }

    @Test
    public void aPlaceTypedByHandIsBookedWithoutARate() throws Exception {
        signInUser(newMobile());
        // The same steps run on both forms, because both must handle a hand-typed pickup.
        for (Activity form : new Activity[]{open(R.id.btn_destuffing, De_stuffing.class), open(R.id.btn_loaded, Loaded.class)}) {
            // A listed pickup is chosen first and then replaced by Others in fill, so the form
            // must drop the earlier choice and send only the drop's type, "B".
            select(form, R.id.spiner_a_location, NHAVA_SHEVA);
            fill(form, OTHERS, BHIWANDI, 1);
            type(form, R.id.editotherpickup, "Vashi warehouse");
            type(form, R.id.edt_pkg, "4");
            AlertDialog dialog = submit(form);
            assertEquals("Order placed, the rate will be sent to you", shadowOf(dialog).getMessage().toString());
            assertEquals("Vashi warehouse", lastBooking().get("pickup_point_other"));
            // A place typed by hand has no type of its own: only the drop's type is sent.
            assertEquals("B", lastBooking().get("type"));
        }
    }

    @Test
    public void submittingBeforeTheLocationsCameIsRefused() throws Exception {
        signInUser(newMobile());
        // The location script answers with HTTP 500 for the whole block, so the form gets no
        // locations and shows its error toast.
        failing("AlllocationA.php", () -> {
            Home home = start(Home.class);
            click(home, R.id.btn_destuffing);
            De_stuffing form = follow(home, De_stuffing.class);
            waitFor(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()));
            // With no locations loaded, submitting must stop at the first location check.
            click(form, R.id.btnsubmit);
            assertEquals("Please Select Location A", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void theServerRefusesABookingWithoutTotalWeight() throws Exception {
        signInUser(newMobile());
        De_stuffing form = open(R.id.btn_destuffing, De_stuffing.class);
        fill(form, NHAVA_SHEVA, BHIWANDI, 1);
        type(form, R.id.edt_pkg, "4");
        // Clearing the total weight after fill leaves the form to submit anyway, so the refusal
        // has to come from the server's answer.
        type(form, R.id.edt_cargototal, "");
        int stored = server.bookings.size();
        AlertDialog dialog = submit(form);
        assertEquals("Please enter total_weight", shadowOf(dialog).getMessage().toString());
        assertEquals(stored, server.bookings.size());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Pressing the dialog's positive button closes the form even when the server refused the
        // booking.
        assertTrue(form.isFinishing());
    }
}
