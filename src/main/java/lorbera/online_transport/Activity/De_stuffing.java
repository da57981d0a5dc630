/*
 * Runs a booking form for de-stuffing or LCL cargo, from loading the pickup and drop location
 * lists to sending the order and showing the reply. onCreate fills the vehicle spinner and asks
 * LoaderClass for the location list. The reply comes back to onTaskComplete under the tag
 * "Alocation", where both location spinners are built and word is filled in the same order. The
 * submit button runs Check and then validation, whose ordered checks end in Loadedtask. Loadedtask
 * posts the form under the tag "destuffing", and onTaskComplete shows that reply in a dialog or
 * toast. Dates come from addDate and pickerListener, which set date and strDate2 for comparison
 * with strDate1, today's date.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class De_stuffing extends AppCompatActivity implements AsyncTaskCompleteListener<String>, View.OnClickListener {
    /**
     * Raw text of the item picked in spinner A, including the hint or "Others"; it is sent as the
     * pickup value, and stays null until the spinner reports a selection.
     */
    String Alocation;
    /**
     * Set from the spinner text by the listener, then overwritten in validation with the free-text
     * pickup field, which is what the "Others" check reads.
     */
    String Alocationnew;
    String Blocation;
    String Blocationnew;
    String admin_id;
    Button btnsubmit;
    String code;
    /**
     * Position of the picked vehicle in list3, 1 to 13, sent in the request as count1; for example
     * "TATA 407" gives 3.
     */
    int count;
    String date;
    DatePickerDialog datePickerDialog;
    int day;
    SimpleDateFormat df;
    EditText editotherdropup;
    EditText editotherpickup;
    EditText edt_cargo;
    EditText edt_cargototal;
    EditText edt_companyemailid;
    EditText edt_companyname;
    EditText edt_description;
    EditText edt_pkg;
    EditText edtquantity;
    String formattedDate;
    /**
     * Set by the OK button just before it calls pickerListener by hand, and cleared at the end of
     * every onDateSet call.
     */
    boolean isOkayClicked;
    TextView leftarrow;
    LinearLayout lnr_chck_in_date;
    LinearLayout lnr_chck_in_time;
    int month;
    Spinner spiner_a_location;
    Spinner spiner_b_location;
    /**
     * Today's date at midnight, set in findview; picked dates are compared against it.
     */
    Date strDate1;
    /**
     * The confirmed delivery date parsed with df; non-null only after OK has been pressed and
     * parsing succeeded.
     */
    Date strDate2;
    String time;
    TextView txt_chck_in_date;
    TextView txt_chck_in_time;
    TextView txthead;
    String vehicle;
    Spinner vehicle_spiner;
    /**
     * Server locations in reply order; the entry at index i is shown at position i + 2 in both
     * location spinners.
     */
    ArrayList<Settergetter> word;
    int year;
    /**
     * TypeA followed by TypeB, built in Loadedtask and sent with the order.
     */
    String Type = "";
    String TypeA = "";
    String TypeB = "";
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    String check = "";

    /**
     * Sets up the full-screen form, reads the stored admin id, binds the views, starts the
     * location request and fills the vehicle spinner with a hint row followed by thirteen vehicle
     * types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_de_stuffing);
        // An empty string is used when no admin id has been stored under "address".
        this.admin_id = getSharedPreferences("address", 0).getString("admin_id", "");
        // Views must be bound before the location reply arrives, because the reply handler sets
        // adapters on spiner_a_location and spiner_b_location.
        findview();
        // word must exist before the request is started, since the "Alocation" reply appends to
        // it.
        this.word = new ArrayList<>();
        Alocation();
        // Row 0 is the hint; the remaining positions match the vehicle order sent as count.
        this.list3.add("Please select type of vehicle");
        this.list3.add("TATA ACE");
        this.list3.add("PICKUP");
        this.list3.add("TATA 407");
        this.list3.add("EICHER 14FT");
        this.list3.add("EICHER 17FT");
        this.list3.add("EICHER 19FT");
        this.list3.add("20 FT CLOSED");
        this.list3.add("21 F/9 T");
        this.list3.add("24 F/15 T");
        this.list3.add("TAURUS 21 T");
        this.list3.add("TAURUS 25 T");
        this.list3.add("32 FT S.A");
        this.list3.add("32 FT M.A");
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, this.list3) {
            // The first entry is a hint and cannot be picked
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Grey for the hint row, black for real choices.
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        this.vehicle_spiner.setAdapter(Adapter);
        // Uses the same row layout for the open drop-down as for the closed spinner.
        Adapter.setDropDownViewResource(R.layout.custom_spinner);
        this.vehicle_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the hint, is ignored, so vehicle stays null until a real vehicle is
                // chosen and validation rejects the form until then.
                if (position != 0) {
                    De_stuffing.this.vehicle = parent.getItemAtPosition(position).toString();
                    De_stuffing.this.count = position;
                    if (De_stuffing.this.vehicle.equalsIgnoreCase("Please select type of vehicle")) {
                        De_stuffing.this.vehicle = "";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Binds every view, registers this activity as click handler for submit, back arrow, date row
     * and time row, pre-fills the company name, and computes strDate1.
     */
    public void findview() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The web font from assets is applied to the back arrow text only.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        this.txthead = (TextView) findViewById(R.id.txthead);
        this.leftarrow = (TextView) findViewById(R.id.leftarrow);
        this.leftarrow.setTypeface(font);
        this.txthead.setText("De stuffing/LCL cargo");
        this.txt_chck_in_date = (TextView) findViewById(R.id.txt_chck_in_date);
        this.txt_chck_in_time = (TextView) findViewById(R.id.txt_chck_in_time);
        this.edtquantity = (EditText) findViewById(R.id.edtquantity);
        this.editotherpickup = (EditText) findViewById(R.id.editotherpickup);
        this.editotherdropup = (EditText) findViewById(R.id.editotherdropup);
        this.edt_pkg = (EditText) findViewById(R.id.edt_pkg);
        this.edt_cargo = (EditText) findViewById(R.id.edt_cargo);
        this.edt_cargototal = (EditText) findViewById(R.id.edt_cargototal);
        this.edt_description = (EditText) findViewById(R.id.edt_description);
        this.edt_companyname = (EditText) findViewById(R.id.edt_companyname);
        this.edt_companyemailid = (EditText) findViewById(R.id.edt_companyemailid);
        this.lnr_chck_in_date = (LinearLayout) findViewById(R.id.lnr_chck_in_date);
        this.lnr_chck_in_time = (LinearLayout) findViewById(R.id.lnr_chck_in_time);
        this.spiner_a_location = (Spinner) findViewById(R.id.spiner_a_location);
        this.spiner_b_location = (Spinner) findViewById(R.id.spiner_b_location);
        this.vehicle_spiner = (Spinner) findViewById(R.id.vehicle_spiner);
        this.btnsubmit = (Button) findViewById(R.id.btnsubmit);
        this.btnsubmit.setOnClickListener(this);
        this.lnr_chck_in_date.setOnClickListener(this);
        this.lnr_chck_in_time.setOnClickListener(this);
        this.leftarrow.setOnClickListener(this);
        // Company name saved under "address" pre-fills the field; an empty string leaves it blank.
        String company = getSharedPreferences("address", 0).getString("company_name", "");
        this.edt_companyname.setText(company);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Day is two digits and month is unpadded; for example day 5 of month 3 formats as "05/3/"
        // followed by the year.
        this.df = new SimpleDateFormat("dd/M/yyyy");
        this.formattedDate = this.df.format(c.getTime());
        try {
            // Formatting and then parsing drops the time of day, so strDate1 is midnight and a
            // date picked for today is not before it.
            this.strDate1 = this.df.parse(this.formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches each LoaderClass reply by the tag it was started with: "Alocation" builds the
     * location spinners and "destuffing" reports the order result.
     */
    @Override
    public void onTaskComplete(String result, String type_result) {
        switch (type_result) {
            case "Alocation":
                try {
                    JSONObject jObject = new JSONObject(result);
                    this.code = jObject.getString("code");
                    String status = jObject.getString("message");
                    // Only code "1" builds the spinners; any other code shows the reply's
                    // "message" text in a toast.
                    if (this.code.equals("1")) {
                        this.list.clear();
                        JSONArray jsonArray = jObject.getJSONArray("list");
                        // Fixed order of hint, then "Others", then server locations; this order is
                        // what gives the offset of two used in both spinner listeners.
                        this.list.add("Please Select Location A");
                        this.list2.add("Please Select Location B");
                        this.list.add("Others");
                        this.list2.add("Others");
                        // Each location goes to word, list and list2 at the same time, so spinner
                        // position p maps to word.get(p - 2); the first server location sits at
                        // position 2 and maps to word.get(0).
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Settergetter Locationdata = new Settergetter();
                            // A missing "location" or "type" key throws JSONException, which is
                            // caught below and leaves the spinners unset.
                            Locationdata.setLocation(jsonObject.getString("location"));
                            Locationdata.setType(jsonObject.getString("type"));
                            this.word.add(Locationdata);
                            this.list.add(jsonObject.getString("location"));
                            this.list2.add(jsonObject.getString("location"));
                        }
                        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, this.list) {
                            @Override
                            public boolean isEnabled(int position) {
                                return position != 0;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        this.spiner_a_location.setAdapter(Adapter);
                        Adapter.setDropDownViewResource(R.layout.custom_spinner);
                        this.spiner_a_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The hint row fails the check below, so picking it keeps the
                                // earlier TypeA and Alocationnew values.
                                De_stuffing.this.Alocation = De_stuffing.this.spiner_a_location.getItemAtPosition(position).toString();
                                if (!De_stuffing.this.Alocation.equals("Please Select Location A")) {
                                    if (De_stuffing.this.Alocation.equals("Others")) {
                                        // "Others" has no location type
                                        De_stuffing.this.TypeA = "";
                                        De_stuffing.this.Alocationnew = De_stuffing.this.spiner_a_location.getItemAtPosition(position).toString();
                                        // The free-text pickup field is shown here and its text is
                                        // read in validation and sent with the order.
                                        De_stuffing.this.editotherpickup.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    De_stuffing.this.Alocationnew = De_stuffing.this.spiner_a_location.getItemAtPosition(position).toString();
                                    // The list starts with the hint and "Others", so shift by two
                                    De_stuffing.this.TypeA = De_stuffing.this.word.get(position - 2).getType();
                                    // Hiding and clearing the field stops text typed for "Others"
                                    // from being sent with a listed location.
                                    De_stuffing.this.editotherpickup.setVisibility(View.GONE);
                                    De_stuffing.this.editotherpickup.setText("");
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        ArrayAdapter<String> Adapter_b = new ArrayAdapter<String>(this, R.layout.custom_spinner, this.list2) {
                            @Override
                            public boolean isEnabled(int position) {
                                return position != 0;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        this.spiner_b_location.setAdapter(Adapter_b);
                        Adapter_b.setDropDownViewResource(R.layout.custom_spinner);
                        // Mirrors the pickup listener for the drop location, driving TypeB,
                        // Blocationnew and editotherdropup.
                        this.spiner_b_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                De_stuffing.this.Blocation = De_stuffing.this.spiner_b_location.getItemAtPosition(position).toString();
                                if (!De_stuffing.this.Blocation.equals("Please Select Location B")) {
                                    if (De_stuffing.this.Blocation.equals("Others")) {
                                        De_stuffing.this.TypeB = "";
                                        De_stuffing.this.editotherdropup.setVisibility(View.VISIBLE);
                                        De_stuffing.this.Blocationnew = De_stuffing.this.spiner_b_location.getItemAtPosition(position).toString();
                                        return;
                                    }
                                    De_stuffing.this.Blocationnew = De_stuffing.this.spiner_b_location.getItemAtPosition(position).toString();
                                    // list2 is built in the same order as list, so the same offset
                                    // of two applies here.
                                    De_stuffing.this.TypeB = De_stuffing.this.word.get(position - 2).getType();
                                    De_stuffing.this.editotherdropup.setVisibility(View.GONE);
                                    De_stuffing.this.editotherdropup.setText("");
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        // Return after wiring both spinners, so the failure toast below only runs
                        // for a non-"1" code.
                        return;
                    }
                    Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // This reply carries its text under "status", while the location reply uses "message".
            case "destuffing":
                try {
                    JSONObject jObject = new JSONObject(result);
                    // A local code shadows the field, so this reply does not change this.code.
                    String code = jObject.getString("code");
                    String status = jObject.getString("status");
                    // Code "1" shows the cost from "total_amount"; the yes button closes the
                    // activity, while no only dismisses the dialog and leaves the form filled.
                    if (code.equals("1")) {
                        String total_amount = jObject.getString("total_amount");
                        new AlertDialog.Builder(this).setTitle("Thank you for your order").setMessage("Your approximate cost is : " + total_amount).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                De_stuffing.this.finish();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setIcon(R.drawable.checked).show();
                        return;
                    } else if (code.equals("3")) {
                        new AlertDialog.Builder(this).setTitle("Alert Message").setMessage(status).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                De_stuffing.this.finish();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setIcon(R.drawable.cancel).show();
                        return;
                    } else if (code.equals("4")) {
                        new AlertDialog.Builder(this).setTitle("Alert Message").setMessage(status).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                De_stuffing.this.finish();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setIcon(R.drawable.checked).show();
                        return;
                    } else {
                        Toast.makeText(this, status, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // Replies with any other tag are ignored.
            default:
                return;
        }
    }

    /**
     * Starts the location request; LoaderClass gets this activity as both context and listener,
     * and the result comes back to onTaskComplete with the tag "Alocation".
     */
    public void Alocation() {
        LoaderClass loaderClass = new LoaderClass(this, this, "Alocation");
        loaderClass.execute(Constant_url.Alocation_url);
    }

    /**
     * Builds and posts the order; reached only from validation after every check passed, so
     * Alocation, Blocation, vehicle and date are non-null here.
     */
    public void Loadedtask() {
        // Concatenates the two location types; for example type "p" for A and "Others" for B gives
        // "p".
        this.Type = this.TypeA.toString() + this.TypeB.toString();
        String count1 = String.valueOf(this.count);
        // Time is read from the label text as shown, set by the time picker.
        this.time = this.txt_chck_in_time.getText().toString();
        LoaderClass loaderClass = new LoaderClass(this, this, "destuffing");
        // The URL comes first and the seventeen form values follow in a fixed order, so reordering
        // changes what each position carries. The raw spinner texts and both free-text fields are
        // sent side by side.
        loaderClass.execute(Constant_url.destuffing_url, this.Alocation.toString(), this.Blocation.toString(), count1, this.edt_pkg.getText().toString(), this.edt_cargo.getText().toString(), this.edt_cargototal.getText().toString(), this.edt_description.getText().toString(), this.date.toString(), this.time.toString(), this.editotherpickup.getText().toString(), this.editotherdropup.getText().toString(), this.admin_id.toString(), this.edtquantity.getText().toString(), this.Type.toString(), this.edt_companyname.getText().toString(), this.edt_companyemailid.getText().toString(), this.vehicle);
    }

    /**
     * Routes the four registered clicks: submit checks the network before validating, the back
     * arrow closes the screen, the date row opens addDate and the time row shows
     * TimePickerFragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsubmit:
                if (Check()) {
                    validation();
                }
                return;
            case R.id.leftarrow:
                finish();
                return;
            case R.id.lnr_chck_in_date:
                addDate();
                return;
            case R.id.lnr_chck_in_time:
                DialogFragment dFragment = new TimePickerFragment();
                dFragment.show(getFragmentManager(), "Time Picker");
                return;
            default:
                return;
        }
    }

    /**
     * Returns false and shows a toast when there is no active network or it is not connected, so
     * validation is skipped while offline.
     */
    public Boolean Check() {
        Boolean connected;
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf == null || !nf.isConnected()) {
            Toast.makeText(getApplicationContext(), "No internet connection.!", Toast.LENGTH_LONG).show();
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    /**
     * Runs one ordered chain of checks where the first failure shows its toast and stops; only
     * when all pass is Loadedtask called. The result is true in every case.
     */
    public boolean validation() {
        String chekdate = this.txt_chck_in_date.getText().toString();
        String chektime = this.txt_chck_in_time.getText().toString();
        String veicleqntty = this.edtquantity.getText().toString();
        String packages = this.edt_pkg.getText().toString();
        String cargweight = this.edt_cargo.getText().toString();
        String cargototal = this.edt_cargototal.getText().toString();
        String cargodescription = this.edt_description.getText().toString();
        String companyname = this.edt_companyname.getText().toString();
        String companyemaild = this.edt_companyemailid.getText().toString();
        // Re-read on each submit, so the "Others" checks use the field text as it is now.
        this.Alocationnew = this.editotherpickup.getText().toString();
        this.Blocationnew = this.editotherdropup.getText().toString();
        // Alocation is still null when nothing has been reported from spinner A, for example
        // before the location list has loaded.
        if (this.Alocation == null || this.Alocation.equalsIgnoreCase("Please Select Location A")) {
            Toast.makeText(this, "Please Select Location A", Toast.LENGTH_LONG).show();
        } else if (this.Alocation.toString().equalsIgnoreCase("Others") && this.Alocationnew.toString().trim().equals("")) {
            Toast.makeText(this, "Please Enter Location A", Toast.LENGTH_LONG).show();
        } else if (!veicleqntty.startsWith(" ") && !packages.startsWith(" ") && !cargweight.startsWith(" ") && !cargodescription.startsWith(" ") && !cargototal.startsWith(" ") && !companyname.startsWith(" ") && !companyemaild.startsWith(" ") && !cargweight.startsWith(" ")) {
            if (this.Blocation.equalsIgnoreCase("Please Select Location B")) {
                Toast.makeText(this, "Please Select Location B", Toast.LENGTH_LONG).show();
            } else if (!this.Blocation.equalsIgnoreCase("Others") || !this.Blocationnew.trim().equals("")) {
                // vehicle stays null until a non-hint vehicle is chosen.
                if (this.vehicle == null || this.vehicle.equalsIgnoreCase("Please select type of vehicle")) {
                    Toast.makeText(this, "Please select type of vehicle", Toast.LENGTH_LONG).show();
                } else if (this.edtquantity.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter vehicle quantity", Toast.LENGTH_LONG).show();
                } else if (this.edt_pkg.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter packages", Toast.LENGTH_LONG).show();
                } else if (this.edt_cargo.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter cargo weight", Toast.LENGTH_LONG).show();
                } else if (this.edt_description.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter cargo weight description", Toast.LENGTH_LONG).show();
                } else if (this.edt_companyname.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter company name", Toast.LENGTH_LONG).show();
                } else if (this.edt_companyemailid.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter company authorised email id", Toast.LENGTH_LONG).show();
                } else if (this.edt_companyemailid.getText().toString().length() <= 0 || Patterns.EMAIL_ADDRESS.matcher(this.edt_companyemailid.getText().toString()).matches()) {
                    // A label still reading its starting text counts as no time picked; the date
                    // check below works the same way.
                    if (!chektime.equalsIgnoreCase("Delivery planning time")) {
                        // strDate2 is set only by a confirmed pick, so the label text alone cannot
                        // pass this check.
                        if (!chekdate.equalsIgnoreCase("Delivery planning date") && this.strDate2 != null) {
                            // The picker only warns about a past date and still stores it, so this
                            // is where submission is blocked; a pick for yesterday is before
                            // today's midnight and is rejected.
                            if (this.strDate2.before(this.strDate1)) {
                                Toast.makeText(this, "Please select date after current date", Toast.LENGTH_LONG).show();
                            } else {
                                Loadedtask();
                            }
                        } else {
                            Toast.makeText(this, "Please select delivery planning date", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Please select delivery planning time", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter company authorised valid email id", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please Enter Location B", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Please enter proper text formate", Toast.LENGTH_LONG).show();
        }
        return true;
    }

    /**
     * Opens the date picker at today with OK and Cancel buttons. show() does not wait, so the
     * returned value is the date from an earlier pick, or null if there was none.
     */
    public String addDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        String zDay = "";
        String zMonth = "";
        // Zero-pads day and month for the pre-filled label; month is 0-based, so month < 9 means
        // the shown month is below 10. For example index 2 becomes "03" and day 7 becomes "07".
        if (this.day < 10) {
            zDay = "0";
        }
        if (this.month < 9) {
            zMonth = "0";
        }
        // Pre-fills today as yyyy/MM/dd. This text is never parsed, and Cancel puts back the text
        // shown before, which matches date and strDate2.
        final String shown = this.txt_chck_in_date.getText().toString();
        this.txt_chck_in_date.setText(this.year + "/" + zMonth + (this.month + 1) + "/" + zDay + this.day);
        // pickerListener is given here and is also called by hand from the OK button below.
        this.datePickerDialog = new DatePickerDialog(this, this.pickerListener, this.year, this.month, this.day);
        // Cancel dismisses the dialog and restores the label text captured before the pre-fill.
        this.datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.cancel();
                    De_stuffing.this.txt_chck_in_date.setText(shown);
                }
            }
        });
        // The flag is set before the listener is called by hand, so the listener applies the
        // picked date.
        this.datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    De_stuffing.this.isOkayClicked = true;
                    DatePicker datePicker = De_stuffing.this.datePickerDialog.getDatePicker();
                    De_stuffing.this.pickerListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        // The dialog can only be closed with its buttons, so the pre-filled label is always either
        // replaced by OK or restored by Cancel.
        this.datePickerDialog.setCancelable(false);
        this.datePickerDialog.show();
        return this.date;
    }

    // Only applies the picked date when it was confirmed with OK
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The year, month and day fields are updated even when the call is not confirmed, but
            // the label, date and strDate2 change only after OK.
            De_stuffing.this.year = selectedYear;
            De_stuffing.this.month = selectedMonth;
            De_stuffing.this.day = selectedDay;
            if (De_stuffing.this.isOkayClicked) {
                // Written unpadded as day/month/year so df can parse it; for example day 5 of
                // month index 2 becomes "5/3/" followed by the year.
                De_stuffing.this.txt_chck_in_date.setText(De_stuffing.this.day + "/" + (De_stuffing.this.month + 1) + "/" + De_stuffing.this.year);
                De_stuffing.this.date = De_stuffing.this.txt_chck_in_date.getText().toString();
                try {
                    De_stuffing.this.strDate2 = De_stuffing.this.df.parse(De_stuffing.this.date);
                    // Only warns; the past date stays in date and strDate2 and is rejected later
                    // in validation.
                    if (De_stuffing.this.strDate2.before(De_stuffing.this.strDate1)) {
                        Toast.makeText(De_stuffing.this, "Please select date after current date", Toast.LENGTH_LONG).show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reset so that any onDateSet call not preceded by OK leaves the date unchanged.
            De_stuffing.this.isOkayClicked = false;
        }
    };
}
