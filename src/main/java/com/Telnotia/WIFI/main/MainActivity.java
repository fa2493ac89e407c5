/*
 * Main screen: lists every stored rule, toggles the background service, holds the refresh seek bar
 * and opens the detail screen for adding or editing. Buttons in each row report through
 * MyAdapter's item listener. Enabling a rule is refused when three are already enabled, and each
 * toggle is followed by a full reload of the list from the database. Whether the service is
 * running is tracked only by the start button's label.
 */
package com.Telnotia.WIFI.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Telnotia.WIFI.R;
import com.Telnotia.WIFI.calculate.MyOnSeekBarChangeListener;
import com.Telnotia.WIFI.databaseHelper.Location;
import com.Telnotia.WIFI.databaseHelper.MyDatabase;
import com.Telnotia.WIFI.listViewPackage.MyAdapter;
import com.Telnotia.WIFI.sharedPreference.MySharePreference;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, MyAdapter.myItemListener, AdapterView.OnItemClickListener {
    private TextView result;
    private Button btnStartService;
    private SeekBar seekBar;
    private Button btnAddRule;
    MyDatabase myDatabase;
    /**
     * Rows shown in the list; the enable limit is counted from this copy, so it is reloaded after
     * each toggle.
     */
    List<Location> locationList;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //初始化
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startService:
                Intent intent1 = new Intent(this, CoreService.class);
                // The label is the only record of whether the service was started here, so it must
                // exactly match the start text for a tap to start it.
                if (btnStartService.getText().toString().equals("启动服务")) {
                    //启动后台服务
                    startService(intent1);
                    btnStartService.setText("停止服务");
                } else {
                    //关闭后台服务
                    stopService(intent1);
                    btnStartService.setText("启动服务");
                }
                break;
            case R.id.addRule:
                // Opens Detial with no extras, which it reads as create mode.
                Intent intent2 = new Intent(this, Detial.class);
                startActivity(intent2);
                break;
        }
    }

    private void init() {
        myDatabase = new MyDatabase(this);

        locationList = myDatabase.findAllData();

//        初始化listView
        listView = findViewById(R.id.listview);
        // The adapter reads this same list object, so the rows and locationList agree until the
        // next reload.
        MyAdapter myAdapter = new MyAdapter(locationList, this);
        listView.setAdapter(myAdapter);

        //找控件
        btnStartService = findViewById(R.id.startService);
        result = findViewById(R.id.result);
        btnAddRule = findViewById(R.id.addRule);

        seekBar = findViewById(R.id.seekBar);

        //设置监听器
        btnStartService.setOnClickListener(this);
        btnAddRule.setOnClickListener(this);
        // The listener gets the result TextView to write the refresh hint into.
        seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(result, this));
        listView.setOnItemClickListener(this);
        myAdapter.setMyItemListener(this);

        //设置进度
        seekBar.setProgress(new MySharePreference(this).getPorgress());

    }

    /**
     * Re-queries all rows and swaps in a new adapter; the item listener is set again because each
     * new adapter starts without one and sends every click to it.
     */
    public void refreshListView() {
        //重新获取列表
        locationList = myDatabase.findAllData();
        //重新加载适配器
        MyAdapter myAdapter = new MyAdapter(locationList, this);
        listView.setAdapter(myAdapter);
        myAdapter.setMyItemListener(this);
    }

    @Override
    public void itemClicked(View view) {
        switch (view.getId()) {
            case R.id.enable:

                //判断当前启用的规则数量
                int count = 0;

                for (Location location : locationList) {
                    if (location.getIsEnable().equals("ture")) {
                        count++;
                    }
                }

                //只限制新启用的规则，停用不受限制
                if (count >= 3 && !((Location) view.getTag()).getIsEnable().equals("ture")) {
                    Toast.makeText(this, "最多支持三个规则", Toast.LENGTH_LONG).show();
                    return;
                }

                // The tag is the Location that MyAdapter attached to this button in getView.
                Location location = (Location) view.getTag();
                // The toggle updates by name, so every row sharing this name changes state
                // together.
                if (location.getIsEnable().equals("ture")) {
                    //更改为enable的状态为fause

                    myDatabase.changeTheRuleSate(location.getName(), false);

                } else {
                    //更改为enable的状态为true
                    myDatabase.changeTheRuleSate(location.getName(), true);

                }
                //也可以采用dataChange方法来通知数据集合的改变
                refreshListView();

                break;


            case R.id.toDetial:
                Location location1 = (Location) view.getTag();

                Intent intent = new Intent(MainActivity.this, Detial.class);
                Bundle bundle = new Bundle();

                // These keys and the false addRule extra are what Detial reads to enter edit mode.
                bundle.putInt("id", location1.getId());
                bundle.putString("name", location1.getName());
                bundle.putString("longitude", location1.getLongitude());
                bundle.putString("latitude", location1.getLatitude());

                intent.putExtras(bundle);
                intent.putExtra("addRule", false);


                startActivity(intent);

                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
