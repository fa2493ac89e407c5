/*
 * Turns the refresh-rate seek bar into a hint and a stored setting: each move rewrites the hint
 * text, and releasing the thumb saves the value to shared preferences.
 */
package com.Telnotia.WIFI.calculate;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Telnotia.WIFI.sharedPreference.MySharePreference;

public class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private TextView result;
    private Context context;

    public MyOnSeekBarChangeListener(TextView result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as refreshes per ten minutes; for example 3 shows 3 per ten minutes and
        // 18 per hour.
        String text = "参考：每十分钟刷新：" + progress + "次;" + "每小时刷新:" + progress * 6 + "次";
        result.setText(text);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving only on release stores one value per drag instead of one per step.
        MySharePreference mySharePreference = new MySharePreference(context);
        mySharePreference.setProgress(seekBar.getProgress());
        Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
    }
}
