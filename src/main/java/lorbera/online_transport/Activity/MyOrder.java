/*
 * Shows the logged-in user's orders in a list. onCreate binds the views, reads the stored admin id
 * and calls launchtask, which sends that id to Constant_url.emptydepo_url with this activity as
 * the completion listener. onTaskComplete parses the reply. On code "1" it rebuilds the list and
 * sets a new adapter, and on any other code it shows the server message in gonetxt. Both steps
 * share the list field, so it must exist before the request starts.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Adapter.Empty_demo_adapter;
import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;
import lorbera.online_transport.SetterGetter.Settergetter;

import android.content.SharedPreferences;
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

public class MyOrder extends AppCompatActivity implements AsyncTaskCompleteListener<String>{

    RecyclerView recyclerview;
    TextView txthead,gonetxt;
    Empty_demo_adapter adapter;
    ArrayList<Settergetter> list;
    TextView leftarrow;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is drawn full screen, without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_empty_depo);

        // Must run before the next line, because recyclerview stays null until findview looks it
        // up.
        findview();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Created before launchtask so that onTaskComplete always has a list to clear and fill.
        list = new ArrayList<>();

        SharedPreferences sh=getApplicationContext().getSharedPreferences("address",MODE_PRIVATE);
        // Falls back to an empty string when no id has been saved, so the request is still sent,
        // with an empty id.
        id= sh.getString("admin_id", "");

        launchtask();
    }

    public void findview() {

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        txthead = (TextView) findViewById(R.id.txthead);
        gonetxt = (TextView) findViewById(R.id.gonetxt);
        txthead.setText("My Orders");

        leftarrow = (TextView) findViewById(R.id.leftarrow);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        leftarrow.setTypeface(font);

        // The arrow is a glyph from the icon font set above, and tapping it closes this screen.
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    @Override
    public void onTaskComplete(String result,String type_result) {
        String Code,status;

        // A missing key or malformed reply throws JSONException, which is caught below and leaves
        // the screen as far as it got. For example, if the second of three items lacks "weight",
        // the list keeps only the first item and no new adapter is set.
        try {
            JSONObject jObject = new JSONObject(result);
            // getString turns a numeric code into text, so a reply with 1 or "1" matches the
            // checks below.
            Code = jObject.getString("code");
            status = jObject.getString("message");

            if (Code.equals("1")) {
                // Cleared first so that a repeated reply replaces the rows instead of adding to
                // them.
                list.clear();
                JSONArray jsonArray = jObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    Settergetter setter_getter=new Settergetter();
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

                    list.add(setter_getter);
                }

                // Each successful reply gets a new adapter wrapping the refilled list, which
                // replaces any earlier adapter on the view.
                adapter=new Empty_demo_adapter(MyOrder.this,list);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (Code.equals("0")) {
                // Only the message is shown here, and the list and any adapter already set are
                // left as they were.
                gonetxt.setText(status);
                gonetxt.setVisibility(View.VISIBLE);

            } else {
                list.clear();
                recyclerview.setAdapter(null);
                // adapter is assigned only by a code "1" reply, so it is still null if no such
                // reply has arrived.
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
        LoaderClass loaderClass=new LoaderClass(this,this,"emptydepo");
        // The stored id is the only request parameter, and "emptydepo" is the tag given to the
        // task.
        loaderClass.execute(Constant_url.emptydepo_url ,id.toString());
    }
}
