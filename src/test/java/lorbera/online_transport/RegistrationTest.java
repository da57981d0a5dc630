/*
 * Drives both registration screens, along with Mobile_verification, taking each verification code
 * from the test server's codes map, which is keyed by mobile. Shared steps are split into helpers.
 * askCode opens the code dialog and enterCode types a code and confirms it. verify checks that a
 * wrong code keeps the dialog open with an error, while the right one closes it and shows the
 * check mark. submit completes the form and follows to Home. The tests cover both roles, refusal
 * when the code was wrong or the number was changed after verifying, an already registered number,
 * unequal passwords, and a verification screen that logs a known number in but sends a new number
 * on to registration.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.Login;
import lorbera.online_transport.Activity.Mobile_verification;
import lorbera.online_transport.Activity.Registration;
import lorbera.online_transport.Activity.RegistrationTransporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Verify a mobile number by its code, then register as user or transporter. */
public class RegistrationTest extends AppTestBase {

    /** Asks for the code and waits for the dialog that takes it. */
    private static AlertDialog askCode(Activity activity, int button) {
        // Recording the latest dialog beforehand lets nextDialog tell the new dialog apart from
        // any shown earlier.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, button);
        return nextDialog(before);
    }

    private static void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit1)).setText(code);
        // The positive button submits the code; the dialog itself decides whether to close.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Activity openRegistration(int radio, Class<? extends Activity> screen) {
        Login login = start(Login.class);
        click(login, radio);
        // The checked radio decides which registration screen this button opens.
        click(login, R.id.btntregister);
        return follow(login, screen);
    }

    private static void verify(Activity registration, String mobile) {
        type(registration, R.id.edt_mobile, mobile);
        AlertDialog dialog = askCode(registration, R.id.txtverify);
        // A code of "x" is expected to be refused, which leaves the dialog open with an error.
        enterCode(dialog, "x");
        assertTrue(dialog.isShowing());
        assertEquals("Enter correct code", ((EditText) dialog.findViewById(R.id.edit1)).getError().toString());
        // server.codes holds the code the server issued for this mobile.
        enterCode(dialog, server.codes.get(mobile));
        assertFalse(dialog.isShowing());
        // The check view becomes visible only after a code is accepted.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.check).getVisibility());
    }

    private static void submit(Activity registration) {
        type(registration, R.id.edt_password, "pw1");
        type(registration, R.id.edt_cnpassword, "pw1");
        // Ticks the terms box before submitting.
        click(registration, R.id.chkterms);
        click(registration, R.id.edtsubmit);
        // Registration finishes asynchronously, so the test waits for the screen to close before
        // following it to Home.
        waitFor(registration::isFinishing);
        follow(registration, Home.class);
    }

    @Test
    public void userVerifiesMobileAndRegisters() {
        String mobile = newMobile();
        Activity registration = openRegistration(R.id.rb_user, Registration.class);
        type(registration, R.id.edtname, "Meera");
        type(registration, R.id.edt_company, "Meera Imports");
        type(registration, R.id.edt_email, "meera@example.com");
        verify(registration, mobile);
        submit(registration);
        assertEquals("Meera Imports", context().getSharedPreferences("address", 0).getString("company_name", ""));
        assertEquals("user", context().getSharedPreferences("TyprUser", 0).getString("user", ""));
        // The newest server user is the one just registered.
        assertEquals("Meera", server.users.get(server.users.size() - 1).get("username"));
    }

    @Test
    public void transporterVerifiesMobileAndRegisters() {
        String mobile = newMobile();
        Activity registration = openRegistration(R.id.rb_transporter, RegistrationTransporter.class);
        type(registration, R.id.edtname, "Road Kings");
        type(registration, R.id.txt20, "3");
        type(registration, R.id.txt40, "1");
        verify(registration, mobile);
        submit(registration);
        assertEquals(mobile, context().getSharedPreferences("Transporter", 0).getString("mobile", ""));
        assertEquals("transporter", context().getSharedPreferences("TyprUser", 0).getString("user", ""));
    }

    private static void askedToVerify(Activity registration) {
        // Counting toasts proves that this click showed a new toast, not an older one with the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        click(registration, R.id.edtsubmit);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please verify your mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeOrAnEditedNumberIsNotTakenAsVerified() {
        // Both screens are driven with the same view ids, so the same steps run on each.
        for (Class<? extends Activity> screen : new Class[]{Registration.class, RegistrationTransporter.class}) {
            Activity registration = start(screen);
            type(registration, R.id.edtname, "Meera");
            type(registration, R.id.edt_company, "Meera Imports");
            type(registration, R.id.edt_email, "meera@example.com");
            type(registration, R.id.edt_password, "pw1");
            type(registration, R.id.edt_cnpassword, "pw1");
            click(registration, R.id.chkterms);

            type(registration, R.id.edt_mobile, newMobile());
            AlertDialog dialog = askCode(registration, R.id.txtverify);
            enterCode(dialog, "x");
            // Cancelling after a wrong code leaves the number unverified.
            click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            askedToVerify(registration);

            verify(registration, newMobile());
            // Changing the number after a successful verification must drop it, so submit asks for
            // verification again.
            type(registration, R.id.edt_mobile, newMobile());
            askedToVerify(registration);
        }
    }

    @Test
    public void registeredMobileAndUnequalPasswordsAreRefused() throws Exception {
        String mobile = newMobile();
        signInUser(mobile);
        Registration registration = start(Registration.class);
        type(registration, R.id.edt_mobile, mobile);
        // The check for an existing number happens on verify and shows up as an error on the
        // mobile field.
        click(registration, R.id.txtverify);
        EditText edt_mobile = registration.findViewById(R.id.edt_mobile);
        waitFor(() -> edt_mobile.getError() != null);
        assertEquals("Mobile number already registered", edt_mobile.getError().toString());

        type(registration, R.id.edt_password, "one");
        type(registration, R.id.edt_cnpassword, "two");
        click(registration, R.id.edtsubmit);
        // The expected text contains two spaces.
        assertEquals("Your password does not  match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void knownMobileLogsInAndNewMobileGoesToRegistration() throws Exception {
        String known = newMobile();
        String id = signInUser(known);
        // Clearing "address" signs the device out, so the verification screen must restore the
        // account id on its own.
        context().getSharedPreferences("address", 0).edit().clear().commit();
        Mobile_verification verification = start(Mobile_verification.class);
        type(verification, R.id.edt_mobile, known);
        enterCode(askCode(verification, R.id.btnsubmit), server.codes.get(known));
        follow(verification, Home.class);
        assertEquals(id, context().getSharedPreferences("address", 0).getString("admin_id", ""));

        String fresh = newMobile();
        Mobile_verification second = start(Mobile_verification.class);
        type(second, R.id.edt_mobile, fresh);
        enterCode(askCode(second, R.id.btnsubmit), server.codes.get(fresh));
        // A new number opens Registration and passes the number as the contact_no extra.
        assertEquals(fresh, follow(second, Registration.class).getIntent().getStringExtra("contact_no"));
    }
}
