/*
 * Loads the empty-depo orders for the admin id saved in the "address" preferences and lists them.
 * launchtask hands the request to a LoaderClass and passes this activity as the listener, so the
 * reply is expected back in onTaskComplete. That method parses the JSON into Settergetter rows
 * shown in the RecyclerView, or shows the server message in gonetxt. findview must run before
 * launchtask, because the reply handler writes to recyclerview, gonetxt and list.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Adapter.Empty_demo_adapter;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Settergetter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Empty_depo extends AppCompatActivity implements AsyncTaskCompleteListener<String> {

    TextView leftarrow,gonetxt,txthead;
    RecyclerView recyclerview;
    Empty_demo_adapter adapter;
    /**
     * Created once in onCreate and reused for every reply. Each adapter built in onTaskComplete
     * wraps this same list object.
     */
    ArrayList<Settergetter>list;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_empty_depo);
        findview();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        list=new ArrayList<>();
        // If no admin_id is stored, the default "" is still sent as the request parameter.
        id = getApplicationContext().getSharedPreferences("address", 0).getString("admin_id", "");
        // Must come after findview and after list is created, because the reply handler uses both.
        launchtask();
    }

    public void findview()
    {
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        txthead=(TextView)findViewById(R.id.txthead);
        gonetxt=(TextView)findViewById(R.id.gonetxt);
        txthead.setText("Empty depo");
        leftarrow = (TextView) findViewById(R.id.leftarrow);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow.setTypeface(font);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Branches on the reply's "code": "1" rebuilds the list, "0" only shows the message, and any
     * other value empties the list and detaches the adapter. A missing key or malformed JSON
     * throws JSONException, which is only printed, so the screen stays as it was.
     */
    @Override
    public void onTaskComplete(String result, String type_result) {
        try {
            JSONObject jObject = new JSONObject(result);
            String code = jObject.getString("code");
            String status = jObject.getString("message");

            if (code.equals("1")) {
                // Clearing first means a repeated reply replaces the rows instead of appending
                // duplicates.
                list.clear();
                JSONArray jsonArray = jObject.getJSONArray("list");
                {
                    // Every field is read with getString, so a row missing any key throws and ends
                    // parsing at that row. The rows added before it stay in list, but no adapter
                    // is set for them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Settergetter setter_getter = new Settergetter();
                        setter_getter.setId(jsonObject.getString("id"));
                        setter_getter.setPickup_point(jsonObject.getString("pickup_point"));
                        setter_getter.setDrop_point(jsonObject.getString("drop_point"));
                        setter_getter.setDescription(jsonObject.getString("description"));
                        setter_getter.setWeight(jsonObject.getString("weight"));
                        setter_getter.setPkg(jsonObject.getString("pkg"));
                        setter_getter.setDelivery_date(jsonObject.getString("delivery_date"));
                        setter_getter.setDelivery_time(jsonObject.getString("delivery_time"));
                        setter_getter.setEmpty_status(jsonObject.getString("empty_status"));
                        setter_getter.setOrderType(jsonObject.getString("type"));
                        setter_getter.setVehicle_quantity(jsonObject.getString("vehicle_quantity"));
                        list.add(setter_getter);
                    }
                }
                // A fresh adapter is built for each successful reply.
                adapter= new Empty_demo_adapter(this,list);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (code.equals("0")){
                // This branch leaves list and the current adapter untouched, so rows from an
                // earlier load stay visible under the message.
                gonetxt.setText(status);
                gonetxt.setVisibility(View.VISIBLE);
            }else {
                list.clear();
                recyclerview.setAdapter(null);
                // the adapter only exists once a list has been loaded
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                gonetxt.setText(status);
                gonetxt.setVisibility(View.VISIBLE);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void launchtask(){
        LoaderClass loaderClass = new LoaderClass(this, this, "emptydepo");
        // Passes two arguments: the endpoint URL first, then the admin id.
        loaderClass.execute(Constant_url.emptydepo_url, id.toString());


    }
}
