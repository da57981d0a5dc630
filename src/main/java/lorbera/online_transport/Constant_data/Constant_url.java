/*
 * Holds the server base address, the web-service addresses built from it, and the string tags that
 * LoaderClass uses to choose a request kind. It also registers the device with GCM and creates
 * single-use Volley request queues. Every address is built once, when the class loads, by
 * appending a script name to the base. LoaderClass compares its type with the tags using equals
 * and hands the same tag back to the caller's callback.
 */
package lorbera.online_transport.Constant_data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.GCMRegistrar;

public class Constant_url {

    /**
     * Read from the system property common_url, with a built-in default when the property is
     * unset. The property must be set before this class is first used, because the addresses below
     * are computed from it only once, when the class loads.
     */
    static String Common_url = System.getProperty("common_url", "http://203.0.113.10/transport/webservices/");

    /**
     * These are tags, not addresses: LoaderClass compares its type against them to pick which form
     * fields to send. Some values differ from the constant name; for example updateprofile holds
     * update_profile.
     */
    public static final String Alocation = "Alocation";
    public static final String Blocation = "Blocation";

    public static final String loaded = "loaded";
    public static final String destuffing = "destuffing";
    public static final String forgote = "forgote";
    public static final String login = "login";
    public static final String updateprofile = "update_profile";
    public static final String register = "register";
    public static final String sendenquiry = "sendenquiry";
    public static final String term = "term";
    public static final String emptydepo = "emptydepo";
    public static final String emptydepoaddress = "emptydepoaddress";
    public static final String mobileverification = "mobileverification";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String register_transpoter = "register_transpoter";
    public static final String transport_login = "transport_login";
    public static final String update_transpoter_profile = "update_transpoter_profile";




    /**
     * Each address is the base plus a script name, for example base + registration.php;
     * reassigning Common_url afterwards changes none of them.
     */
    public static final String mobile_url = Common_url + "mobileverification.php";
    public static final String register_url = Common_url + "registration.php";
    public static final String register_transpoter_url = Common_url + "register_transpoter.php";

    public static final String Alocation_url = Common_url + "AlllocationA.php";
    public static final String loaded_url = Common_url + "add_delivery_loaded.php";
    public static final String destuffing_url = Common_url + "add_delivery_destuffing.php";
    public static final String forgote_url = Common_url + "forgotpass.php";
    public static final String login_url = Common_url + "login.php";
    public static final String transport_login_url = Common_url + "transport_login.php";
    public static final String getSendenquiry_url = Common_url + "add_enquiry.php";
    public static final String term_url = Common_url + "terms.php";
    public static final String emptydepo_url = Common_url + "pending_loaded_destuffing_list.php";
    public static final String emptydepoaddress_url = Common_url + "add_empty_depo_address.php";
    public static final String update_profile_url = Common_url + "update_profile.php";
    public static final String update_transpoter_profile_url = Common_url + "update_transpoter_profile.php";
    public static final String store_gcm_no = Common_url + "store_gcm_no.php";
    public static final String store_gcm_no_transporter = Common_url + "store_gcm_no_transporter.php";
    public static final String listTransporterOffer =  Common_url + "listTransporterOffer.php";
    public static final String send_amount_for_loaded =  Common_url + "send_amount_for_loaded.php";
    public static final String send_amount_for_destuffing =  Common_url + "send_amount_for_destuffing.php";
    public static final String listAssignedBooking =  Common_url + "listAssignedBooking.php";

    public static final String add_lowest_vehicle =  Common_url + "add_lowest_vehicle.php";

    public static final String listLowestRateVehicle =  Common_url + "listLowestRateVehicle.php";




    public static String type = "";


    /**
     * Checks that the device and the manifest support GCM before asking GCMRegistrar to register
     * with SENDER_ID; the registration result arrives later through the GCM receiver and its
     * intent service.
     */
    public static void setGcm(Context act){
        GCMRegistrar.checkDevice(act);
        GCMRegistrar.checkManifest(act);
        GCMRegistrar.register(act,  Constant_url.SENDER_ID);
        GCMRegistrar.isRegistered(act);
    }

    /** A queue for one request: its threads stop once that request is done. */
    public static RequestQueue newRequestQueue(Context context) {
        // Each call creates a new queue with its own worker threads.
        final RequestQueue queue = Volley.newRequestQueue(context);
        // Stops the queue as soon as its first request finishes, whether it succeeded or failed.
        // Add exactly one request to each returned queue, because requests added after the stop
        // are not processed.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
        return queue;
    }



}
