package com.Telnotia.WIFI.main;

import static com.Telnotia.WIFI.main.Screens.text;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.Telnotia.WIFI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here, Robolectric: opens the launcher activity that the manifest
 * names and prints the list screen. Not a test; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity main = Screens.launch();
        View screen = main.getWindow().getDecorView();
        ListView list = Screens.rows(main);
        System.out.println(main.getClass().getSimpleName() + ": [" + text(screen, R.id.startService) + "] 刷新次数 "
                + ((SeekBar) main.findViewById(R.id.seekBar)).getProgress() + " " + text(screen, R.id.result)
                + " [" + text(screen, R.id.addRule) + "]");
        System.out.println("规则 " + list.getChildCount() + ":");
        for (int row = 0; row < list.getChildCount(); row++) {
            View item = list.getChildAt(row);
            System.out.println("  " + text(item, R.id.name) + " [" + text(item, R.id.enable) + "] ["
                    + text(item, R.id.toDetial) + "]");
        }
    }
}
