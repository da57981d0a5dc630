/*
 * Runs one HTTP POST off the main thread and passes the raw response text to a callback. The
 * constructor fixes a type tag. doInBackground takes the address as its first argument, compares
 * the tag with the Constant_url tags, reads the remaining arguments at fixed positions and encodes
 * them as form fields. The response body must be JSON containing a code key, or no result is
 * returned. onPostExecute, which runs on the main thread, then passes the text and the same tag to
 * onTaskComplete, while a progress dialog stays up from onPreExecute until then.
 */
package lorbera.online_transport.Interface;

import lorbera.online_transport.Constant_data.Constant_url;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LoaderClass extends AsyncTask<String, Void, String> {

    /**
     * result stays null unless the request, the read and the JSON check all succeed.
     */
    String result, order_id;

    /**
     * Request values that some branches store here; other branches use local variables with the
     * same names, which leaves these fields unset.
     */
    String email, mobilenumber, company_name, admin_id, password,pickup_point, drop_point, vehicle_type, pkg, weight,
            total_weight, description, delivery_date, delivery_time, name, pickup_point_other, drop_point_other;

    String vehiclequantity, message, mobile, type, query, address;

    ProgressDialog pDialog;

    /**
     * Both flags default to true: isToast allows the error toast in onPostExecute, and isDilog
     * controls whether the progress dialog is shown and later dismissed.
     */
    boolean isToast = true, isDilog = true;

    private AsyncTaskCompleteListener<String> callback;

    Context context;

    /**
     * type must match one of the Constant_url tags for its fields to be sent. It is also returned
     * to the callback, so one listener can tell requests apart.
     */
    public LoaderClass(Context con, AsyncTaskCompleteListener<String> callback, String type) {
        this.context = con;
        this.callback = callback;
        this.type = type;
    }




    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog can be cancelled with the back key but not by touching outside it; cancelling
        // it does not stop the request.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Wait .....");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(true);

        if (isDilog) {
            pDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {

        try {


            // arg0[0] is always the address; what the later indexes mean depends on type.
            URL url = new URL(arg0[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Waits up to 15 seconds to connect and 10 seconds between reads; a timeout throws
            // into the catch, which leaves result null.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            // Inside this branch the local type hides the field: the field chooses the branch, and
            // arg0[2] is what is sent as the type field.
            if (type.equals(Constant_url.mobileverification)) {


                mobilenumber = arg0[1];
                String type = arg0[2];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("mobile", mobilenumber)
                        .appendQueryParameter("type", type);

                query = builder.build().getEncodedQuery();


            } else if (type.equals(Constant_url.forgote)) {

                mobilenumber = arg0[1];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("mobile", mobilenumber);

                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.emptydepo)) {

                admin_id = arg0[1];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("id", admin_id);

                query = builder.build().getEncodedQuery();
            } else if (type.equals(Constant_url.Alocation)) {


                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("", "");


                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.term)) {


                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("", "");


                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.Blocation)) {


                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("", "");


                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.login)) {

                // login and transport_login send the same two fields; which endpoint they reach
                // depends only on the address in arg0[0].
                mobilenumber = arg0[1];
                password = arg0[2];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("mobile", mobilenumber)
                        .appendQueryParameter("password", password);

                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.transport_login)) {

                mobilenumber = arg0[1];
                password = arg0[2];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("mobile", mobilenumber)
                        .appendQueryParameter("password", password);

                query = builder.build().getEncodedQuery();


            } else if (type.equals(Constant_url.updateprofile)) {

                // Expects the id, name, email, company name and password at arg0[1..5]; the
                // same-named fields stay unset.
                String id = arg0[1];
                String name = arg0[2];
                String email = arg0[3];
                String company_name = arg0[4];
                String password = arg0[5];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", id)
                        .appendQueryParameter("name", name)
                        .appendQueryParameter("email", email)
                        .appendQueryParameter("company_name", company_name)
                        .appendQueryParameter("password", password);

                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.update_transpoter_profile)) {

                // Argument order differs from field order: arg0[3] is the mobile, arg0[4] the
                // password, and arg0[5..7] hold the 20ft, 40ft and other values.
                String id = arg0[1];
                String name = arg0[2];
                String mobile = arg0[3];
                String password = arg0[4];

                String txt20 = arg0[5];
                String txt40 = arg0[6];
                String txtother = arg0[7];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", id)
                        .appendQueryParameter("name", name)
                        .appendQueryParameter("20ft", txt20)
                        .appendQueryParameter("40ft", txt40)
                        .appendQueryParameter("other", txtother)
                        .appendQueryParameter("password", password)
                        .appendQueryParameter("mobile", mobile);

                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.emptydepoaddress)) {

                // The admin id, order id and address are sent as user_id, order_id and
                // empty_depo_address.
                admin_id = arg0[1];
                order_id = arg0[2];
                address = arg0[3];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_id", admin_id)
                        .appendQueryParameter("order_id", order_id)
                        .appendQueryParameter("empty_depo_address", address);

                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.sendenquiry)) {

                // In this branch the admin id is sent under the key reg_id.
                admin_id = arg0[1];
                name = arg0[2];
                mobile = arg0[3];
                message = arg0[4];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("reg_id", admin_id)
                        .appendQueryParameter("name", name)
                        .appendQueryParameter("mobile", mobile)
                        .appendQueryParameter("message", message);

                query = builder.build().getEncodedQuery();
            } else if (type.equals(Constant_url.loaded)) {
                // Needs 17 arguments, indexes 0 to 16. A shorter array throws
                // ArrayIndexOutOfBoundsException, which the catch turns into a null result.
                pickup_point = arg0[1];
                drop_point = arg0[2];
                vehicle_type = arg0[3];
                pkg = arg0[4];
                weight = arg0[5];
                total_weight = arg0[6];
                description = arg0[7];
                delivery_date = arg0[8];
                delivery_time = arg0[9];
                pickup_point_other = arg0[10];
                drop_point_other = arg0[11];
                admin_id = arg0[12];
                vehiclequantity = arg0[13];
                String Type = arg0[14];
                String companyname = arg0[15];
                String companyemailid = arg0[16];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("pickup_point", pickup_point)
                        .appendQueryParameter("drop_point", drop_point)
                        .appendQueryParameter("vehicle_type", vehicle_type)
                        .appendQueryParameter("pkg", pkg)
                        .appendQueryParameter("weight", weight)
                        .appendQueryParameter("total_weight", total_weight)
                        .appendQueryParameter("description", description)
                        .appendQueryParameter("delivery_date", delivery_date)
                        .appendQueryParameter("delivery_time", delivery_time)
                        .appendQueryParameter("pickup_point_other", pickup_point_other)
                        .appendQueryParameter("drop_point_other", drop_point_other)
                        .appendQueryParameter("vehicle_quantity", vehiclequantity)
                        .appendQueryParameter("reg_id", admin_id)
                        .appendQueryParameter("type", Type)
                        .appendQueryParameter("company_name", companyname)
                        .appendQueryParameter("company_email", companyemailid);


                query = builder.build().getEncodedQuery();
            } else if (type.equals(Constant_url.destuffing)) {
                // Same layout as loaded, plus vehicle_name at arg0[17], so 18 arguments are
                // needed.
                pickup_point = arg0[1];
                drop_point = arg0[2];
                vehicle_type = arg0[3];
                pkg = arg0[4];
                weight = arg0[5];
                total_weight = arg0[6];
                description = arg0[7];
                delivery_date = arg0[8];
                delivery_time = arg0[9];
                pickup_point_other = arg0[10];
                drop_point_other = arg0[11];
                admin_id = arg0[12];
                vehiclequantity = arg0[13];
                String Type = arg0[14];
                String companyname = arg0[15];
                String companyemailid = arg0[16];
                String vehicle_name = arg0[17];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("pickup_point", pickup_point)
                        .appendQueryParameter("drop_point", drop_point)
                        .appendQueryParameter("vehicle_type", vehicle_type)
                        .appendQueryParameter("pkg", pkg)
                        .appendQueryParameter("weight", weight)
                        .appendQueryParameter("total_weight", total_weight)
                        .appendQueryParameter("description", description)
                        .appendQueryParameter("delivery_date", delivery_date)
                        .appendQueryParameter("delivery_time", delivery_time)
                        .appendQueryParameter("pickup_point_other", pickup_point_other)
                        .appendQueryParameter("drop_point_other", drop_point_other)
                        .appendQueryParameter("vehicle_quantity", vehiclequantity)
                        .appendQueryParameter("reg_id", admin_id)
                        .appendQueryParameter("type", Type)
                        .appendQueryParameter("company_name", companyname)
                        .appendQueryParameter("vehicle_name", vehicle_name)
                        .appendQueryParameter("company_email", companyemailid);


                query = builder.build().getEncodedQuery();

            } else if (type.equals(Constant_url.register)) {

                // Expects the name, email, password, company name and mobile at arg0[1..5].
                name = arg0[1];
                email = arg0[2];
                password = arg0[3];
                company_name = arg0[4];
                mobile = arg0[5];
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("name", name)
                        .appendQueryParameter("email", email)
                        .appendQueryParameter("password", password)
                        .appendQueryParameter("company_name", company_name)
                        .appendQueryParameter("mobile", mobile);

                query = builder.build().getEncodedQuery();
            } else if (type.equals(Constant_url.register_transpoter)) {

                // Here arg0[2] is the mobile, and the password comes last at arg0[6].
                String name = arg0[1];
                String mble = arg0[2];
                String txt20 = arg0[3];
                String txt40 = arg0[4];
                String txtother = arg0[5];
                String pass = arg0[6];

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("name", name)
                        .appendQueryParameter("mobile", mble)
                        .appendQueryParameter("20ft", txt20)
                        .appendQueryParameter("40ft", txt40)
                        .appendQueryParameter("other", txtother)
                        .appendQueryParameter("password", pass);

                query = builder.build().getEncodedQuery();
            } else {

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("", "")
                        .appendQueryParameter("", "");
                query = builder.build().getEncodedQuery();
            }



            // Writing the body sends the POST; the encoded query is written as UTF-8 form data.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            // getInputStream throws when the HTTP status is an error, so error responses end in
            // the catch instead of becoming the result.
            InputStream is = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();
            // readLine drops line breaks, so a carriage return is added after each line. For
            // example, the lines {"code":"1" and } become {"code":"1"\r}\r, which still parses.
            while ((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            // This parse acts only as a check: a body that is not JSON, or has no code key, throws
            // before result is assigned, so null is returned.
            JSONObject obj = new JSONObject(response.toString());
            String code = obj.getString("code");
            conn.disconnect();

            // The code is only logged; any value passes, and the whole body goes to the callback.
            Log.e("error", code);
            result = response.toString();
        } catch (Exception e) {
            Log.d("click1", "exception" + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);



        try {

            // A null result makes equals throw, so every failed request ends in the catch with the
            // generic toast; an empty string shows the credentials toast instead.
            if (result.equals("")) {
                Toast.makeText(context, "Invalid Credientials", Toast.LENGTH_LONG).show();
            } else {
                System.out.println("on Post execute called");
                // The callback gets the raw response text together with the type tag from the
                // constructor.
                callback.onTaskComplete(result, type);
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback also land here and show the same toast.
            if (isToast) {
                Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
            }
        }

        // The dialog is dismissed after the callback has run, whether or not the callback threw.
        if (isDilog) {
            pDialog.dismiss();
        }
    }
}
