/*
 * Shows a splash layout for two seconds and then picks the next screen. It opens Home if an
 * admin_id is stored in either the "address" or the "Transporter" preferences, and otherwise opens
 * Login. onCreate posts a delayed message to mHandler, and handleMessage does the check. Each
 * branch calls finish, so Back does not return to the splash.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class Splash_screen extends AppCompatActivity {
 private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both lookups default to "", so a missing key counts the same as an empty one.
            String admin_id = getSharedPreferences("address", MODE_PRIVATE).getString("admin_id", "");
            String admin_id1 = getSharedPreferences("Transporter", MODE_PRIVATE).getString("admin_id", "");
            // For example, if "address" is empty but "Transporter" holds an id, the inner else
            // runs and Home opens. Login opens only when both ids are empty.
            if(admin_id.length() == 0){
                if(admin_id1.length() == 0) {
                    startActivity(new Intent(Splash_screen.this, Login.class));
                    overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                    finish();
                }else{
                    startActivity(new Intent(Splash_screen.this, Home.class));
                    overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                    finish();
                }
                }else{
                startActivity(new Intent(Splash_screen.this, Home.class));
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                finish();
            }


        }
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // The message's what value of 0 is ignored by handleMessage; only the 2000 ms delay
        // matters.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }
}
