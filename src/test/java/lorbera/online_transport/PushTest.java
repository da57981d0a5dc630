/*
 * Covers push messaging through the GCM intent service. A service that is started is not run on
 * its own, so runStartedService idles the main looper, takes the next started-service intent,
 * checks that it targets GCMIntentService, and drives it through create and startCommand. One test
 * starts Home and waits for a registration id to appear on the user's server record. The other
 * broadcasts a receive intent carrying a message extra and expects a single notification with that
 * text.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.GCM.GCMIntentService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Home registers for push messages and the id is stored; a pushed message is shown. */
public class PushTest extends AppTestBase {

    /** Runs the service that the receiver started, as the system would. */
    private static void runStartedService() {
        // Idling first lets queued work, such as a broadcast reaching the receiver, run and start
        // the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void homeStoresTheRegistrationIdWithTheUser() throws Exception {
        String id = signInUser(newMobile());
        start(Home.class);
        runStartedService();
        Map<String, String> user = server.users.stream().filter(u -> u.get("reg_id").equals(id)).findFirst().get();
        // The id is posted asynchronously, so the test waits for gcm_no to appear on the record.
        waitFor(() -> user.get("gcm_no") != null);
        // Only the id's length is checked, not its value.
        assertEquals(36, user.get("gcm_no").length());
    }

    @Test
    public void aPushedMessageIsShownAsANotification() {
        // setPackage limits the broadcast to this app's own receiver.
        context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(context().getPackageName()).putExtra("message", "Your booking 12 is assigned"));
        runStartedService();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your booking 12 is assigned", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
