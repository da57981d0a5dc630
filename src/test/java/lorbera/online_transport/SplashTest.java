/*
 * Checks which activity the splash starts two seconds in. A test that stores an admin_id in the
 * "address" or "Transporter" preferences must commit it before after2s starts the splash.
 */
package lorbera.online_transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Activity.Login;
import lorbera.online_transport.Activity.Splash_screen;

import org.junit.Test;

/** The splash routes to Login, or to Home when an account is stored. */
public class SplashTest extends AppTestBase {

    /**
     * Idling the main looper for 2000 ms runs whatever the splash posted with a delay up to that
     * point. If it has started nothing by then, getNextStartedActivity gives null and the call
     * chain throws.
     */
    private String after2s() {
        Splash_screen splash = start(Splash_screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noStoredAccountOpensLogin() {
        assertEquals(Login.class.getName(), after2s());
    }

    @Test
    public void storedUserOpensHome() {
        context().getSharedPreferences("address", 0).edit().putString("admin_id", "7").commit();
        assertEquals(Home.class.getName(), after2s());
    }

    @Test
    public void storedTransporterOpensHome() {
        context().getSharedPreferences("Transporter", 0).edit().putString("admin_id", "3").commit();
        assertEquals(Home.class.getName(), after2s());
    }
}
