/*
 * Checks MyDatabase against a fresh Robolectric database in one pass. Rows are inserted, switched,
 * updated and deleted. After each step the test compares the count returned and the rows
 * findAllData reads back, which come in insert order.
 */
package com.Telnotia.WIFI.databaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    @Test
    public void rulesAreStoredSwitchedChangedAndRemovedByIdOrName() {
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        assertTrue(myDatabase.isEnmpty());
        int home = (int) myDatabase.insert("家", "116.40", "39.90");
        myDatabase.insert("家", "116.50", "39.95");
        int office = (int) myDatabase.insert("公司", "116.30", "40.00");
        assertFalse(myDatabase.isEnmpty());
        for (Location location : myDatabase.findAllData()) {
            assertNotEquals("ture", location.getIsEnable());
        }

        // Two rows share the name 家, so switching by name reports 2; enabling writes "ture" and
        // disabling writes "false".
        assertEquals(2, myDatabase.changeTheRuleSate("家", true));
        assertEquals("ture", myDatabase.findAllData().get(1).getIsEnable());
        assertEquals(2, myDatabase.changeTheRuleSate("家", false));
        assertEquals("false", myDatabase.findAllData().get(0).getIsEnable());

        // By name both 家 rows change; by id only home changes; an unknown id such as 999 changes
        // nothing and returns 0.
        assertEquals(2, myDatabase.updata("家", "1", "2"));
        assertEquals(1, myDatabase.updata(home, "老家", "3", "4"));
        assertEquals(0, myDatabase.updata(999, "无", "5", "6"));
        List<Location> stored = myDatabase.findAllData();
        assertEquals("老家", stored.get(0).getName());
        assertEquals("3", stored.get(0).getLongitude());
        assertEquals("1", stored.get(1).getLongitude());
        assertEquals("116.30", stored.get(2).getLongitude());

        // Home was renamed 老家, so deleting by 家 removes just the second row, and home is the one
        // left once office is deleted by id.
        assertEquals(1, myDatabase.delete("家"));
        assertEquals(1, myDatabase.delete(office));
        assertEquals(0, myDatabase.delete(999));
        assertEquals(1, myDatabase.findAllData().size());
        assertEquals(home, myDatabase.findAllData().get(0).getId());
    }
}
