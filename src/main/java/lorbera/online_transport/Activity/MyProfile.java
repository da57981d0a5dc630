/*
 * Lets the user edit the profile saved in the "address" preferences. onCreate binds the form, and
 * getData fills it from those preferences. The submit button runs validation, and only when that
 * passes does updateProfile send the fields with the stored id. onTaskComplete handles the reply:
 * code "1" writes the returned account back to the same preferences and opens Home, code "0" shows
 * the status and opens Home, and any other code leaves the form open.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends AppCompatActivity implements AsyncTaskCompleteListener<String>{

    TextView leftarrow;
    EditText edtname, edtcompany, edtmble, edtemail,edtPassword;
    Button btnsubmit;

    String id,name, email, mble, company,password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        edtname = (EditText) findViewById(R.id.edtname);
        edtmble = (EditText) findViewById(R.id.edtmble);
        edtemail = (EditText) findViewById(R.id.edtemail);
        edtcompany = (EditText) findViewById(R.id.edtcompany);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        // The arrow text is drawn as an icon glyph from this font asset.
        leftarrow.setTypeface(font);

        // Runs after every view is bound, because it writes into each field.
        getData();

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()){
                    updateProfile();
                }
            }
        });
    }

    private void updateProfile() {
        LoaderClass loaderClass=new LoaderClass(this,this,"update_profile");
        // After the URL, the parameters go in this order: stored id, name, email, company,
        // password.
        loaderClass.execute(Constant_url.update_profile_url,id,edtname.getText().toString(),edtemail.getText().toString(),edtcompany.getText().toString(),edtPassword.getText().toString());
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, which gets focus and an
     * error hint, so one press flags at most one field. For example, with name and email both
     * blank only name is flagged, and once name is filled the next press flags email. Only
     * emptiness is tested, so a single space passes.
     */
    private boolean validation() {
        boolean value=false;
        if (edtname.getText().toString().length()==0){
            edtname.requestFocus();
            edtname.setError("Enter Name");
        }else if (edtmble.getText().toString().length()==0){
            edtmble.requestFocus();
            edtmble.setError("Enter Mobile Number");
        }else if (edtemail.getText().toString().length()==0){
            edtemail.requestFocus();
            edtemail.setError("Enter Email");
        }else if (edtcompany.getText().toString().length()==0){
            edtcompany.requestFocus();
            edtcompany.setError("Enter Company Name");
        }else if (edtPassword.getText().toString().length()==0){
            edtPassword.requestFocus();
            edtPassword.setError("Enter password");
        }else {
            value=true;
        }
        return value;
    }

    private void getData() {
        // Mode 0 is MODE_PRIVATE. These are the keys onTaskComplete writes after a successful
        // update, so the form shows the latest saved values. A missing key falls back to an empty
        // string, which leaves its field blank, and validation then blocks submission until it is
        // filled.
        SharedPreferences sp = getSharedPreferences("address",0);
        id = sp.getString("admin_id", "");
        name = sp.getString("username", "");
        mble = sp.getString("mobile", "");
        email = sp.getString("email", "");
        company = sp.getString("company_name","");
        password = sp.getString("password","");
        edtname.setText(name);
        edtmble.setText(mble);
        edtemail.setText(email);
        edtcompany.setText(company);
        edtPassword.setText(password);
    }

    @Override
    public void onTaskComplete(String result,String type_result) {
        String Code,status;

        try {
            JSONObject jObject = new JSONObject(result);
            Code = jObject.getString("code");
            // The message is read from "status" here, not "message". A reply without that key
            // throws before any code is checked.
            status = jObject.getString("status");

            if (Code.equals("1")) {
                JSONArray jsonArray = jObject.getJSONArray("list");
                // Only the first entry is used. An empty list throws JSONException, which is
                // caught below, so nothing is saved and the screen stays open.
                JSONObject jsonObject=jsonArray.getJSONObject(0);
                // These locals shadow the fields of the same names, so the fields keep their
                // earlier values and the new values go only to the preferences. The server's
                // reg_id and contact_no are stored under admin_id and mobile, the keys that
                // getData reads.
                String id=jsonObject.getString("reg_id");
                String username=jsonObject.getString("username");
                String mobile=jsonObject.getString("contact_no");
                String email=jsonObject.getString("email");
                String company_name=jsonObject.getString("company_name");
                String password=jsonObject.getString("password");

                SharedPreferences sh=getSharedPreferences("address",MODE_PRIVATE);
                SharedPreferences.Editor editor=sh.edit();
                editor.putString("admin_id",id);
                editor.putString("username",username);
                editor.putString("mobile",mobile);
                editor.putString("email",email);
                editor.putString("company_name",company_name);
                editor.putString("password",password);
                // commit writes synchronously, so the values are saved before Home starts and
                // reads them.
                editor.commit();

                Toast.makeText(MyProfile.this, status, Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MyProfile.this,Home.class);
                startActivity(intent);
                // Finishing removes this form from the back stack, so pressing back from Home does
                // not return to it.
                finish();

            } else if (Code.equals("0")) {
                // A code "0" reply also closes this screen and opens Home after showing the
                // server's status.
                Toast.makeText(MyProfile.this, status, Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MyProfile.this,Home.class);
                startActivity(intent);
                finish();
                Toast.makeText(MyProfile.this, "Update Profile Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
