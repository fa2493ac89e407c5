/*
 * Drives the Detial screen the way a user reaches it, through the launcher list. It checks what
 * each button leaves in MyDatabase, in toasts and in the activity started next. An add screen
 * comes from the list's addRule button with no row behind it; an edit screen comes from a stored
 * row's toDetial button and works on that row's id. Confirm and delete go back to a freshly opened
 * list, while an empty field keeps the screen open and the table unchanged.
 */
package com.Telnotia.WIFI.main;

import static com.Telnotia.WIFI.main.Screens.rows;
import static com.Telnotia.WIFI.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.Telnotia.WIFI.R;
import com.Telnotia.WIFI.databaseHelper.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetialTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyDatabase myDatabase = new MyDatabase(app);

    /**
     * No row is stored first, so the screen opens for adding, with empty fields.
     */
    private Detial openNew() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.addRule).performClick();
        return (Detial) Screens.next(main);
    }

    /**
     * The row is stored before launch so the list draws it as row 0, and the screen opens on that
     * row.
     */
    private Detial openStored() {
        myDatabase.insert("家", "116.40", "39.90");
        MainActivity main = Screens.launch();
        rows(main).getChildAt(0).findViewById(R.id.toDetial).performClick();
        return (Detial) Screens.next(main);
    }

    private static void type(Activity screen, String name, String longitude, String latitude) {
        ((TextView) screen.findViewById(R.id.ruleName)).setText(name);
        ((TextView) screen.findViewById(R.id.longitude)).setText(longitude);
        ((TextView) screen.findViewById(R.id.latitude)).setText(latitude);
    }

    private static void assertFields(Activity screen, String name, String longitude, String latitude) {
        assertEquals(name, text(screen.getWindow().getDecorView(), R.id.ruleName));
        assertEquals(longitude, text(screen.getWindow().getDecorView(), R.id.longitude));
        assertEquals(latitude, text(screen.getWindow().getDecorView(), R.id.latitude));
    }

    /** Detial went back to the list through its action, and the list shows these names. */
    private static void assertBackToList(Detial detial, String... names) {
        Activity list = Screens.next(detial);
        assertTrue(list instanceof MainActivity);
        assertEquals(names.length, rows(list).getChildCount());
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], text(rows(list).getChildAt(row), R.id.name));
        }
    }

    @Test
    public void addingAPlaceStoresADisabledRowAndShowsItInTheList() {
        Detial detial = openNew();
        assertFields(detial, "", "", "");

        type(detial, "公司", "116.30", "40.00");
        detial.findViewById(R.id.conformRule).performClick();

        // Exactly one row is added, holding the typed coordinates, and it is not enabled; its name
        // is checked through the list below.
        List<com.Telnotia.WIFI.databaseHelper.Location> stored = myDatabase.findAllData();
        assertEquals(1, stored.size());
        assertEquals("116.30", stored.get(0).getLongitude());
        assertEquals("40.00", stored.get(0).getLatitude());
        assertNotEquals("ture", stored.get(0).getIsEnable());
        assertEquals("存储成功", ShadowToast.getTextOfLatestToast());
        assertBackToList(detial, "公司");
    }

    @Test
    public void editingAPlaceChangesItUnderTheSameId() {
        Detial detial = openStored();
        // The id is read before the edit so the row can be shown to change in place rather than be
        // replaced.
        int id = myDatabase.findAllData().get(0).getId();
        assertFields(detial, "家", "116.40", "39.90");

        type(detial, "新家", "116.41", "39.91");
        detial.findViewById(R.id.conformRule).performClick();

        com.Telnotia.WIFI.databaseHelper.Location stored = myDatabase.findAllData().get(0);
        assertEquals(id, stored.getId());
        assertEquals("116.41", stored.getLongitude());
        assertEquals("39.91", stored.getLatitude());
        assertEquals("存储成功", ShadowToast.getTextOfLatestToast());
        assertBackToList(detial, "新家");

        // Back on this screen after an add screen was opened, confirm still updates the row.
        openNew();
        type(detial, "家", "116.40", "39.90");
        detial.findViewById(R.id.conformRule).performClick();
        // One row means confirm on the older screen updated its row instead of inserting, though
        // the newer screen was opened for adding.
        assertEquals(1, myDatabase.findAllData().size());
    }

    @Test
    public void deletingAPlaceRemovesItsRow() {
        Detial detial = openStored();
        // Stored after the screen opened, this row appears only in the list that delete returns
        // to, so that list must read the table again.
        myDatabase.insert("公司", "116.30", "40.00");

        detial.findViewById(R.id.deleteRule).performClick();

        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertBackToList(detial, "公司");

        // An add screen opened after an edit screen deletes no stored row.
        openStored();
        openNew().findViewById(R.id.deleteRule).performClick();
        // openStored stored 家 again, so 公司 and 家 both remain: the add screen's delete removed
        // neither.
        assertEquals(2, myDatabase.findAllData().size());
    }

    @Test
    public void anEmptyFieldStoresNothingOnAddAndOnEdit() {
        Detial adding = openNew();
        type(adding, "公司", "116.30", "");
        adding.findViewById(R.id.conformRule).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // No next activity means the screen stays open for the empty field to be filled.
        assertNull(shadowOf(adding).getNextStartedActivity());
        assertTrue(myDatabase.isEnmpty());

        Detial editing = openStored();
        type(editing, "", "116.41", "39.91");
        editing.findViewById(R.id.conformRule).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editing).getNextStartedActivity());
        // The stored row keeps its old name and longitude, so a rejected edit writes no column.
        assertEquals("家", myDatabase.findAllData().get(0).getName());
        assertEquals("116.40", myDatabase.findAllData().get(0).getLongitude());
    }

    @Test
    public void currentLocationFillsTheFieldsOnlyWithPermission() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.404);
        fix.setLatitude(39.915);
        shadowOf(app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Detial detial = openNew();

        detial.findViewById(R.id.getCurrentLocation).performClick();
        // Without a location permission the click leaves every field empty.
        assertFields(detial, "", "", "");

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        detial.findViewById(R.id.getCurrentLocation).performClick();
        // With coarse permission alone, the fix fills longitude and latitude with its values as
        // set, and the name stays empty.
        assertFields(detial, "", "116.404", "39.915");
    }

    @Test
    public void lookUpTextOpensTheCoordinatePage() {
        Detial detial = openNew();

        detial.findViewById(R.id.toWebView).performClick();

        // Only the view action and the https scheme are checked, not the page's address.
        Intent intent = shadowOf(detial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }
}
