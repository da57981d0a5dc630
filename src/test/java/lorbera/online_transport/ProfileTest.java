/*
 * Edits each role's profile through its screen, opened from the drawer, then checks the change in
 * two places: the shared preferences the app keeps for that role, and the matching record on the
 * test server. Users are looked up by reg_id and transporters by id. A separate case shows that a
 * blank email is stopped on the form with a field error and no navigation.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.Map;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.MyProfile;
import lorbera.online_transport.Activity.MyTransportProfile;

import org.junit.Test;

/** Edit my profile, as a user and as a transporter. */
public class ProfileTest extends AppTestBase {

    @Test
    public void userProfileIsUpdatedOnTheServerAndDevice() throws Exception {
        String id = signInUser(newMobile());
        MyProfile profile = OrdersTest.fromDrawer(R.id.nav_myProfile, MyProfile.class);
        // The field comes filled in from the signed-in account.
        assertEquals("Asha Exports", text(profile, R.id.edtcompany));
        type(profile, R.id.edtcompany, "Asha Global");
        click(profile, R.id.btnsubmit);
        waitFor(profile::isFinishing);
        follow(profile, Home.class);
        assertEquals("Asha Global", context().getSharedPreferences("address", 0).getString("company_name", ""));
        // Finds this account's server record by reg_id; get() fails the test if no record matches.
        Map<String, String> user = server.users.stream().filter(u -> u.get("reg_id").equals(id)).findFirst().get();
        assertEquals("Asha Global", user.get("company_name"));
    }

    @Test
    public void anEmptyEmailIsRefused() throws Exception {
        signInUser(newMobile());
        MyProfile profile = start(MyProfile.class);
        type(profile, R.id.edtemail, "");
        click(profile, R.id.btnsubmit);
        // The form sets an error on the email field instead of submitting.
        assertEquals("Enter Email", ((EditText) profile.findViewById(R.id.edtemail)).getError().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void transporterProfileIsUpdatedOnTheServerAndDevice() throws Exception {
        String id = signInTransporter("Road Kings");
        MyTransportProfile profile = OrdersTest.fromDrawer(R.id.nav_myProfile, MyTransportProfile.class);
        // The signed-in transporter starts with 2 twenty-foot containers.
        assertEquals("2", text(profile, R.id.txt20));
        type(profile, R.id.txt20, "6");
        click(profile, R.id.btnsubmit);
        waitFor(profile::isFinishing);
        assertEquals("6", context().getSharedPreferences("Transporter", 0).getString("txt20FT", ""));
        Map<String, String> t = server.transporters.stream().filter(u -> u.get("id").equals(id)).findFirst().get();
        // The device stores this as txt20FT, while the server field is named 20FT.
        assertEquals("6", t.get("20FT"));
    }
}
