/*
 * Main screen after login. It uses the "user" value in the "TyprUser" preferences to choose which
 * buttons and drawer entries apply: "transporter" gets orders, bookings and lowest rate, and every
 * other value gets loaded, de-stuffing and vehicle list. onCreate calls findview before attaching
 * click listeners, because the button fields stay null until findview looks them up. The toggle
 * built in onCreate is used later by onPostCreate and onOptionsItemSelected. Back presses need a
 * second press within 2000 ms to exit. Logout confirms with a dialog, clears the "address" and
 * "Transporter" preferences and opens Login.
 */
package lorbera.online_transport.Activity;

import lorbera.online_transport.Constant_data.Constant_url;
import lorbera.online_transport.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener{
    /**
     * Set by the first back press and reset by a delayed task 2000 ms later. While it is true, the
     * next back press leaves the screen.
     */
    boolean prssbacktoexits = false;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    TextView txt_username;
    /**
     * Looked up in findview. btn_loaded and btn_destuffing are handled by this activity's onClick,
     * and the other four get their own listeners in onCreate.
     */
    Button btn_loaded,btn_destuffing,btn_Myorders ,btn_bookings, btn_vehicle_list;
    Button btn_Lowest_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        findview();
        Constant_url.setGcm(this);
        // Toolbar initilization
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

     //    Navigation Drawwer code
        drawerLayout=findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's home button. It only syncs its icon in onPostCreate and
        // only handles taps through onOptionsItemSelected.
        toggle=new ActionBarDrawerToggle(this,drawerLayout,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // find views of the navigation header

        NavigationView navigationView = findViewById(R.id.nav_view);

        // Header index 0 assumes the navigation view has at least one header. The username and
        // avatar views are looked up inside it, not in the activity layout.
        View header = navigationView.getHeaderView(0); // retrieve your header value

        txt_username=header.findViewById(R.id.txt_username);
        ImageView imageView=header.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.avtar);
        // Read from the "address" preferences, which logout clears. The header shows an empty name
        // if no username was saved.
        String name=getApplicationContext().getSharedPreferences("address", 0).getString("username", "");
        txt_username.setText(name);

        navigationView.setNavigationItemSelectedListener(this);

      // These four listeners only work because findview ran earlier in onCreate. Called before it,
      // the button fields would still be null.
      btn_bookings.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              startActivity(new Intent(Home.this,BookingActivity.class));

          }
      });
      btn_Myorders.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              startActivity(new Intent(Home.this, MyOrderActivity.class));
          }
      });
      btn_Lowest_rate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              startActivity(new Intent(Home.this,LowestRateVehicles.class));
          }
      });
      btn_vehicle_list.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              startActivity(new Intent(Home.this,ListOfLowestRateVehicles.class));
          }
      });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance, so a home-button tap opens or closes the drawer, and
        // any other item falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The toggle's icon is synced only after the superclass has restored state, so the icon
        // matches whether the drawer was open or closed.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }
    /**
     * Looks up the buttons and chooses which are visible from the stored user type. It also wires
     * btn_loaded and btn_destuffing to onClick(View).
     */
    public void findview() {
        btn_destuffing = (Button) findViewById(R.id.btn_destuffing);
        btn_loaded = (Button) findViewById(R.id.btn_loaded);
        btn_Myorders=(Button)findViewById(R.id.btn_Myorders);
        btn_bookings=(Button)findViewById(R.id.btn_bookings);
        btn_vehicle_list=(Button)findViewById(R.id.btn_vehicle_list);
        btn_Lowest_rate=(Button)findViewById(R.id.btn_Lowest_rate);
        SharedPreferences sharedPreferences=getSharedPreferences("TyprUser", MODE_PRIVATE);
        String User =sharedPreferences.getString("user", "");
        // Any value other than "transporter", including the empty default when nothing is stored,
        // gets the non-transporter button set.
        if (User.equals("transporter"))
        {
            btn_destuffing.setVisibility(View.GONE);
            btn_loaded.setVisibility(View.GONE);
            btn_vehicle_list.setVisibility(View.GONE);
            btn_Myorders.setVisibility(View.VISIBLE);
            btn_bookings.setVisibility(View.VISIBLE);
            btn_Lowest_rate.setVisibility(View.VISIBLE);

        }
        else
        {
            btn_destuffing.setVisibility(View.VISIBLE);
            btn_loaded.setVisibility(View.VISIBLE);
            btn_vehicle_list.setVisibility(View.VISIBLE);
            btn_Myorders.setVisibility(View.GONE);
            btn_bookings.setVisibility(View.GONE);
            btn_Lowest_rate.setVisibility(View.GONE);
        }

        // The font is loaded from assets and applied to all six buttons, whichever of them are
        // visible.
        Typeface font = Typeface.createFromAsset(getAssets(), "Lucida Fax Regular.ttf");
        btn_loaded.setTypeface(font);
        btn_destuffing.setTypeface(font);
        btn_vehicle_list.setTypeface(font);
        btn_Lowest_rate.setTypeface(font);
        btn_bookings.setTypeface(font);
        btn_Myorders.setTypeface(font);
        // Only these two buttons route to onClick(View). The other four get their own anonymous
        // listeners in onCreate.
        btn_loaded.setOnClickListener(this);
        btn_destuffing.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        if (prssbacktoexits) {
            super.onBackPressed();
        } else {
            this.prssbacktoexits = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prssbacktoexits = false;
                }
            }, 2000);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_emptydepo) {
            SharedPreferences sharedPreferences= getSharedPreferences("TyprUser", MODE_PRIVATE);
            String User =sharedPreferences.getString("user", "");
            // For transporters this entry opens nothing. The drawer still closes below.
            if (User.equals("transporter"))
            {

            }
            else
            {
                Intent intent=new Intent(Home.this,Empty_depo.class);
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
            }

        } else if (id == R.id.nav_myorder) {

            SharedPreferences sharedPreferences=getSharedPreferences("TyprUser",Context.MODE_PRIVATE);
            String User=sharedPreferences.getString("user","");
            if(User.equals("transporter")){
                Intent intent=new Intent(Home.this, MyOrderActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
            }
            else{
                Intent intent=new Intent(Home.this, MyOrder.class);
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
            }

        } else if (id == R.id.nav_enquiry) {
            Intent intent=new Intent(Home.this, Send_enquiry.class);
            startActivity(intent);
            overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
        } else if (id == R.id.nav_tc) {

            Intent intent=new Intent(Home.this, Term_conditon.class);
            // Terms and contact open the same activity and differ only in the intent action
            // string.
            intent.setAction("terms");
            startActivity(intent);
            overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
        }
        else if (id == R.id.nav_contact) {

            Intent intent=new Intent(Home.this, Term_conditon.class);
            intent.setAction("contact");
            startActivity(intent);
            overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
        }
        else if (id == R.id.nav_myProfile) {

            SharedPreferences sharedPreferences=getSharedPreferences("TyprUser",Context.MODE_PRIVATE);
            String user=sharedPreferences.getString("user","");
            if(user.equals("transporter")){

                Intent intent=new Intent(Home.this, MyTransportProfile.class);
                // Both profile screens receive the "contact" action as well.
                intent.setAction("contact");
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
            }
            else {
                Intent intent=new Intent(Home.this, MyProfile.class);
                intent.setAction("contact");
                startActivity(intent);
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
            }
        }
        else if (id == R.id.nav_logout) {
            logout();

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in findview reach here. Other ids fall through the
        // switch and do nothing.
        switch (v.getId()){
            case R.id.btn_loaded:
                startActivity(new Intent(Home.this,Loaded.class));
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);
                break;

            case R.id.btn_destuffing:
                startActivity(new Intent(Home.this,De_stuffing.class));
                overridePendingTransition(R.animator.pull_right_in, R.animator.push_out_left);

                break;
        }

    }
    /**
     * Shows a cancelable yes/no dialog. Only "Yes" clears the stored login data. The "TyprUser"
     * preferences are not cleared, so the stored user type survives logout.
     */
    public void logout(){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Home.this);
        builder1.setMessage("Do you want to logout?");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The "address" file holds at least the admin_id and username read
                        // elsewhere, and clearing it empties both.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("address", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared values are on disk before
                        // the process exit a few lines below.
                        editor.commit();

                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("Transporter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                        editor1.clear();
                        editor1.commit();
                        // Opens the same "Transporter" file again through the activity context and
                        // clears it once more.
                        SharedPreferences sharedPreferences2 = getSharedPreferences("Transporter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                        editor2.clear();
                        editor2.commit();

                        Intent i= new Intent(Home.this,Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                        System.exit(0);
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" only dismisses the dialog, and all preferences stay as they were.
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

}
