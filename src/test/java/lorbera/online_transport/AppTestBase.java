package lorbera.online_transport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.TransportServer;

/**
 * Runs the app under Robolectric against the server stand-in, which starts once and is what
 * Constant_url points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static TransportServer server = startServer();
    private static final Random random = new Random();

    private static TransportServer startServer() {
        try {
            TransportServer s = TransportServer.start(0);
            System.setProperty("common_url", "http://127.0.0.1:" + s.http.getAddress().getPort() + TransportServer.PATH);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number that no test has used yet. */
    protected static String newMobile() {
        return String.valueOf(7000000000L + random.nextInt(1000000000));
    }

    /** Calls a server script as the app does and returns its answer. */
    protected static JSONObject post(String script, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("common_url") + script).openConnection();
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a user on the server and signs in as that user on the device. */
    protected static String signInUser(String mobile) throws Exception {
        JSONObject user = post("registration.php", "name", "Asha", "email", "asha@example.com", "password", "pw",
                "company_name", "Asha Exports", "mobile", mobile).getJSONArray("list").getJSONObject(0);
        context().getSharedPreferences("address", 0).edit().putString("admin_id", user.getString("reg_id"))
                .putString("username", "Asha").putString("mobile", mobile).putString("email", "asha@example.com")
                .putString("company_name", "Asha Exports").putString("password", "pw").commit();
        context().getSharedPreferences("TyprUser", 0).edit().putString("user", "user").commit();
        return user.getString("reg_id");
    }

    /** Registers a transporter on the server and signs in as that transporter on the device. */
    protected static String signInTransporter(String name) throws Exception {
        String mobile = newMobile();
        JSONObject t = post("register_transpoter.php", "name", name, "mobile", mobile, "20ft", "2", "40ft", "1",
                "other", "", "password", "pw").getJSONArray("list").getJSONObject(0);
        context().getSharedPreferences("Transporter", 0).edit().putString("admin_id", t.getString("id"))
                .putString("username", name).putString("mobile", mobile).putString("txt20FT", "2")
                .putString("txt40FT", "1").putString("other", "").putString("password", "pw").commit();
        context().getSharedPreferences("TyprUser", 0).edit().putString("user", "transporter").commit();
        return t.getString("id");
    }

    /** Books a loaded 20 FT container for the user, as the Loaded screen sends it. */
    protected static JSONObject book(String regId, String pickup, String drop) throws Exception {
        return post("add_delivery_loaded.php", "pickup_point", pickup, "drop_point", drop, "vehicle_type", "20 FT Container",
                "pkg", "10", "weight", "500", "total_weight", "1000", "description", "Tiles", "delivery_date", "20/1/2027",
                "delivery_time", "10:30", "pickup_point_other", "", "drop_point_other", "", "reg_id", regId,
                "vehicle_quantity", "1", "type", "AB", "company_name", "Asha Exports", "company_email", "ops@example.com");
    }

    /** Runs the steps while the server answers the script with an error. */
    protected static void failing(String script, Runnable steps) {
        server.http.createContext(TransportServer.PATH + script, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            steps.run();
        } finally {
            server.http.removeContext(TransportServer.PATH + script);
        }
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " to start", next != null
                && next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    /** Lets the main looper run until the condition holds, as answers from the server land. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for an alert dialog newer than the given one, past the progress dialog of a request. */
    protected static AlertDialog nextDialog(AlertDialog before) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view that the person can see. */
    protected static void click(View view) {
        assertTrue("not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
