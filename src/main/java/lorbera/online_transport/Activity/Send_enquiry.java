/*
 * Shows an enquiry form with the name and mobile saved in the "address" preferences already filled
 * in, and sends it through LoaderClass when submit is pressed. onCreate reads admin_id, mobile and
 * username before any click can happen, so sendenquirytask can rely on admin_id being set. This
 * activity passes itself as the listener, and onTaskComplete parses the reply. On code "1" it
 * shows a thank-you dialog whose OK closes the screen; any other code shows the server's status
 * text as a toast.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Send_enquiry extends AppCompatActivity implements AsyncTaskCompleteListener<String> {

    TextView leftarrow;
    EditText editname,editmobile,editmessage;
    Button btnsubmit;
    /**
     * Filled from preferences in onCreate with "" as the default, so a missing key gives an empty
     * string, never null.
     */
    String admin_id,mobile,username;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_send_enquiry);
        SharedPreferences sharedPreferences=getSharedPreferences("address", 0);
        admin_id=sharedPreferences.getString("admin_id","");
        mobile=sharedPreferences.getString("mobile","");
        username=sharedPreferences.getString("username","");
        editname=(EditText)findViewById(R.id.editname);
        editname.setText(username);
        editmobile=(EditText)findViewById(R.id.editmobile);
        editmobile.setText(mobile);
        editmessage=(EditText)findViewById(R.id.editmessage);
        leftarrow=(TextView)findViewById(R.id.leftarrow);
        // The Font Awesome font from assets lets the leftarrow text show as an icon glyph.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow.setTypeface(font);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendenquirytask();
            }
        });




    }

    @Override
    public void onTaskComplete(String result, String type_result) {
        try {
            // The reply must be a JSON object with string keys "code" and "status". If either key
            // is missing, a JSONException is thrown and only printed, so the user sees no
            // feedback.
            JSONObject jObject = new JSONObject(result);
            String code = jObject.getString("code");
            final String status = jObject.getString("status");
            // The code is compared as a string, so only the exact text "1" counts as success.
            if (code.equals("1")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(status);
                alertDialog.setMessage("Thank you for your enquiry ,we will contact you soon");
                alertDialog.setIcon(R.drawable.checked);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen closes only after the user acknowledges the dialog.
                        finish();
                    }
                });

                alertDialog.show();
            } else {
                Toast.makeText(this, status, Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void sendenquirytask(){
        LoaderClass loaderClass=new LoaderClass(this,this,"sendenquiry");
        // The arguments go in this order: URL, then admin_id, name, mobile and message. The fields
        // are read at click time, so edits made up to submit are included. Empty fields are sent
        // as empty strings, because nothing checks them here.
        loaderClass.execute(Constant_url.getSendenquiry_url,admin_id.toString(),editname.getText().toString(),editmobile.getText().toString(),editmessage.getText().toString());
    }}
