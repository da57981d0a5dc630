/*
 * Runs a sign-up form that checks connectivity, validates the fields in a fixed order and posts
 * them through LoaderClass, whose reply returns to onTaskComplete under the tag "register". The
 * mobile number must be verified first. Once exactly ten characters are typed, the verify link
 * appears, and its click requests a code under the tag "mobileverification". The reply opens a
 * dialog that compares the typed code with the returned one. The shared fields mobile,
 * verificationcode, inputcode and terms carry state between these steps, and success saves the
 * account to preferences and opens Home.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity implements AsyncTaskCompleteListener<String>, View.OnClickListener {
    EditText edtname, edt_company, edt_email,edt_mobile,edt_password,edt_cnpassword;
    TextView txtTrems,txthead,leftarrow,txtverify;
    CheckBox chkterms;
    Button edtsubmit;
    /**
     * verificationcode is filled only from a "mobileverification" reply with code "2". mobile is
     * captured when the verify link is clicked and is reused for the request and the dialog
     * message.
     */
    String verificationcode,mobile;
    /**
     * Stays empty until the dialog accepts a matching code. validation() refuses to submit while
     * it is empty, and any edit to the number empties it again.
     */
    String inputcode = "";
    TextView check;
/**
 * Mirrors the checkbox as "isChecked" or empty, and validation() tests this string rather than the
 * checkbox itself.
 */
