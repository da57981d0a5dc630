/*
 * Builds a booking form for a loaded transport order, fills its pickup and drop location spinners
 * from a server list, checks the entries and posts them to the server. onCreate reads the stored
 * admin id, binds the views in findview and starts the location request; LoaderClass then calls
 * onTaskComplete with the "Alocation" type to fill both location spinners. Spinner listeners, the
 * date dialog and the time picker store the user's choices in fields such as Alocation, Blocation,
 * TypeA, TypeB, vehicle, date and strDate2. The submit button runs Check, then validation, which
 * calls Loadedtask only when every check passes, and the "loaded" reply opens a result dialog.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Settergetter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar arrow, date row, time row and submit button, and
 * as the completion listener for both server requests. The two requests are told apart by the type
 * string passed to LoaderClass.
 */
public class Loaded extends AppCompatActivity implements AsyncTaskCompleteListener<String>, View.OnClickListener {
    Button btnsubmit;
    /**
     * Set only by the date dialog's OK button and cleared at the end of every onDateSet call, so
     * that only an OK press updates the shown date.
     */
    boolean isOkayClicked;
    SimpleDateFormat df;
    String formattedDate;
    DatePickerDialog datePickerDialog;
    int year, month, day;
    /**
     * strDate1 is today's date with the time of day dropped by the "dd/M/yyyy" round trip in
     * findview; strDate2 is the date picked in the dialog, parsed with the same format, and stays
     * null until OK is pressed.
     */
    java.util.Date strDate1, strDate2;
    //vehicle type
    Spinner vehicle_spiner;
    //location
    Spinner spiner_a_location, spiner_b_location;
    EditText edt_companyname, edt_companyemailid, editotherdropup, editotherpickup, edtquantity, edt_cargototal, edt_pkg, edt_cargo, edt_description;
    /**
     * TypeA and TypeB hold the server "type" of the chosen pickup and drop locations, or empty for
     * "Others"; Loadedtask joins them into Type.
     */
    String vehicle, Type = "", TypeA = "", TypeB = "";
    //LOCATION
    String Alocation, Alocationnew, Blocation, Blocationnew, time, date, code;
    /**
     * Rows for the pickup spinner: a hint at index 0, "Others" at index 1, then one server
     * location per row.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Rows for the drop spinner, laid out the same way as list, so a spinner position p maps to
     * word index p - 2 in both spinners.
     */
    ArrayList<String> list2 = new ArrayList<String>();
    TextView txthead;
    TextView leftarrow;
    LinearLayout lnr_chck_in_date, lnr_chck_in_time;
    TextView txt_chck_in_date, txt_chck_in_time;
    List<String> list3 = new ArrayList<String>();
    /**
     * Server locations in response order, each with its location name and type; the spinner
     * listeners read a type from here by position.
     */
    ArrayList<Settergetter> word;
    /**
     * Sent with every booking as the admin_id value; it is empty when the preference was never
     * stored.
     */
    String admin_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loaded);
        //Admin id from preferences
        SharedPreferences pref1 = getSharedPreferences("address", 0);
        // The same "address" preferences file also supplies the company name in findview.
        admin_id = pref1.getString("admin_id", "");
        findview();
        // Created before the location request returns, so the spinner listeners never see a null
        // list.
        word = new ArrayList<Settergetter>();
        //Load the locations from the server
        Alocation();
        //Add predefined vehicle types
        list3.add("Please select type of vehicle");
        list3.add("20 FT Container");
        list3.add("40 FT Container");
        // The adapter disables and greys out row 0 so that it acts as a hint and the user can't
        // pick it from the drop-down.
        final ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, list3) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        vehicle_spiner.setAdapter(Adapter);
        Adapter.setDropDownViewResource(R.layout.custom_spinner);
        vehicle_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is reported when the spinner first shows its selection; turning the hint
                // back into "" lets validation reject it as no vehicle chosen.
                vehicle = vehicle_spiner.getItemAtPosition(position).toString();
                if (vehicle.equalsIgnoreCase("Please select type of vehicle"))
                    vehicle = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds every view and click listener, fills the company name from preferences, records
     * today's date in strDate1 and adds the cargo weight warning. onCreate calls it before any
     * listener or callback can read these fields.
     */
    public void findview() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Disable display of app title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar arrow is drawn as a glyph from this icon font.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        //Init the top section of the page
        txthead = (TextView) findViewById(R.id.txthead);
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        leftarrow.setTypeface(font);
        txthead.setText("Loaded");

        txt_chck_in_date = (TextView) findViewById(R.id.txt_chck_in_date);
        txt_chck_in_time = (TextView) findViewById(R.id.txt_chck_in_time);

        edtquantity = (EditText) findViewById(R.id.edtquantity);
        editotherpickup = (EditText) findViewById(R.id.editotherpickup);
        editotherdropup = (EditText) findViewById(R.id.editotherdropup);
        edt_cargototal = (EditText) findViewById(R.id.edt_cargototal);
        edt_pkg = (EditText) findViewById(R.id.edt_pkg);
        edt_cargo = (EditText) findViewById(R.id.edt_cargo);
        edt_description = (EditText) findViewById(R.id.edt_description);
        edt_companyname = (EditText) findViewById(R.id.edt_companyname);
        edt_companyemailid = (EditText) findViewById(R.id.edt_companyemailid);

        lnr_chck_in_date = (LinearLayout) findViewById(R.id.lnr_chck_in_date);
        lnr_chck_in_time = (LinearLayout) findViewById(R.id.lnr_chck_in_time);
        spiner_a_location = (Spinner) findViewById(R.id.spiner_a_location);
        spiner_b_location = (Spinner) findViewById(R.id.spiner_b_location);
        vehicle_spiner = (Spinner) findViewById(R.id.vehicle_spiner);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        //Adding clicklistners on views
        btnsubmit.setOnClickListener(this);
        lnr_chck_in_date.setOnClickListener(this);
        lnr_chck_in_time.setOnClickListener(this);
        leftarrow.setOnClickListener(this);
        //Company name from preferences
        SharedPreferences pref1 = getSharedPreferences("address", 0);
        String company = pref1.getString("company_name", "");
        edt_companyname.setText(company);
        //to get current date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The format has no time fields, so formatting and then parsing the current time gives
        // midnight of today. A delivery date picked for today is therefore not before strDate1 and
        // passes the later check.
        df = new SimpleDateFormat("dd/M/yyyy");
        formattedDate = df.format(c.getTime());
        try {
            // If this parse fails, strDate1 stays null.
            strDate1 = df.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //text watcher to warn about the cargo weight limit
        edt_cargo.addTextChangedListener(new TextWatcher() {
            // Runs on every edit to the cargo weight field and only flags the field; validation()
            // doesn't repeat the 25000 limit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text, non-digits or a value beyond the int range throw here, so no
                    // error is set for them.
                    int inputVal = Integer.parseInt(s.toString());
                    // For example "25000" passes and "25001" sets the field error.
                    if (inputVal > 25000) {
                        edt_cargo.setError("Weight should be less than 25000KG");
                    }
                } catch (NumberFormatException numberEx) {
                    System.out.print(numberEx);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Receives each LoaderClass reply; type_result is the tag given when the request was built,
     * "Alocation" for the location list and "loaded" for a booking. A missing JSON key throws
     * JSONException, which is printed, and nothing is shown to the user.
     */
    @Override
    public void onTaskComplete(String result, String type_result) {
        switch (type_result) {
            case "Alocation":
                try {
                    JSONObject jObject = new JSONObject(result);
                    // Stored in the code field; the "loaded" branch uses its own local variable of
                    // the same name.
                    code = jObject.getString("code");
                    String status = jObject.getString("message");
                    // Only code "1" builds the spinners; any other code shows the server's
                    // "message" text in a toast.
                    if (code.equals("1")) {
                        // Only list is cleared here; list2 and word are not.
                        list.clear();
                        JSONArray jsonArray = jObject.getJSONArray("list");
                        // The two fixed rows come before the server rows, which is where the
                        // offset of 2 in the spinner listeners comes from.
                        list.add("Please Select Location A");
                        list2.add("Please Select Location B");
                        list.add("Others");
                        list2.add("Others");
                        // Each server entry goes into word and both name lists at the same step,
                        // keeping list[i + 2], list2[i + 2] and word[i] the same location.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Settergetter Locationdata = new Settergetter();
                            Locationdata.setLocation(jsonObject.getString("location"));
                            Locationdata.setType(jsonObject.getString("type"));
                            word.add(Locationdata);
                            list.add(jsonObject.getString("location"));
                            list2.add(jsonObject.getString("location"));
                        }
                        // Initializing an ArrayAdapter
                        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(Loaded.this, R.layout.custom_spinner, list) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        spiner_a_location.setAdapter(Adapter);
                        Adapter.setDropDownViewResource(R.layout.custom_spinner);
                        // Records the pickup choice. Position 0 is ignored, so Alocation stays
                        // null until a real row is picked, and validation checks for that null.
                        spiner_a_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0) {
                                    Alocation = spiner_a_location.getItemAtPosition(position).toString();
                                    if (!Alocation.equals("Please Select Location B")) {
                                        // "Others" shows the free-text pickup field and clears the
                                        // type, since it has no entry in word.
                                        if (Alocation.equals("Others")) {
                                            Alocationnew = spiner_a_location.getItemAtPosition(position).toString();
                                            TypeA = "";
                                            editotherpickup.setVisibility(View.VISIBLE);
                                        } else {
                                            Alocationnew = spiner_a_location.getItemAtPosition(position).toString();
                                            // Example: position 2 is the first server location and
                                            // reads word[0]; position 5 reads word[3].
                                            TypeA = word.get(position - 2).getType();
                                            editotherpickup.setVisibility(View.GONE);
                                            // Clearing the hidden field keeps old typed text from
                                            // being sent with a listed location.
                                            editotherpickup.setText("");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Initializing an ArrayAdapter
                        ArrayAdapter<String> Adapter_b = new ArrayAdapter<String>(Loaded.this, R.layout.custom_spinner, list2) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        spiner_b_location.setAdapter(Adapter_b);
                        Adapter_b.setDropDownViewResource(R.layout.custom_spinner);
                        // Records the drop choice. Unlike the pickup listener, position 0 is
                        // stored too, so Blocation holds the hint text until a real row is picked,
                        // and validation rejects that text.
                        spiner_b_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Blocation = spiner_b_location.getItemAtPosition(position).toString();
                                if (!Blocation.equals("Please Select Location B")) {
                                    if (Blocation.equals("Others")) {
                                        TypeB = "";
                                        editotherdropup.setVisibility(View.VISIBLE);
                                        Blocationnew = spiner_b_location.getItemAtPosition(position).toString();
                                    } else {
                                        Blocationnew = spiner_b_location.getItemAtPosition(position).toString();
                                        // Same mapping as the pickup spinner: position p reads
                                        // word[p - 2].
                                        TypeB = word.get(position - 2).getType();
                                        editotherdropup.setVisibility(View.GONE);
                                        // Keeps stale "other" drop text out of the booking when a
                                        // listed location is chosen.
                                        editotherdropup.setText("");
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        Toast.makeText(Loaded.this, status, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handles the booking reply, whose message text sits under "status" rather than
            // "message".
            case "loaded":
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String status = jObject.getString("status");
                    // Code "1" is an accepted order and shows the server's "total_amount" as the
                    // approximate cost.
                    if (code.equals("1")) {
                        String total_amount = jObject.getString("total_amount");
                        new AlertDialog.Builder(this)
                                .setTitle("Thank you for your order")
                                .setMessage("Your approximate cost is : " + total_amount)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // The Yes button closes the form; No only dismisses the
                                        // dialog and leaves the entries in place for another try.
                                        finish();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(R.drawable.checked)
                                .show();

                    } else if (code.equals("3")) {
                        // Code "3" shows the server status as an alert, with the same close or
                        // stay buttons.
                        new AlertDialog.Builder(this)
                                .setTitle("Alert Message")
                                .setMessage(status)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        finish();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(R.drawable.cancel)
                                .show();

                    } else if (code.equals("4")) {
                        // Code "4" is a success message taken from the status text, again with
                        // close or stay buttons.
                        new AlertDialog.Builder(this)
                                .setTitle("Success")
                                .setMessage(status)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        finish();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(R.drawable.checked)
                                .show();

                    } else {
                        // Any other code only shows the status text in a toast.
                        Toast.makeText(Loaded.this, status, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Starts the location request; its reply comes back through onTaskComplete with the
     * "Alocation" type.
     */
    public void Alocation() {
        LoaderClass loaderClass = new LoaderClass(Loaded.this, this, "Alocation");
        loaderClass.execute(Constant_url.Alocation_url);
    }

    /**
     * Sends the booking. It is called only from validation, after every check has passed, so
     * Alocation, Blocation, vehicle and date are set by then.
     */
    public void Loadedtask() {
        // Joins the two location types with no separator; for example TypeA "x" and TypeB "y" give
        // "xy", and an "Others" side adds nothing.
        Type = TypeA.toString() + TypeB.toString();
        // A vehicle value of "1X40" is sent as "l"; every other value is sent as chosen.
        if (vehicle.equals("1X40")) {
            vehicle = "l";
        }

        // The time is read from the time row's text, which TimePickerFragment is expected to fill.
        time = txt_chck_in_time.getText().toString();

        LoaderClass loaderClass = new LoaderClass(Loaded.this, this, "loaded");
        // After the URL come 16 values in a fixed order. The spinner text is sent as the two
        // locations, and the free "other" pickup and drop texts go separately.
        loaderClass.execute(Constant_url.loaded_url, Alocation.toString(), Blocation.toString(), vehicle.toString(), edt_pkg.getText().toString(), edt_cargo.getText().toString(),
                edt_cargototal.getText().toString(), edt_description.getText().toString(), date.toString(), time.toString(), editotherpickup.getText().toString(), editotherdropup.getText().toString()
                , admin_id.toString(), edtquantity.getText().toString(), Type.toString(), edt_companyname.getText().toString(), edt_companyemailid.getText().toString());

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the four views registered in findview.
        switch (v.getId()) {
            case R.id.leftarrow:
                finish();
                break;
            case R.id.lnr_chck_in_date:
                addDate();
                break;
            case R.id.lnr_chck_in_time:
                // Shown through the framework fragment manager because TimePickerFragment is used
                // as an android.app.DialogFragment.
                DialogFragment dFragment = new TimePickerFragment();
                dFragment.show(getFragmentManager(), "Time Picker");
                break;
            case R.id.btnsubmit:
                // Validation and submission run only when a connected network is found.
                if (Check()) {
                    validation();
                }
                break;
        }
    }

    //method to check internet conection
    public Boolean Check() {
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // before isConnected.
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection.!", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //method to validate the booking form and submit it
    public boolean validation() {
        // The checks run in a fixed order, and only the first failure is reported in a toast.
        // Loadedtask runs only when all of them pass, and the returned flag stays true in each
        // case.
        boolean status = true;
        String chekdate = txt_chck_in_date.getText().toString();
        String chektime = txt_chck_in_time.getText().toString();
        String veicleqntty = edtquantity.getText().toString();
        String packages = edt_pkg.getText().toString();
        String cargweight = edt_cargo.getText().toString();
        String cargototal = edt_cargototal.getText().toString();
        String cargodescription = edt_description.getText().toString();
        String companyname = edt_companyname.getText().toString();
        String companyemaild = edt_companyemailid.getText().toString();
        // Replaces the spinner text stored by the listeners with the typed "other" locations,
        // which the "Others" checks below test for blank input.
        Alocationnew = editotherpickup.getText().toString();
        Blocationnew = editotherdropup.getText().toString();
        // Alocation is null until the pickup spinner reports a row other than the hint.
        if (Alocation == null || Alocation.equalsIgnoreCase("Please Select Location A")) {
            Toast.makeText(this, "Please Select Location A", Toast.LENGTH_LONG).show();
        } else if (Alocation.toString().equalsIgnoreCase("Others") && (Alocationnew.toString().trim().equals(""))) {
            Toast.makeText(this, "Please Enter Location A", Toast.LENGTH_LONG).show();
        } else if (veicleqntty.startsWith(" ") || packages.startsWith(" ") || cargweight.startsWith(" ") || cargodescription.startsWith(" ") || cargototal.startsWith(" ") || companyname.startsWith(" ") || companyemaild.startsWith(" ") || cargweight.startsWith(" ")) {
            Toast.makeText(this, "Please enter proper text formate", Toast.LENGTH_LONG).show();
        } else if (Blocation.equalsIgnoreCase("Please Select Location B")) {
            // Blocation holds the hint text after the drop spinner first reports position 0.
            Toast.makeText(this, "Please Select Location B", Toast.LENGTH_LONG).show();
        } else if (Blocation.equalsIgnoreCase("Others") && Blocationnew.trim().equals("")) {
            Toast.makeText(this, "Please Enter Location B", Toast.LENGTH_LONG).show();
        } else if (vehicle == null || vehicle.equals("") || vehicle.equalsIgnoreCase("Please select type of vehicle")) {
            Toast.makeText(this, "Please select type of vehicle", Toast.LENGTH_LONG).show();
        } else if (edtquantity.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter vehicle quantity", Toast.LENGTH_LONG).show();
        } else if (edt_pkg.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter packages", Toast.LENGTH_LONG).show();
        } else if (edt_cargo.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter cargo weight", Toast.LENGTH_LONG).show();
        } else if (edt_cargototal.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter total cargo weight", Toast.LENGTH_LONG).show();
        } else if (edt_description.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter cargo weight description", Toast.LENGTH_LONG).show();
        } else if (edt_companyname.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter company name", Toast.LENGTH_LONG).show();
        } else if (edt_companyemailid.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter company authorised email id", Toast.LENGTH_LONG).show();
        } else if (edt_companyemailid.getText().toString().length() > 0 && !android.util.Patterns.EMAIL_ADDRESS.matcher(edt_companyemailid.getText().toString()).matches()) {
            // Uses the platform email pattern; the length test only repeats the empty check just
            // above it.
            Toast.makeText(this, "Please enter company authorised valid email id", Toast.LENGTH_LONG).show();
        } else if (chekdate.equalsIgnoreCase("Delivery planning date") || strDate2 == null || date == null) {
            // The date is missing while the row still shows its hint text or until OK has set both
            // date and strDate2.
            Toast.makeText(this, "Please select delivery planning date", Toast.LENGTH_LONG).show();
        } else if (strDate2.before(strDate1)) {
            // strDate1 is today at midnight, so a date picked for today passes and only earlier
            // days fail.
            Toast.makeText(this, "Please select date after current date", Toast.LENGTH_LONG).show();
        } else if (chektime.equalsIgnoreCase("Delivery planning time")) {
            Toast.makeText(this, "Please select delivery planning time", Toast.LENGTH_LONG).show();
        } else {
            // Reached only when every check above has passed.
            Loadedtask();
        }
        return status;
    }


    //To get date and show datepicker dialog
    public String addDate() {
        // Opens the date dialog on today's date.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String zDay = "";
        String zMonth = "";
        // Adds a leading zero to single-digit days, for example day 7 becomes "07".
        if (day < 10) {
            zDay = "0";
        }
        // month is zero-based, so index 8 is written "09" and index 9 is written "10".
        if (month < 9) {
            zMonth = "0";
        }
        // This preview uses year/month/day and is display text only. date and strDate2 change only
        // when OK is pressed; Cancel puts back the text shown before.
        final String shown = txt_chck_in_date.getText().toString();
        txt_chck_in_date.setText(year + "/" + zMonth + (month + 1) + "" + "/" + zDay + day + "");
        // pickerListener is also passed here as the dialog's own listener; its isOkayClicked check
        // keeps any call not made from the OK button from changing the shown date.
        datePickerDialog = new DatePickerDialog(
                Loaded.this, pickerListener, year, month, day);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            // Puts back the text shown before the preview, so a cancelled dialog
                            // leaves the earlier choice in view.
                            txt_chck_in_date.setText(shown);
                        }
                    }
                });
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface view, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Must be set before the listener call below, because onDateSet
                            // changes the text only when this flag is true.
                            isOkayClicked = true;
                            DatePicker datePicker = datePickerDialog
                                    .getDatePicker();
                            // Calls the listener with the picker's current values, because this OK
                            // button replaces the dialog's own OK handling.
                            pickerListener.onDateSet(datePicker,
                                    datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                        }
                    }
                });
        // Back press and outside touches can't close the dialog, so it ends only through Cancel or
        // OK, which restore or replace the preview text.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
        // show() returns before the user picks, so this is the date from an earlier OK press, or
        // null.
        return date;


    }

    /**
     * Turns the picked date into date and strDate2. The year, month and day fields are updated on
     * every call, but the shown text and parsed date change only after an OK press.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            if (isOkayClicked) {
                // Show selected date
                txt_chck_in_date.setText(day
                        + "/" + (month + 1) + "/" + year + "");
                // Written as day/month/year without zero padding, for example day 5 of month index
                // 2 gives "5/3/" followed by the year; df parses it back as it is.
                date = txt_chck_in_date.getText().toString();
                try {
                    // The same check runs again in validation, so a past date shows a warning here
                    // and blocks submission there.
                    strDate2 = df.parse(date);
                    if (strDate2.before(strDate1)) {
                        Toast.makeText(Loaded.this, "Please select date after current date", Toast.LENGTH_LONG).show();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Cleared on every call, so a later call that doesn't come from the OK button can't
            // change the shown date.
            isOkayClicked = false;

        }
    };


}
