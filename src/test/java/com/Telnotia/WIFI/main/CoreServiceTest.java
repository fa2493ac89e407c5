/*
 * Runs CoreService under Robolectric with a network fix at longitude 116.400, latitude 39.900 and
 * a fast refresh rate. It checks that a pass turns Wi-Fi on when an enabled place lies near the
 * fix, and off when none does or location is not allowed. Each test stores places through
 * MyDatabase, creates the service and polls the shadow WifiManager until the expected state
 * appears. It destroys the service before the next step, so no older loop keeps switching.
 */
package com.Telnotia.WIFI.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.Telnotia.WIFI.databaseHelper.MyDatabase;
import com.Telnotia.WIFI.sharedPreference.MySharePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    /** A rate of 60000 refreshes per ten minutes puts 10 ms between passes. */
    private static final int PASS_MS = 10;
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = app.getSystemService(WifiManager.class);
    private final MyDatabase myDatabase = new MyDatabase(app);

    @Before
    public void installedWithAFixAndAFastRate() {
        // Wi-Fi permissions are granted for every test; location permission, fine or coarse, is
        // left to each test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        new MySharePreference(app).setProgress(600000 / PASS_MS);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.400);
        fix.setLatitude(39.900);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private void place(String name, String longitude, String latitude, boolean enabled) {
        myDatabase.insert(name, longitude, latitude);
        myDatabase.changeTheRuleSate(name, enabled);
    }

    private void awaitWifi(boolean enabled) throws InterruptedException {
        // Polls every 10 ms for at most 3000 ms, then asserts, so a pass that never comes fails
        // the test instead of hanging it.
        for (int waited = 0; waited < 3000 && wifiManager.isWifiEnabled() != enabled; waited += PASS_MS) {
            Thread.sleep(PASS_MS);
        }
        assertEquals(enabled, wifiManager.isWifiEnabled());
    }

    /** Starts the service with Wi-Fi in the other state, waits for a pass to switch it, then destroys it. */
    private void passSwitchesWifi(boolean enabled) throws InterruptedException {
        wifiManager.setWifiEnabled(!enabled);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        awaitWifi(enabled);
        stop(service);
    }

    /** Destroys the service and waits out its last pass. */
    private static void stop(ServiceController<CoreService> service) throws InterruptedException {
        service.destroy();
        Thread.sleep(20 * PASS_MS);
    }

    @Test
    public void wifiTurnsOnNearAnEnabledPlaceEachPassUntilDestroyed() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0.004 degrees off the fix in both longitude and latitude counts as near.
        place("家", "116.404", "39.896", true);
        wifiManager.setWifiEnabled(false);

        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        awaitWifi(true);
        // Switching Wi-Fi off again and seeing it come back shows that every pass applies the
        // rule, not only the first.
        wifiManager.setWifiEnabled(false);
        awaitWifi(true);

        stop(service);
        // After destroy, Wi-Fi switched off stays off through twenty pass intervals.
        wifiManager.setWifiEnabled(false);
        Thread.sleep(20 * PASS_MS);
        assertFalse(wifiManager.isWifiEnabled());

        // Destroyed within a 300 ms sleep and at once created again: the old loop ends on waking.
        new MySharePreference(app).setProgress(600000 / 300);
        service = Robolectric.buildService(CoreService.class).create();
        awaitWifi(true);
        // A rate of 1 puts the next service's passes ten minutes apart, so after its first pass
        // only a surviving 300 ms loop could turn Wi-Fi on during the 400 ms wait below.
        new MySharePreference(app).setProgress(1);
        service.destroy();
        wifiManager.setWifiEnabled(false);
        service = Robolectric.buildService(CoreService.class).create();
        awaitWifi(true);
        wifiManager.setWifiEnabled(false);
        Thread.sleep(400);
        assertFalse(wifiManager.isWifiEnabled());
        service.destroy();
    }

    @Test
    public void wifiTurnsOffWhenNoEnabledPlaceIsNearOrLocationIsNotAllowed() throws InterruptedException {
        // Both enabled places are 0.006 degrees off the fix, one east and one north, and count as
        // far; the place on the fix is disabled.
        place("远东", "116.406", "39.900", true);
        place("远北", "116.400", "39.906", true);
        place("停用", "116.400", "39.900", false);
        // Coarse permission alone is enough: once 停用 is enabled, the next pass turns Wi-Fi on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        passSwitchesWifi(false);

        myDatabase.changeTheRuleSate("停用", true);
        passSwitchesWifi(true);

        // Without location permission the pass turns Wi-Fi off, even with an enabled place sitting
        // on the fix.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        passSwitchesWifi(false);
    }
}
