/*
 * Phone sign-in step: the user enters a ten-character number, which is sent with LoaderClass, and
 * the reply carries a code, a message and a verification code. onTaskComplete keeps the parsed
 * reply in fields and opens a dialog where the user types the code. The dialog's Done handler
 * compares that input with the stored code, and on a match a reply code of "1" saves the account
 * id and number to the "address" preferences and opens Home, while "2" saves the number and opens
 * Registration with it.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Mobile_verification extends AppCompatActivity implements AsyncTaskCompleteListener<String> {
    EditText edt_mobile;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * These fields carry the parsed reply from onTaskComplete into the dialog's Done handler,
     * which runs later.
     */
    String mobile, code, status, id, verificationcode;
    JSONObject jObject;
    Button btnsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        findview();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = edt_mobile.getText().toString();
                // The length test counts characters, not digits, so any ten characters pass; an
                // empty field gets its own message first.
                if (mobile.equals("")) {
                    Toast.makeText(Mobile_verification.this, "Please enter mobile number", Toast.LENGTH_LONG).show();
                } else if (mobile.length() != 10) {
                    Toast.makeText(Mobile_verification.this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                } else {
                    Launchtask();
                }


            }
        });
    }

    public void findview() {
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

    }

    @Override
    public void onTaskComplete(String result, String type_result) {
        // type_result is not checked, because only one kind of request is started from this
        // screen.
        try {
            jObject = new JSONObject(result);
            code = jObject.getString("code");
            status = jObject.getString("message");
            // If the reply lacks any of these three keys, the exception skips the dialog, so
            // nothing visible happens.
            verificationcode = jObject.getString("veri_code");

            showVerificationDialog();
            // The editor is prepared here and written only by the Done handler, once the code
            // matches.
            sharedPreferences = getSharedPreferences("address", 0);
            editor = sharedPreferences.edit();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void Launchtask() {

        LoaderClass clas = new LoaderClass(this, this, "mobileverification");
        // The number is sent along with a fixed "0" as the second parameter.
        clas.execute(Constant_url.mobile_url, mobile.toString(), "0");
    }

    public void showVerificationDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        Button btnsubmit = (Button) dialogView.findViewById(R.id.btnsubmit);
        // The layout's own submit button is hidden because this dialog uses its Done and Cancel
        // buttons.
        btnsubmit.setVisibility(View.GONE);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Verification");
        dialogBuilder.setMessage("Verification code sent to your mobile number " + mobile);

        // Empty listeners still make the buttons appear; Cancel simply closes the dialog, and
        // Done's behaviour is replaced after show.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // Replace the positive button's listener so the dialog stays open on a wrong code
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // AlertDialog creates its buttons during show, so getButton must come after show or it
        // returns null.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputcode = edt.getText().toString();
                // The typed code is compared with the one from the reply; any mismatch keeps the
                // dialog open with an error on the field.
                if (verificationcode.equals(inputcode)) {
                    if (code.equals("1")) {
                        try {
                            // For code "1" the id and number come from the nested "list" object;
                            // for code "2" the number is read from the top level.
                            JSONObject json2 = jObject.getJSONObject("list");
                            id = json2.getString("admin_id");
                            mobile = json2.getString("contact_no");
                            editor.putString("contact_no", mobile);
                            editor.putString("admin_id", id);
                            editor.commit();
                            Intent intent = new Intent(Mobile_verification.this, Home.class);
                            startActivity(intent);
                            overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (code.equals("2")) {


                        try {
                            mobile = jObject.getString("contact_no");
                            editor.putString("contact_no", mobile);
                            editor.commit();
                            Intent intent = new Intent(Mobile_verification.this, Registration.class);
                            intent.putExtra("contact_no", mobile);
                            startActivity(intent);
                            overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Runs for every matching code, including codes other than "1" and "2" and a
                    // JSON failure, which leave the user on this screen.
                    alertDialog.dismiss();
                } else {
                    edt.setError("Enter correct code");
                }


            }
        });
    }


}
