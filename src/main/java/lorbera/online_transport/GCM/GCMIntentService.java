/*
 * Handles the registration and message callbacks of the push service. On registration, the stored
 * role picks both the endpoint and the preferences file that hold the id, and the registration id
 * is posted with that id. Each message becomes a notification in the "messages" channel, and
 * tapping it opens Home.
 */
package lorbera.online_transport.GCM;

import lorbera.online_transport.Activity.Home;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the push registration id with the signed-in user or transporter on the server, and shows
 * each pushed message as a notification that opens Home.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // The sender id given to the base service is the one it registers with.
        super(Constant_url.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, final String registrationId) {
        String url = Constant_url.store_gcm_no;
        String preferences = "address";
        // Only the exact role "transporter" switches to the transporter endpoint and its
        // preferences; any other value, or no value, uses the user's "address" preferences.
        if (context.getSharedPreferences("TyprUser", 0).getString("user", "").equals("transporter")) {
            url = Constant_url.store_gcm_no_transporter;
            preferences = "Transporter";
        }
        // Empty when nobody of that role has signed in, and it is posted that way.
        final String user_id = context.getSharedPreferences(preferences, 0).getString("admin_id", "");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The answer is only printed, so the app never learns whether the id was stored.
                System.out.print(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.print(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("gcm_no", registrationId);
                return params;
            }
        };
        RequestQueue queue = Constant_url.newRequestQueue(context);
        // One attempt only, with a 50000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1));
        queue.add(request);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on; creating one that already exists with the same id does
        // not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every message
        // rather than stacking new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, Home.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "messages")
                .setSmallIcon(R.drawable.checked)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Every notification uses id 0, so a new message replaces the one shown before rather than
        // adding to it.
        manager.notify(0, builder.build());
    }
}