String terms="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        findview();
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                txtverify.setVisibility(View.GONE);
                // A changed number needs its own verification
                inputcode = "";
                check.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged has already hidden the link, so the link reappears only
                // at exactly ten characters. Typing the tenth digit hides it and shows it again,
                // while deleting back to nine or adding an eleventh leaves it hidden.
                if(edt_mobile.getText().length()==10){
                    txtverify.setVisibility(View.VISIBLE);
                }
            }
        });



        edtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, then the two password fields must be equal, and
                // only then does validation() run. Two empty password fields count as equal and
                // are rejected later by validation().
                if(Check()) {
                    if(edt_password.getText().toString().equals(edt_cnpassword.getText().toString())) {
                        validation();
                    }else {
                        Toast.makeText(Registration.this, "Your password does not  match",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        chkterms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    terms = "isChecked";
                } else {
                    terms = "";
                }
            }
        });
        txtTrems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is not finished here, so returning from the terms screen finds the
                // entered values still in place.
                Intent intent=new Intent(Registration.this, Term_conditon.class );
                intent.setAction("terms");
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in,R.animator.push_out_left);
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Otherwise it
     * shows a toast and returns false, so no field is checked.
     */
    public Boolean Check() {
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        Boolean   connected;
        if (nf != null && nf.isConnected() == true) {
            connected = true;
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection.!", Toast.LENGTH_LONG).show();
            connected = false;
        }
        return connected;
    }

    /**
     * Shows the message for the first failing check only and starts the request only when every
     * check passes. The returned value is true in every branch, so the toasts are the only sign of
     * a failure.
     */
    public boolean validation() {
        boolean status = true;
        String companyname=edt_company.getText().toString();
        String name=edtname.getText().toString();
        if (edtname.getText().toString().equals("")) {
            Toast.makeText(Registration.this, "Please enter your name", Toast.LENGTH_LONG).show();
        }else if(name.startsWith(" ")){
            Toast.makeText(Registration.this, "Please enter proper name text formate", Toast.LENGTH_LONG).show();
        }else if (edt_email.getText().toString().equals("")) {
            Toast.makeText(Registration.this, "Please enter  email id", Toast.LENGTH_LONG).show();
        } else if (edt_email.getText().toString().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(edt_email.getText().toString()).matches()) {
            Toast.makeText(Registration.this, "Please enter valid email id", Toast.LENGTH_LONG).show();
        } else if (edt_mobile.getText().toString().equals("")) {
            Toast.makeText(Registration.this, "Please enter mobile number", Toast.LENGTH_LONG).show();
        } else if (edt_mobile.getText().toString().length() != 10) {
            Toast.makeText(Registration.this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
        }else if(inputcode.equals("")){
            Toast.makeText(Registration.this, "Please verify your mobile number",Toast.LENGTH_LONG).show();
        }else if (companyname.length() == 0) {
            Toast.makeText(Registration.this, "Please enter company name", Toast.LENGTH_LONG).show();
        } else if (edt_password.getText().toString().equals("")) {
            Toast.makeText(Registration.this, "Please enter password", Toast.LENGTH_LONG).show();

        } else if (terms.equals("")) {
            Toast.makeText(Registration.this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
        } else {
            // Every check passed. launchtask() reads the field values again when it builds the
            // request.
            launchtask();
        }
        return status;
    }



    /**
     * Binds every view field the listeners and callbacks use, so it must run in onCreate before
     * any of them is attached. It also routes the verify link and back arrow to this activity's
     * onClick.
     */
    public void findview() {
        txthead=(TextView)findViewById(R.id.txthead);
        leftarrow=(TextView)findViewById(R.id.leftarrow);
        txthead.setText("Register");
        txtverify=(TextView)findViewById(R.id.txtverify);

        check=(TextView)findViewById(R.id.check);
        Typeface type=Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");
        check.setTypeface(type);
        leftarrow.setTypeface(type);
        edtname = (EditText) findViewById(R.id.edtname);
        edt_company = (EditText) findViewById(R.id.edt_company);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_mobile =(EditText)findViewById(R.id.edt_mobile);
        edt_password=(EditText)findViewById(R.id.edt_password);
        edt_cnpassword=(EditText)findViewById(R.id.edt_cnpassword);


        txtTrems=(TextView)findViewById(R.id.txtTrems);
        chkterms = (CheckBox)findViewById(R.id.chkterms);
        edtsubmit = (Button) findViewById(R.id.edtsubmit);
        txtverify.setOnClickListener(this);
        leftarrow.setOnClickListener(this);
    }

    @Override
    public void onTaskComplete(String result, String type_result) {
        // The tag given to LoaderClass picks the branch. A malformed reply or a missing key lands
        // in the JSONException handler, which only prints the trace and leaves the screen
        // unchanged.
        switch (type_result) {
            case "register":
                try {

                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String status = jObject.getString("status");
                    // Code "1" means success. Any other code shows the reply's "status" text as a
                    // long toast.
                    if (code.equals("1")) {
                        JSONArray jsonArray = jObject.getJSONArray("list");
                        // Each list entry writes the same preference keys, so with several entries
                        // the last one's values remain. An empty list still opens Home with
                        // nothing saved.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                           String  username = jsonObject.getString("username");
                            String id = jsonObject.getString("reg_id");

                            String contact_no = jsonObject.getString("contact_no");
                            String email = jsonObject.getString("email");
                            String company_name = jsonObject.getString("company_name");
                            String password = jsonObject.getString("password");

                            // Mode 0 is the value of Context.MODE_PRIVATE, the same mode used for
                            // "TyprUser" below.
                            SharedPreferences sharedPreferences = getSharedPreferences("address", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("admin_id", id);
                            editor.putString("mobile", contact_no);
                            editor.putString("username", username);
                            editor.putString("email", email);
                            editor.putString("company_name", company_name);
                            editor.putString("password", password);


                            // Marks the account type as "user". The transporter screen writes
                            // "transporter" under the same key and file.
                            SharedPreferences sharedPreferences1 = getSharedPreferences("TyprUser", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.putString("user", "user");
                            // commit() writes synchronously, so both preference files are on disk
                            // before Home is started below.
                            editor1.commit();

                            editor.commit();

                        }

                        // finish() removes the form from the back stack, so Back from Home does
                        // not return to it. The toast is created after finish() but still appears.
                        Intent intent=new Intent(Registration.this,Home.class);
                        startActivity(intent);
                        overridePendingTransition(R.animator.pull_right_in,R.animator.push_out_left);
                        finish();
                        Toast.makeText(Registration.this, "Registered Successfully",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(Registration.this, status, Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "mobileverification":
                try {

                    JSONObject jObject = new JSONObject(result);
                    String   code = jObject.getString("code");
                    String   status = jObject.getString("message");
                    // Code "2" means a code was issued: it is kept and the dialog opens. Any other
                    // code puts the reply's "message" on the mobile field as an error and focuses
                    // it.
                    if (code.equals("2")) {
                        verificationcode = jObject.getString("veri_code");
                        showVerificationDialog();

                    }
                    else
                    {
                        edt_mobile.requestFocus();
                        edt_mobile.setError(status);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    public void launchtask() {
        LoaderClass loaderClass = new LoaderClass(Registration.this, Registration.this, "register");

        // Values follow the URL in a fixed order: name, email, password, company, mobile. The
        // confirm password and the terms flag are not sent.
        loaderClass.execute(Constant_url.register_url,edtname.getText().toString(),edt_email.getText().toString(),edt_password.getText().toString(),edt_company.getText().toString(),edt_mobile.getText().toString());
    }
    public void Launchtaskmobile() {
        LoaderClass loaderClass = new LoaderClass(Registration.this, Registration.this, "mobileverification");

        // Sends the number captured in onClick with the argument "0", where the transporter screen
        // passes "1".
        loaderClass.execute(Constant_url.mobile_url,mobile.toString(),"0");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.leftarrow:
                finish();
                break;
            case R.id.txtverify:
                // The number is stored in the field here so the request and the dialog message
                // both use the value present at click time. The empty and length checks repeat
                // those in validation() because this path does not go through it.
                mobile = edt_mobile.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(Registration.this, "Please enter mobile number", Toast.LENGTH_LONG).show();
                } else if (mobile.length() != 10) {
                    Toast.makeText(Registration.this, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                } else {
                    Launchtaskmobile();
                }
                break;
        }


    }

    /**
     * Builds a non-cancelable dialog whose only input is the code field. The layout's own submit
     * button is hidden, so Done is the only way to confirm, and Cancel closes the dialog without
     * changing inputcode.
     */
    public void showVerificationDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Registration.this);
        LayoutInflater inflater =getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        Button btnsubmit=(Button)dialogView.findViewById(R.id.btnsubmit);
        btnsubmit.setVisibility(View.GONE);

        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Verification");
        dialogBuilder.setMessage("Verification code sent to your mobile number "+mobile);
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog   alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Replace the default listener so the dialog stays open on a wrong code
        Button pos = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns the button only once the dialog is shown, which is why this follows
        // alertDialog.show().
        pos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // inputcode takes the typed text before the comparison and is cleared on a
                // mismatch, so it ends up non-empty only after an exact match. For example, "
                // 1234" does not match "1234".
                inputcode=edt.getText().toString();

                if(verificationcode.equals(inputcode)) {
                    // Hiding the link and showing the check mark marks the current number as
                    // verified until the next edit clears both.
                    txtverify.setVisibility(View.GONE);
                    check.setVisibility(View.VISIBLE);
                    edt_mobile.setError(null);
                    alertDialog.dismiss();
                }
                else {
                    inputcode = "";
                    edt.setError("Enter correct code");
                }
            }
        });
    }
}
