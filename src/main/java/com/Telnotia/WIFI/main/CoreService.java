/*
 * Background service that switches WiFi on near saved places and off elsewhere. On creation it
 * reads the refresh setting and the enabled rules once. A worker thread then loops: it compares
 * the last network-provided location with each enabled rule, turns WiFi on if any matches and off
 * if none does, and sleeps for the interval. Rules enabled or edited later take effect only when
 * the service is created again.
 */
package com.Telnotia.WIFI.main;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.Telnotia.WIFI.databaseHelper.MyDatabase;
import com.Telnotia.WIFI.sharedPreference.MySharePreference;

import java.util.ArrayList;
import java.util.List;

public class CoreService extends Service {

    /**
     * Snapshot of rules whose flag is "ture", filled in init and read by the worker thread.
     */
    private List<com.Telnotia.WIFI.databaseHelper.Location> enabledRules;
    /**
     * Per service, so a restart's loop leaves the old one to end; the thread checks it only
     * before each pass, so it exits after its current sleep.
     */
    private volatile boolean isRunning;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    /**
     * Last known location from the most recent check; written only by isGettingClose.
     */
    private Location location;
    /**
     * Milliseconds between checks, derived from the saved seek bar value in init.
     */
    private int sellpTime = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("\n\n服务已经启动\n\n");
        // init must finish before the thread starts, since the loop reads sellpTime, the managers
        // and enabledRules.
        init();
        isRunning = true;


        new Thread() {
            @Override
            public void run() {
                while (isRunning) {
                    if (isGettingClose()) {
                        System.out.println("reday to open wifi");
                        openWifi();
                    } else {
                        System.out.println("reday to close wifi");
                        closeWifi();
                    }

                    // 按设定的刷新次数计算出的间隔休眠
                    try {
                        sleep(sellpTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        System.out.println("\n\n服务已经停止\n\n");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; the service is only started and stopped through startService and
        // stopService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void init() {
        MySharePreference mySharePreference = new MySharePreference(this);
        // Ten minutes is 600000 ms, divided by the refreshes per ten minutes; a saved value of 6
        // gives 100000 ms, a check every 100 seconds, and integer division drops any remainder.
        sellpTime = 600000 / mySharePreference.getPorgress();
        Log.v("sellpTime-----------", sellpTime + "");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        enabledRules = new ArrayList<>();

        MyDatabase myDatabase = new MyDatabase(this);
        List<com.Telnotia.WIFI.databaseHelper.Location> list = myDatabase.findAllData();

        for (com.Telnotia.WIFI.databaseHelper.Location location : list) {
            if (location.getIsEnable().equals("ture")) {
                enabledRules.add(location);
                Log.v("useful rule name is ", location.getName());
            }
        }
    }

    /**
     * Returns true when the current position lies within 0.005 degrees of an enabled rule on both
     * longitude and latitude, tested as a box rather than a true distance.
     */
    public boolean isGettingClose() {
        //当时spdk23以后就会进行高级权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without either location permission it reports not close, so the loop turns WiFi
                // off.
                return false;
            }
        }
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            // With no cached network fix the result is also false, which likewise leads to WiFi
            // being switched off.
            return false;
        }

        Log.v("locationis", "longitude is :" + location.getLongitude() + "   latitude is :" + location.getLatitude());

        for (com.Telnotia.WIFI.databaseHelper.Location currentLocation : enabledRules) {
            // Rule coordinates are stored as strings and parsed here on every pass.
            Double currentLongitude = Double.parseDouble(currentLocation.getLongitude());
            Double distenceLongitude = Math.abs(currentLongitude - location.getLongitude());

            Log.v("com.Telnotia.abs.longitude", distenceLongitude + "");
            // Example: rule longitude 116.400 and current 116.404 differ by 0.004, which passes;
            // latitude is then checked the same way, and the first rule passing both returns true.
            if (distenceLongitude <= 0.005) {
                Double currentLatitude = Double.parseDouble(currentLocation.getLatitude());

                Double distenceLaitude = Math.abs(currentLatitude - location.getLatitude());
                Log.v("com.Telnotia.abs.latitude", distenceLaitude + "");
                if (distenceLaitude <= 0.005) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Checking the state first skips setWifiEnabled when WiFi already has the wanted state;
     * closeWifi does the same.
     */
    private void openWifi() {
//        如果没有就打开wifi
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private void closeWifi() {
//        如果开着就关闭wifi
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }
}
