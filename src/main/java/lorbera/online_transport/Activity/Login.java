/*
 * Sign-in screen for two kinds of account, chosen by a radio group whose checked button's label is
 * compared with "user". onClick dispatches the three clickable views: register opens one of two
 * registration screens, login checks both fields and calls Launchtasklogin, and the forgot link
 * opens a dialog whose submit button calls Launchtask. Both launch methods start a LoaderClass
 * with a tag string, and onTaskComplete picks its branch by that same tag, parses the JSON reply
 * and, on code "1", saves the profile to shared preferences and opens Home. The "TyprUser"
 * preference records which kind of account signed in.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for all three controls and as the completion listener for every
 * LoaderClass it starts.
 */
public class Login extends AppCompatActivity implements View.OnClickListener, AsyncTaskCompleteListener<String> {
    Button btnlogin, btntregister;
    RadioGroup rg;
    String type;
    TextView txtforget;
    /**
     * Kept as a field so the "forgote" result branch can close the dialog once the reset succeeds.
     */
    AlertDialog forgotDialog;
    /**
     * edtForgotMobile is rebound each time the forgot dialog is built, and Launchtask reads
     * whichever dialog was shown last.
     */
    EditText edt_mobile, edt_password, edtForgotMobile;
    String mobile;
    int selectedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen; it must be set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, since findViewById returns views only from the inflated
        // layout.
        findview();
    }

    public void findview() {
        btntregister = (Button) findViewById(R.id.btntregister);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_password = (EditText) findViewById(R.id.edt_password);
        rg = (RadioGroup) findViewById(R.id.rg);
        txtforget = (TextView) findViewById(R.id.txtforget);


        // All three views share this activity's onClick, which tells them apart by view id.
        btntregister.setOnClickListener(this);
        txtforget.setOnClickListener(this);
        btnlogin.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btntregister:
                // The checked id is looked up again on every click, so the label in use is always
                // the one selected now.
                selectedId = rg.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                // Matching ignores case, so "User" and "USER" also open the customer registration;
                // any other label opens the transporter registration.
                if (radioButton.getText().toString().equalsIgnoreCase("user")) {
                    type = "1";
                    Intent intent = new Intent(Login.this, Registration.class);
                    startActivity(intent);


                } else {
                    Intent intent = new Intent(Login.this, RegistrationTransporter.class);
                    startActivity(intent);
                    type = "0";
                }


                break;

            case R.id.txtforget:
                showForgotPasswordDialog();

                break;
            case R.id.btnlogin:

                // Only an empty string is rejected; a field holding spaces passes and is sent as
                // typed, and the mobile field is checked before the password.
                if (edt_mobile.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter mobile number ", Toast.LENGTH_LONG).show();
                } else if (edt_password.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter password ", Toast.LENGTH_LONG).show();
                } else {
                    Launchtasklogin();
                }


                break;

        }

    }

    /**
     * type_result carries the tag given to LoaderClass, so each case here must match one of the
     * strings used in Launchtask and Launchtasklogin exactly.
     */
    public void onTaskComplete(String result, String type_result) {
        switch (type_result) {

            case "forgote":

                try {
                    // Malformed JSON or a missing key throws JSONException, which is only printed;
                    // the user then sees no message.
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String status = jObject.getString("status");
                    if (code.equals("1")) {
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                        // On success the dialog is closed; on any other code it stays open so the
                        // user can correct the number and submit again.
                        forgotDialog.dismiss();
                    } else {
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                break;

            case "login":


                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String status = jObject.getString("message");
                    // Only code "1" counts as a signed-in customer; the reply must then contain
                    // all six profile keys, or the exception skips saving and navigation.
                    if (code.equals("1")) {
                        String id = jObject.getString("reg_id");
                        String username = jObject.getString("username");
                        String mobile = jObject.getString("contact_no");
                        String email = jObject.getString("email");
                        String company_name = jObject.getString("company_name");
                        String password = jObject.getString("password");

                        // Mode 0 is MODE_PRIVATE; the customer profile goes to the "address" file
                        // under fixed keys that other screens can read.
                        SharedPreferences sharedPreferences = getSharedPreferences("address", 0);
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("admin_id", id);
                        editor.putString("username", username);
                        editor.putString("mobile", mobile);
                        editor.putString("email", email);
                        editor.putString("company_name", company_name);
                        editor.putString("password", password);

                        // The separate "TyprUser" file holds the account kind, here "user", so
                        // later screens can tell the two sign-in paths apart.
                        SharedPreferences sharedPreferences1 = getSharedPreferences("TyprUser", 0);
                        final SharedPreferences.Editor editor11 = sharedPreferences1.edit();
                        editor11.putString("user", "user");


                        // commit writes both files synchronously before Home starts, so Home sees
                        // the saved values.
                        editor.commit();
                        editor11.commit();
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();

                        startActivity(new Intent(Login.this, Home.class));
                        // finish removes the login screen from the back stack, so Back from Home
                        // does not return here.
                        finish();
                        break;

                    } else {
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
            // The transporter reply uses different keys from the customer reply, for example "id"
            // and "name" in place of "reg_id" and "username".
            case "transport_login":
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String status = jObject.getString("message");
                    if (code.equals("1")) {
                        String id = jObject.getString("id");
                        String username = jObject.getString("name");
                        String mobile = jObject.getString("mobile");
                        String txt20 = jObject.getString("20FT");
                        String txt40 = jObject.getString("40FT");
                        String other = jObject.getString("other");
                        String password = jObject.getString("password");


                        // Transporter data goes to its own "Transporter" file, which
                        // LowestRateVehicles later reads for "admin_id".
                        SharedPreferences sharedPreferences = getSharedPreferences("Transporter", 0);
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("admin_id", id);
                        editor.putString("username", username);
                        editor.putString("mobile", mobile);
                        editor.putString("txt20FT", txt20);
                        editor.putString("txt40FT", txt40);
                        editor.putString("other", other);
                        editor.putString("password", password);
                        editor.putString("user", password);

                        SharedPreferences sharedPreferences1 = getSharedPreferences("TyprUser", 0);
                        final SharedPreferences.Editor editor11 = sharedPreferences1.edit();
                        // Marks the account kind as "transporter" in the same key that the
                        // customer branch sets to "user".
                        editor11.putString("user", "transporter");
                        editor.commit();
                        editor11.commit();
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();

                        startActivity(new Intent(Login.this, Home.class));
                        finish();

                    } else {
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;


            default:
                break;
        }

    }

    /**
     * Sends the number typed in the forgot dialog; the reply comes back to onTaskComplete under
     * the "forgote" tag.
     */
    public void Launchtask() {

        LoaderClass clas = new LoaderClass(this, this, "forgote");
        clas.execute(Constant_url.forgote_url, edtForgotMobile.getText().toString());
    }

    /**
     * Picks the endpoint and result tag from the radio label, using the same case-insensitive
     * "user" test as the register button.
     */
    public void Launchtasklogin() {
        selectedId = rg.getCheckedRadioButtonId();

        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        if (radioButton.getText().toString().equalsIgnoreCase("user")) {
            LoaderClass clas = new LoaderClass(this, this, "login");
            clas.execute(Constant_url.login_url, edt_mobile.getText().toString(), edt_password.getText().toString());


        } else {
            LoaderClass clas = new LoaderClass(this, this, "transport_login");
            clas.execute(Constant_url.transport_login_url, edt_mobile.getText().toString(), edt_password.getText().toString());
        }

    }

    /**
     * The dialog is rebuilt on every tap of the forgot link, using the custom_dialog layout with
     * its own submit button made visible.
     */
    public void showForgotPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        edtForgotMobile = (EditText) dialogView.findViewById(R.id.edit1);
        Button btnsubmit = (Button) dialogView.findViewById(R.id.btnsubmit);
        // The same layout is used by Mobile_verification with this button hidden, so it has to be
        // shown explicitly here.
        btnsubmit.setVisibility(View.VISIBLE);


        edtForgotMobile.setHint("Please enter mobile number");

        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Forgot Password");


        // The dialog is kept in forgotDialog before it is shown, so a reply that arrives later can
        // dismiss it.
        forgotDialog = dialogBuilder.create();
        forgotDialog.setCanceledOnTouchOutside(true);
        forgotDialog.show();

        // The listener is attached after show, and it does not close the dialog itself; only a
        // successful reply does.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number only shows a toast and sends no request.
                if (edtForgotMobile.getText().toString().equals("")) {
                    Toast.makeText(Login.this, "Please Enter Mobile number", Toast.LENGTH_LONG).show();
                } else {
                    Launchtask();
                }
            }
        });
    }
}
