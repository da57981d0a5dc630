/*
 * Lists lowest-rate vehicles fetched with a single Volley POST to
 * Constant_url.listLowestRateVehicle. On code "1", each entry of the reply's "list" becomes a
 * LowestVehicle and is shown through ListOfLowestAdapter. Every row gets the same top-level
 * "mobile" value. Other codes leave the list empty with no message, while parse failures and
 * network errors show a toast.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Adapter.ListOfLowestAdapter;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.LowestVehicle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListOfLowestRateVehicles extends AppCompatActivity {

    RecyclerView recycleListVehicles;
    TextView txthead,leftarrow;


    /**
     * Rebuilt from scratch on each successful reply, so rows are never appended to an earlier
     * result.
     */
    ArrayList<LowestVehicle> lowestVehicleArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_lowest_rate_vehicles);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        txthead=(TextView)findViewById(R.id.txthead);
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        recycleListVehicles=(RecyclerView)findViewById(R.id.recycleListVehicles);
        recycleListVehicles.setLayoutManager(new LinearLayoutManager(this));
        leftarrow.setTypeface(font);
        txthead.setText("List Of Lowest Rate Vehicles");
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called after the RecyclerView has its layout manager, so the adapter set in the reply
        // can lay out rows.
        getDetails();
    }

    private void getDetails()
    {
        // A plain StringRequest with no overridden parameters or headers, so the POST carries no
        // form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant_url.listLowestRateVehicle, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jObject=new JSONObject(response);
                    String code=jObject.getString("code");
                    // "status" and "mobile" are read before the code check, so a reply missing
                    // either key throws even when the code is not "1". It ends in the catch
                    // block's toast.
                    String status=jObject.getString("status");
                    String Mobile=jObject.getString("mobile");
                    // Any code other than "1" leaves the list without an adapter and shows no
                    // message.
                    if(code.equals("1")){

                        lowestVehicleArrayList=new ArrayList<>();
                        JSONArray jsonArray=jObject.getJSONArray("list");

                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            LowestVehicle booking=new LowestVehicle();
                            booking.setLocation(jsonObject.getString("location"));
                            booking.setDate(jsonObject.getString("date"));
                            booking.setTime(jsonObject.getString("time"));
                            booking.setVehicle(jsonObject.getString("vehicle"));
                            booking.setName(jsonObject.getString("name"));
                            // Every row receives the same mobile number from the top level of the
                            // reply, not a value from its own entry.
                            booking.setMobile(Mobile);
                            lowestVehicleArrayList.add(booking);

                        }

                        ListOfLowestAdapter bookingAdapter=new ListOfLowestAdapter(ListOfLowestRateVehicles.this,lowestVehicleArrayList);
                        recycleListVehicles.setAdapter(bookingAdapter);


                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(ListOfLowestRateVehicles.this, "Some error occurred", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures are printed to standard output and reported to the
                // user with the same generic toast as parse failures.
                System.out.print(error);
                Toast.makeText(ListOfLowestRateVehicles.this, "Some error occurred", Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue= Constant_url.newRequestQueue(this);
        // 50000 ms timeout, 0 retries and a backoff multiplier of 1. With no retries the
        // multiplier never applies, so a slow server fails once after 50 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,0,1));
        requestQueue.add(stringRequest);

    }
}
