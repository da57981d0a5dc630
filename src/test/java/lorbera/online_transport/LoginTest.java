/*
 * Exercises Login against the test server. Accounts are created by posting straight to its
 * registration endpoints, and then the login form is filled in and submitted. Success is judged by
 * the screen finishing, Home following, and the shared preferences for that role being written.
 * Failure is judged by the toast text and by no screen being started or id being stored. The
 * failing helper makes one endpoint error for a block of code, and the forgot-password dialog is
 * checked to stay open for an unregistered number and to close for a registered one.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in as user or transporter, and forgot password. */
public class LoginTest extends AppTestBase {

    /**
     * The radio is clicked before anything is typed, so the role is chosen when the login button
     * runs. The screen is returned for later checks.
     */
    private Login logIn(String mobile, String password, int radio) {
        Login login = start(Login.class);
        click(login, radio);
        type(login, R.id.edt_mobile, mobile);
        type(login, R.id.edt_password, password);
        click(login, R.id.btnlogin);
        return login;
    }

    @Test
    public void userLogsInAndHomeOpens() throws Exception {
        String mobile = newMobile();
        // Registering through the endpoint rather than the screen keeps this test about login
        // alone; "secret" is the password logIn sends later.
        post("registration.php", "name", "Ravi", "email", "ravi@example.com", "password", "secret",
                "company_name", "Ravi Traders", "mobile", mobile);
        Login login = logIn(mobile, "secret", R.id.rb_user);
        // Login completes asynchronously, so the test waits for the screen to finish before
        // following it to Home.
        waitFor(() -> login.isFinishing());
        follow(login, Home.class);
        // User details are kept in the "address" file, and the role is kept in "TyprUser".
        assertEquals("Ravi", context().getSharedPreferences("address", 0).getString("username", ""));
        assertEquals("user", context().getSharedPreferences("TyprUser", 0).getString("user", ""));
    }

    @Test
    public void transporterLogsInAndHomeOpens() throws Exception {
        String mobile = newMobile();
        post("register_transpoter.php", "name", "Fast Movers", "mobile", mobile, "20ft", "4", "40ft", "2",
                "other", "", "password", "secret");
        Login login = logIn(mobile, "secret", R.id.rb_transporter);
        waitFor(() -> login.isFinishing());
        follow(login, Home.class);
        // A transporter's details go to the "Transporter" file instead; "4" is the 20ft count
        // posted above.
        assertEquals("4", context().getSharedPreferences("Transporter", 0).getString("txt20FT", ""));
        assertEquals("transporter", context().getSharedPreferences("TyprUser", 0).getString("user", ""));
    }

    @Test
    public void emptyMobileIsRefusedWithoutCallingTheServer() {
        Login login = logIn("", "secret", R.id.rb_user);
        // The trailing space is part of the toast text the screen shows.
        assertEquals("Please enter mobile number ", ShadowToast.getTextOfLatestToast());
        // No screen is started, because the empty field stops the login before any request.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String mobile = newMobile();
        post("registration.php", "name", "Ravi", "email", "ravi@example.com", "password", "secret",
                "company_name", "Ravi Traders", "mobile", mobile);
        Login login = logIn(mobile, "guess", R.id.rb_user);
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An empty admin_id shows that no session was saved.
        assertEquals("", context().getSharedPreferences("address", 0).getString("admin_id", ""));
    }

    @Test
    public void aFailedRequestIsReported() {
        // login.php fails only while this block runs.
        failing("login.php", () -> {
            Login login = logIn(newMobile(), "secret", R.id.rb_user);
            waitFor(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
        });
    }

    @Test
    public void forgotPasswordSendsItForAKnownNumberOnly() throws Exception {
        String mobile = newMobile();
        post("registration.php", "name", "Ravi", "email", "ravi@example.com", "password", "secret",
                "company_name", "Ravi Traders", "mobile", mobile);
        Login login = start(Login.class);
        click(login, R.id.txtforget);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("9999999999");
        click(dialog.findViewById(R.id.btnsubmit));
        waitFor(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open so the number can be corrected.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit1)).setText(mobile);
        click(dialog.findViewById(R.id.btnsubmit));
        // The dialog closes only on success; the toast is checked after it has gone.
        waitFor(() -> !dialog.isShowing());
        assertEquals("Password sent to your mobile number", ShadowToast.getTextOfLatestToast());
    }
}
