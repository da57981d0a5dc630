/*
 * Checks that Home adapts to the signed-in role: a user and a transporter each see their own set
 * of buttons, and the same drawer ids launch different screens or nothing at all. Drawer picks go
 * through the menu's performIdentifierAction, and the launched screen is read from the shadow's
 * next started intent. It also covers the double back press, and logout, which clears the stored
 * transporter id, opens Login and calls System.exit. A temporary SecurityManager turns that exit
 * into an exception the test can catch.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import java.security.Permission;

import lorbera.online_transport.Activity.Empty_depo;
import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.Login;
import lorbera.online_transport.Activity.MyOrder;
import lorbera.online_transport.Activity.MyOrderActivity;
import lorbera.online_transport.Activity.MyTransportProfile;
import lorbera.online_transport.Activity.Term_conditon;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's button sets and drawer, back twice to leave, and logout. */
public class HomeTest extends AppTestBase {

    /**
     * Triggers a drawer item as a tap would; the assert fails if the menu has no item with that id
     * or nothing handles it.
     */
    private static void choose(Home home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, so callers compare against those constants.
     */
    private static int shown(Home home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void userSeesBookingButtonsAndUserDrawerTargets() throws Exception {
        signInUser(newMobile());
        Home home = start(Home.class);
        assertEquals(View.VISIBLE, shown(home, R.id.btn_loaded));
        assertEquals(View.VISIBLE, shown(home, R.id.btn_vehicle_list));
        assertEquals(View.GONE, shown(home, R.id.btn_bookings));
        // The drawer header shows the name of the signed-in account.
        assertEquals("Asha", ((TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.txt_username)).getText().toString());
        choose(home, R.id.nav_myorder);
        // getNextStartedActivity removes the intent it returns, so each check sees only the launch
        // caused by the pick just before it.
        assertEquals(MyOrder.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        choose(home, R.id.nav_emptydepo);
        assertEquals(Empty_depo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        choose(home, R.id.nav_contact);
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(Term_conditon.class.getName(), contact.getComponent().getClassName());
        // Contact reuses Term_conditon; the action "contact" is what tells it which page to show.
        assertEquals("contact", contact.getAction());
    }

    @Test
    public void transporterSeesQuotationButtonsAndTransporterDrawerTargets() throws Exception {
        signInTransporter("Road Kings");
        Home home = start(Home.class);
        assertEquals(View.GONE, shown(home, R.id.btn_loaded));
        assertEquals(View.GONE, shown(home, R.id.btn_destuffing));
        assertEquals(View.VISIBLE, shown(home, R.id.btn_bookings));
        assertEquals(View.VISIBLE, shown(home, R.id.btn_Lowest_rate));
        choose(home, R.id.nav_emptydepo);
        // For a transporter this item launches nothing. Because the queue stays empty, the next
        // check sees only the my-orders launch.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        choose(home, R.id.nav_myorder);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        choose(home, R.id.nav_myProfile);
        assertEquals(MyTransportProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        signInUser(newMobile());
        Home home = start(Home.class);
        // The first press only shows a toast and keeps the screen; the second press finishes it.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() throws Exception {
        signInTransporter("Road Kings");
        Home home = start(Home.class);
        choose(home, R.id.nav_logout);
        // Logout asks for confirmation first, and the dialog is fetched before the security
        // manager is installed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logout ends the process with System.exit(0): keep this JVM alive and see that it tried.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can check that it was 0.
                throw new SecurityException("exit " + status);
            }

            // Left empty so every other permission check passes and only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // Reached only if the click returned without trying to exit.
            fail("logout did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the blocking manager even when an
            // assert fails.
            System.setSecurityManager(null);
        }
        // These effects are visible even though exit threw, so logout performs them before it
        // calls exit.
        assertEquals("", context().getSharedPreferences("Transporter", 0).getString("admin_id", ""));
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
