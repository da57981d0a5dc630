/*
 * Form screen where a signed-in transporter posts location, date, time and vehicle details. The
 * date and time fields open picker dialogs that fill in their text, and submit runs validation
 * before sendDetails. sendDetails posts the four fields together with the transporter id that
 * Login stored in the "Transporter" preferences, and a reply with code "1" returns to Home while
 * any other code shows the server's status text.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LowestRateVehicles extends AppCompatActivity {
    TextView leftarrow, txthead;
    EditText edtloaction, edtDate, edttime, edtVehicle;
    Button btnsubmit;
    /**
     * Set from the current date on each tap of the date field, only to seed the picker's starting
     * day.
     */
    int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lowest_rate_vehicles);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title, so the heading comes only from txthead.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The arrow view's text is drawn with this font loaded from the app's assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        txthead = (TextView) findViewById(R.id.txthead);
        edtloaction = (EditText) findViewById(R.id.edtloaction);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edttime = (EditText) findViewById(R.id.edttime);
        edtVehicle = (EditText) findViewById(R.id.edtVehicle);

        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        leftarrow = (TextView) findViewById(R.id.leftarrow);
        leftarrow.setTypeface(font);

        txthead.setText("Lowest Rate Vehicles");
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendDetails runs only when every field is non-empty, and validation stops at the
                // first empty one.
                if (validation()) {
                    sendDetails();
                }
            }
        });

        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Seeds the picker with today's date on every tap, not with the date chosen last
                // time.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(LowestRateVehicles.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at zero, so March arrives as 2 and is
                                // written as 3; day 5 of March gives "5-3-" followed by the year.
                                edtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        edttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(LowestRateVehicles.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Values are not zero-padded, so 9:05 is written as "9:5".
                        edttime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
    }

    private void sendDetails() {

        // Read once when the request is built; if no transporter login saved an id, an empty
        // string is sent.
        SharedPreferences sharedPreferences = getSharedPreferences("Transporter", 0);
        final String user_id = sharedPreferences.getString("admin_id", "");

        // Volley delivers both the success and the error callback on the main thread, so they can
        // show toasts and start activities directly.
        StringRequest request = new StringRequest(Request.Method.POST, Constant_url.add_lowest_vehicle, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String code = jObject.getString("code");
                    String status = jObject.getString("status");
                    // Only code "1" counts as success; the status text is shown only on failure,
                    // and a reply that is not valid JSON is just printed.
                    if (code.equals("1")) {
                        Toast.makeText(LowestRateVehicles.this, "Details Added Successfully", Toast.LENGTH_SHORT).show();
                        // Home is started and this screen finished, so Back from Home does not
                        // reopen the filled form.
                        startActivity(new Intent(LowestRateVehicles.this, Home.class));
                        finish();
                    } else {
                        Toast.makeText(LowestRateVehicles.this, status, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                System.out.print(arg0);
                // Network errors and timeouts both land here with the same general message.
                Toast.makeText(LowestRateVehicles.this, "Some error occurred", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls getParams when it builds the form body, so it reads the field text at
            // send time rather than at creation.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("location", edtloaction.getText().toString());
                params.put("date", edtDate.getText().toString());
                params.put("time", edttime.getText().toString());
                params.put("vehicle", edtVehicle.getText().toString());
                return params;
            }
        };
        RequestQueue queue = Constant_url.newRequestQueue(LowestRateVehicles.this);
        // A 50000 ms timeout with zero retries and a backoff multiplier of 1.0, so a slow server
        // gets one 50-second try and no resend.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        queue.add(request);

    }

    /**
     * Checks location, date, time and vehicle in that order, then focuses the first empty field
     * and puts its error message on it.
     */
    private boolean validation() {
        if (edtloaction.getText().toString().length() == 0) {
            edtloaction.requestFocus();
            edtloaction.setError("Enter Location");
            return false;
        }
        if (edtDate.getText().toString().length() == 0) {
            edtDate.requestFocus();
            edtDate.setError("Enter Date");
            return false;
        }
        if (edttime.getText().toString().length() == 0) {
            edttime.requestFocus();
            edttime.setError("Enter Time");
            return false;
        }
        if (edtVehicle.getText().toString().length() == 0) {
            edtVehicle.requestFocus();
            edtVehicle.setError("Enter Vehicle Details");
            return false;
        }
        return true;
    }
}
