/*
 * Launches MainActivity through the launcher intent over a table filled beforehand and checks the
 * list screen. Rows appear in insert order, each with an enable button, beside a service button
 * and a seek bar for the refresh rate. The rate is stored when the thumb is let go. Enabling is
 * capped at three places, and the service button alternates between starting and stopping
 * CoreService.
 */
package com.Telnotia.WIFI.main;

import static com.Telnotia.WIFI.main.Screens.rows;
import static com.Telnotia.WIFI.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.Telnotia.WIFI.R;
import com.Telnotia.WIFI.databaseHelper.Location;
import com.Telnotia.WIFI.databaseHelper.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyDatabase myDatabase = new MyDatabase(app);

    @Test
    public void launcherShowsStoredPlacesServiceButtonAndDefaultRate() {
        myDatabase.insert("家", "116.40", "39.90");
        myDatabase.insert("公司", "116.30", "40.00");

        MainActivity main = Screens.launch();

        ListView list = rows(main);
        assertEquals(2, list.getChildCount());
        assertEquals("家", text(list.getChildAt(0), R.id.name));
        assertEquals("公司", text(list.getChildAt(1), R.id.name));
        // A row not yet enabled shows 启用 on its button; once enabled it shows 停用.
        assertEquals("启用", text(list.getChildAt(1), R.id.enable));
        assertEquals("启动服务", text(main.getWindow().getDecorView(), R.id.startService));
        // 120 is the rate shown when none has been saved.
        assertEquals(120, ((SeekBar) main.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void movingTheSeekBarShowsTheRateAndLettingGoStoresIt() {
        MainActivity main = Screens.launch();
        SeekBar seekBar = main.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        // The listener is called by hand around setProgress, as a drag would call it, so the text
        // updates while tracking and the save shows on release.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30);
        // 30 refreshes per ten minutes is shown with its hourly rate, 30 × 6 = 180.
        assertEquals("参考：每十分钟刷新：30次;每小时刷新:180次", text(main.getWindow().getDecorView(), R.id.result));
        listener.onStopTrackingTouch(seekBar);

        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // A fresh launch reads 30 back, so letting go stored the rate beyond this activity.
        assertEquals(30, ((SeekBar) Screens.launch().findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void enableButtonSwitchesAPlaceAndRefusesAFourth() {
        for (String name : new String[]{"一", "二", "三", "四"}) {
            myDatabase.insert(name, "116.40", "39.90");
        }
        MainActivity main = Screens.launch();

        // The first three rows are enabled one by one, each label turning to 停用.
        for (int row = 0; row < 3; row++) {
            rows(main).getChildAt(row).findViewById(R.id.enable).performClick();
            assertEquals("停用", text(rows(main).getChildAt(row), R.id.enable));
        }
        // With three enabled, the fourth is refused with a toast, its label stays 启用 and its row
        // stays not enabled.
        rows(main).getChildAt(3).findViewById(R.id.enable).performClick();
        assertEquals("最多支持三个规则", ShadowToast.getTextOfLatestToast());
        assertEquals("启用", text(rows(main).getChildAt(3), R.id.enable));
        List<Location> stored = myDatabase.findAllData();
        assertEquals("ture", stored.get(2).getIsEnable());
        assertNotEquals("ture", stored.get(3).getIsEnable());

        // Clicking an enabled row disables it, relabels it 启用 and writes "false".
        rows(main).getChildAt(0).findViewById(R.id.enable).performClick();
        assertEquals("启用", text(rows(main).getChildAt(0), R.id.enable));
        assertEquals("false", myDatabase.findAllData().get(0).getIsEnable());
    }

    @Test
    public void serviceButtonStartsAndStopsCoreService() {
        MainActivity main = Screens.launch();

        main.findViewById(R.id.startService).performClick();
        // Clicks alternate: the first starts CoreService and relabels the button 停止服务, the second
        // stops it and restores 启动服务.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        assertEquals("停止服务", text(main.getWindow().getDecorView(), R.id.startService));

        main.findViewById(R.id.startService).performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(CoreService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("启动服务", text(main.getWindow().getDecorView(), R.id.startService));
    }
}
