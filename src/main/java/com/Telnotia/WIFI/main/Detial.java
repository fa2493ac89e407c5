/*
 * Screen for creating or editing one rule. The addRule extra picks the mode. When it is false, the
 * bundle's id, name and coordinates fill the fields and saving updates that row. Otherwise the
 * fields start empty and saving inserts a new row. The location button copies the last network fix
 * into the coordinate fields, and a successful save or a delete starts the activity for the main
 * action string.
 */
package com.Telnotia.WIFI.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Telnotia.WIFI.R;
import com.Telnotia.WIFI.databaseHelper.MyDatabase;

public class Detial extends AppCompatActivity implements View.OnClickListener {
    private Button getCurrentLocation;
    private Button deleteRule;
    private Button conformRule;
    private TextView ruleName;
    private TextView toWebView;
    private TextView longitude;

    private TextView latitude;
    /**
     * True in create mode; decides whether the confirm button inserts or updates.
     */
    private boolean createRule;
    LocationManager locationManager;
    MyDatabase myDatabase;
    /**
     * Row id of the rule being edited, used by delete and update; set from the bundle only in edit
     * mode.
     */
    private int id = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detial);

        // The location manager is fetched after init; it is only used from click handlers.
        init();

        //初始化locationManger
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    private void init() {
        longitude = findViewById(R.id.longitude);
        latitude = findViewById(R.id.latitude);
        ruleName = findViewById(R.id.ruleName);
        toWebView = findViewById(R.id.toWebView);

        getCurrentLocation = findViewById(R.id.getCurrentLocation);
        deleteRule = findViewById(R.id.deleteRule);
        conformRule = findViewById(R.id.conformRule);

        getCurrentLocation.setOnClickListener(this);
        deleteRule.setOnClickListener(this);
        conformRule.setOnClickListener(this);
        toWebView.setOnClickListener(this);

        myDatabase = new MyDatabase(this);

        //先看一下用是否携带了参数
        Intent intent = getIntent();
        // The extra defaults to true, so an intent without it, such as the one from the add
        // button, opens create mode; only an explicit false selects edit mode.
        boolean isInnerJump = !intent.getBooleanExtra("addRule", true);
        if (isInnerJump) {
            createRule = false;
            // Edit mode expects the bundle to carry id, name, longitude and latitude as
            // MainActivity puts them.
            Bundle bundle = intent.getExtras();
//            使用bundle来取数据
            id = bundle.getInt("id");
            ruleName.setText(bundle.getString("name"));
            longitude.setText(bundle.getString("longitude"));
            latitude.setText(bundle.getString("latitude"));
        } else {
            createRule = true;
            //如果是添加新规则的话数据写空
            ruleName.setText(null);
            longitude.setText(null);
            latitude.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCurrentLocation:

                //当时spdk23以后就会进行高级权限判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without either location permission the click does nothing; no permission
                    // request is made here.
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }

                //当安卓6.0以后就需要动态权限申请了

                //这里使用的是最后一次提供的经纬度
//                通过这个方法，我们就能拿到经纬度
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // No cached network fix leaves the coordinate fields as they were.
                if (location == null) {
                    break;
                }

                // Coordinates are written as decimal text so they can be saved and later parsed
                // back by CoreService.
                longitude.setText("" + location.getLongitude());
                latitude.setText("" + location.getLatitude());
                break;
            case R.id.deleteRule:
                // Deletes by id and reports success without checking the returned count.
                myDatabase.delete(id);
                Toast.makeText(this, "删除成功!", Toast.LENGTH_SHORT).show();
                // Starts whichever activity answers this custom action rather than naming a class.
                Intent intent2 = new Intent("com.Telnotia.WIFI.intent.action.main");
                startActivity(intent2);
                break;
            case R.id.conformRule:
                if (createRule) {
                    addNewRule();
                } else {
                    updataTheRule();
                }
                break;

            case R.id.toWebView:
                // Hands a fixed web address to whichever app handles ACTION_VIEW; the fields are
                // not filled from it.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jingweidu.51240.com/"));
                startActivity(intent1);
                break;
        }
    }


    /**
     * Inserts a rule from the three fields; all must be non-empty, but their contents are not
     * checked to be numbers.
     */
    private void addNewRule() {

        String name = ruleName.getText().toString();
        String longitudeString = longitude.getText().toString();
        String latitudeString = latitude.getText().toString();

        if (name.isEmpty() || longitudeString.isEmpty() || latitudeString.isEmpty()) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_LONG).show();
        } else {
            long result = myDatabase.insert(name, longitudeString, latitudeString);

            // SQLiteDatabase.insert reports failure as -1, and only then does the screen stay
            // open.
            if (result == -1) {
                Toast.makeText(this, "存储失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "存储成功", Toast.LENGTH_LONG).show();
                Intent intent2 = new Intent("com.Telnotia.WIFI.intent.action.main");
                startActivity(intent2);
            }
        }
    }

    /**
     * Same checks as addNewRule, but updates the row with this id instead of inserting.
     */
    private void updataTheRule() {
        String name = ruleName.getText().toString();
        String longitudeString = longitude.getText().toString();
        String latitudeString = latitude.getText().toString();

        if (name.isEmpty() || longitudeString.isEmpty() || latitudeString.isEmpty()) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_LONG).show();
        } else {
            int result = myDatabase.updata(id, name, longitudeString, latitudeString);

            // Zero rows changed means no row had this id.
            if (result == 0) {
                Toast.makeText(this, "存储失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "存储成功", Toast.LENGTH_LONG).show();
                Intent intent2 = new Intent("com.Telnotia.WIFI.intent.action.main");
                startActivity(intent2);
            }
        }

    }
}
