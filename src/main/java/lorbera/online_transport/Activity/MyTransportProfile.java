/*
 * Lets a transporter edit the profile kept in the separate "Transporter" preferences, including
 * the 20FT, 40FT and other values. onCreate binds the form, and getData fills it from those
 * preferences. The submit button runs validation, and only when that passes does updateProfile
 * send the fields with the stored id. onTaskComplete handles code "1" by saving the returned
 * account to the same preferences, setting the shared Constant_url.type to transporter and opening
 * Home. Code "0" shows the status and opens Home, and any other code keeps the form open.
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

public class MyTransportProfile extends AppCompatActivity implements AsyncTaskCompleteListener<String>{

    TextView leftarrow;
    /**
     * txt20, txt40 and txtother are editable fields that hold the 20FT, 40FT and other values.
     */
    EditText edtname, edtcompany, edtmble, edtemail,edtPassword,txt20,txt40,txtother;
    Button btnsubmit;

    String id,name, email, mble, company,password,txt20ft,txt40ft,txtotherft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transport_profile);

        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        edtname = (EditText) findViewById(R.id.edtname);
        edtmble = (EditText) findViewById(R.id.edtmble);
        edtemail = (EditText) findViewById(R.id.edtemail);
        edtcompany = (EditText) findViewById(R.id.edtcompany);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        txt20 = (EditText) findViewById(R.id.txt20);
        txt40 = (EditText) findViewById(R.id.txt40);
        txtother = (EditText) findViewById(R.id.txtother);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        leftarrow.setTypeface(font);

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
        LoaderClass loaderClass=new LoaderClass(this,this,"update_transpoter_profile");
        // The tag "update_transpoter_profile" identifies the task. After the URL, the parameters
        // go in this order: id, name, mobile, password, 20FT, 40FT, other.
        loaderClass.execute(Constant_url.update_transpoter_profile_url,id,edtname.getText().toString(),edtmble.getText().toString(),edtPassword.getText().toString(),txt20.getText().toString(),txt40.getText().toString(),txtother.getText().toString());
    }

    /**
     * Only name, mobile and password are required, and they are checked in that order. The first
     * empty one gets focus and an error, and the rest are skipped, so with mobile and password
     * both blank only mobile is flagged. Email, company and the three size fields may be left
     * empty.
     */
    private boolean validation() {
        boolean value=false;
        if (edtname.getText().toString().length()==0){
            edtname.requestFocus();
            edtname.setError("Enter company/individual name");
        }else if (edtmble.getText().toString().length()==0){
            edtmble.requestFocus();
            edtmble.setError("Enter Mobile Number");
        }else if (edtPassword.getText().toString().length()==0){
            edtPassword.requestFocus();
            edtPassword.setError("Enter password");
        }
        else {
            value=true;
        }
        return value;
    }

    private void getData() {
        // Reads the "Transporter" file, not "address", so these values stay apart from the
        // customer profile. The keys match those written in onTaskComplete, and any missing key
        // gives an empty string.
        SharedPreferences sp = getSharedPreferences("Transporter",0);
        id = sp.getString("admin_id", "");
        name = sp.getString("username", "");
        mble = sp.getString("mobile", "");
        email = sp.getString("email", "");
        // The 20FT and 40FT values are stored under txt20FT and txt40FT, while the other value
        // keeps the key other.
        txt20ft = sp.getString("txt20FT", "");
        txt40ft = sp.getString("txt40FT","");
        txtotherft = sp.getString("other","");
        password = sp.getString("password","");
        edtname.setText(name);
        edtmble.setText(mble);
        edtemail.setText(email);
        edtcompany.setText(company);
        edtPassword.setText(password);
        txt20.setText(txt20ft);
        txt40.setText(txt40ft);
        txtother.setText(txtotherft);
    }

    @Override
    public void onTaskComplete(String result,String type_result) {
        String Code,status;

        try {
            JSONObject jObject = new JSONObject(result);
            Code = jObject.getString("code");
            // As in the customer profile, the message comes from "status". A reply missing that
            // key or code throws before any branch runs.
            status = jObject.getString("status");

            if (Code.equals("1")) {
                JSONArray jsonArray = jObject.getJSONArray("list");
                // Only the first list entry is read. An empty list throws JSONException, which is
                // caught below, so nothing is saved and the form stays open.
                JSONObject jsonObject=jsonArray.getJSONObject(0);
                // These locals shadow the id field and the EditText fields of the same names, so
                // the fields are left alone and the new values go only to the preferences.
                String id=jsonObject.getString("id");
                String username=jsonObject.getString("name");
                String mobile=jsonObject.getString("mobile");
                String txt20=jsonObject.getString("20FT");
                String txt40=jsonObject.getString("40FT");
                String txtother=jsonObject.getString("other");
                String password=jsonObject.getString("password");

                SharedPreferences sh=getSharedPreferences("Transporter",MODE_PRIVATE);
                SharedPreferences.Editor editor=sh.edit();
                // No email is written here, so the stored email keeps its earlier value.
                editor.putString("admin_id",id);
                editor.putString("mobile",mobile);
                editor.putString("username",username);
                editor.putString("txt20FT",txt20);
                editor.putString("txt40FT",txt40);
                editor.putString("other",txtother);
                editor.putString("password",password);
                // A static field shared across the app, set here only after a successful update.
                Constant_url.type="transporter";
                // commit writes synchronously, so Home reads the new values when it starts.
                editor.commit();

                Toast.makeText(MyTransportProfile.this, status, Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MyTransportProfile.this,Home.class);
                startActivity(intent);
                // Finishing removes the form from the back stack, so pressing back from Home does
                // not reopen it.
                finish();

            } else if (Code.equals("0")) {
                // A code "0" reply also closes this screen and opens Home after showing the
                // status.
                Toast.makeText(MyTransportProfile.this, status, Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MyTransportProfile.this,Home.class);
                startActivity(intent);
                finish();
                Toast.makeText(MyTransportProfile.this, "Update Profile Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
