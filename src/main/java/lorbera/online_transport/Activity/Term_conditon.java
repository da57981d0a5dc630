/*
 * Shows either the terms or the contact page in a WebView, depending on the intent action. The
 * action "terms" selects the terms heading and content, and any other action selects "Contact Us".
 * onCreate sets the heading and then calls Launchtasterm, which requests term_url through
 * LoaderClass with this activity as the listener. onTaskComplete reads the "list" array from the
 * reply and loads the matching HTML field into the WebView.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.Interface.AsyncTaskCompleteListener;
import lorbera.online_transport.Interface.LoaderClass;
import lorbera.online_transport.R;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Term_conditon extends AppCompatActivity implements AsyncTaskCompleteListener<String> {
TextView leftarrow,txthead;
    WebView webview;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_term_conditon);
        txthead=(TextView)findViewById(R.id.txthead);
        leftarrow=(TextView)findViewById(R.id.leftarrow);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // The same action test is repeated in onTaskComplete, so the heading and the loaded
        // content always match.
        if(getIntent().getAction().equals("terms")){
            txthead.setText("Term & Condition");
        }else{
            txthead.setText("Contact Us");
        }

        leftarrow.setTypeface(font);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview=(WebView)findViewById(R.id.webview);
        Launchtasterm();

    }

    @Override
    public void onTaskComplete(String result, String type_result) {
        try {
            JSONObject jObject = new JSONObject(result);
            String code=jObject.getString("code");
            // This reply carries its text under "message", not "status".
            String status=jObject.getString("message");
            if(code.equals("1")){
                JSONArray jsonArray=jObject.getJSONArray("list");
                // Every entry must have both "term" and "contact_us", or getString throws. If the
                // list has several entries, each load replaces the last one, so only the final
                // entry stays visible.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String term = jsonObject.getString("term");
                    String   contact= jsonObject.getString("contact_us");
                    if(getIntent().getAction().equals("terms")){
                        // The content is given as an HTML string in UTF-8, with no base URL and no
                        // history URL.
                        webview.loadDataWithBaseURL(null, term, "text/html", "UTF-8", null);
                    }else{
                        webview.loadDataWithBaseURL(null, contact, "text/html", "UTF-8", null);
                    }

                }

            }else{
                Toast.makeText(this, status, Toast.LENGTH_LONG).show();
            }


        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void Launchtasterm(){
        LoaderClass loaderClass=new LoaderClass(this,this,"term");
        // Only the URL is passed; this request sends no other parameters.
        loaderClass.execute(Constant_url.term_url);
    }
}
