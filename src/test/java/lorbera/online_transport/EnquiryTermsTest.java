/*
 * Drives the enquiry and terms screens against the test server: a signed-in user sends an enquiry,
 * and the test checks which fields the server recorded. An empty message is turned away before any
 * request is made. The one Term_conditon screen shows different content depending on the intent
 * action it is started with.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;

import lorbera.online_transport.Activity.Send_enquiry;
import lorbera.online_transport.Activity.Term_conditon;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Send an enquiry; terms and conditions, and contact us. */
public class EnquiryTermsTest extends AppTestBase {

    @Test
    public void enquiryIsSentWithTheStoredNameAndMobile() throws Exception {
        String mobile = newMobile();
        String id = signInUser(mobile);
        // Opening the screen from Home's drawer exercises that route. The name field comes filled
        // in from the signed-in account, not typed by the test.
        Send_enquiry enquiry = OrdersTest.fromDrawer(R.id.nav_enquiry, Send_enquiry.class);
        assertEquals("Asha", text(enquiry, R.id.editname));
        type(enquiry, R.id.editmessage, "Do you carry reefer containers?");
        click(enquiry, R.id.btnsubmit);
        AlertDialog dialog = nextDialog(null);
        assertEquals("Enquiry sent", shadowOf(dialog).getTitle().toString());
        // The last entry in server.enquiries is the one just sent; reg_id and mobile must come
        // from the stored account, since the form only holds name and message.
        Map<String, String> sent = server.enquiries.get(server.enquiries.size() - 1);
        assertEquals(id, sent.get("reg_id"));
        assertEquals(mobile, sent.get("mobile"));
        // Confirming the success dialog is what closes the enquiry screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(enquiry.isFinishing());
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        signInUser(newMobile());
        // The count is taken before the click and compared after, so the check holds whatever
        // earlier tests left on the server.
        int sent = server.enquiries.size();
        Send_enquiry enquiry = start(Send_enquiry.class);
        click(enquiry, R.id.btnsubmit);
        // The refusal is a toast, awaited through waitFor rather than asserted at once.
        waitFor(() -> "Please enter message".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, server.enquiries.size());
    }

    /**
     * Starts Term_conditon with the given action and returns its heading joined to the HTML last
     * loaded into its WebView, e.g. "Contact Us: <h3>Contact us</h3>...". It waits because the
     * page data is not loaded as soon as start returns.
     */
    private static String shown(String action) {
        Term_conditon page = start(Term_conditon.class, new Intent(context(), Term_conditon.class).setAction(action));
        WebView webview = page.findViewById(R.id.webview);
        waitFor(() -> shadowOf(webview).getLastLoadDataWithBaseURL() != null);
        return text(page, R.id.txthead) + ": " + shadowOf(webview).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void termsAndContactUsShowTheirOwnPage() {
        assertTrue(shown("terms").startsWith("Term & Condition: <h3>Terms and conditions</h3>"));
        assertTrue(shown("contact").startsWith("Contact Us: <h3>Contact us</h3>"));
    }
}
